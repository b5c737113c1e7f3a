/*
 * Two-tab member screen that switches between a MemberPatientLayout (thc tab) and a MineIhcLayout
 * (ihc tab). Each tab label toggles which panel is visible and swaps the labels' background and
 * alpha; choosing ihc also asks that panel to load. getDate resets to the thc tab, clears its list
 * and reloads it, while refreshList reloads without clearing. This layout extends FrameLayout
 * directly and calls initWidget from each constructor.
 */
package cn.elbefen.core.View.member;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.elbefen.core.R;
import cn.elbefen.core.View.mine.MineIhcLayout;

/**
 * 首页的分组标签
 */
public class MemberLayout extends FrameLayout implements View.OnClickListener {
    private TextView tv_member_thc;
    private TextView tv_member_ihc;
    private MineIhcLayout member_ihc;
    private MemberPatientLayout member_thc;


    public MemberLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public MemberLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public MemberLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }


    /**
     * Runs in every constructor, so the child views exist before any public method is called.
     */
    private void initWidget(Context context) {
        inflate(context, R.layout.layout_member, this);
        tv_member_thc = findViewById(R.id.tv_member_thc);
        tv_member_ihc = findViewById(R.id.tv_member_ihc);
        member_ihc = findViewById(R.id.member_ihc);
        member_thc = findViewById(R.id.member_thc);
        tv_member_thc.setOnClickListener(this);
        tv_member_ihc.setOnClickListener(this);
    }

    /**
     * Switches to the thc tab, then clears that panel's list before requesting it again.
     */
    public void getDate() {
        setClickThc();
        if (member_thc != null) {
            member_thc.clearList();
        }
        if (member_thc != null) {
            member_thc.getdate();
        }
    }

    public void refreshList() {
        if (member_thc != null) {
            member_thc.getdate();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_member_thc) {
            setClickThc();
        }

        if (v.getId() == R.id.tv_member_ihc) {
            setClickIhc();
        }
    }

    /**
     * The active tab gets the drawable background at full alpha and the other gets the plain color
     * at 0.3 alpha. Neither tab method checks for null views, so the layout must contain all four
     * ids.
     */
    public void setClickThc() {
        member_ihc.setVisibility(GONE);
        member_thc.setVisibility(VISIBLE);
        tv_member_thc.setBackgroundResource(R.drawable.bg_membert_ihc);
        tv_member_thc.setAlpha(1f);
        tv_member_ihc.setBackgroundResource(R.color.bg_all);
        tv_member_ihc.setAlpha(0.3f);

    }

    /**
     * Every switch to ihc calls member_ihc.getDate, so repeated taps reload that panel.
     */
    public void setClickIhc() {
        member_thc.setVisibility(GONE);
        member_ihc.setVisibility(VISIBLE);
        member_ihc.getDate();
        tv_member_thc.setBackgroundResource(R.color.bg_all);
        tv_member_thc.setAlpha(0.3f);
        tv_member_ihc.setBackgroundResource(R.drawable.bg_membert_ihc);
        tv_member_ihc.setAlpha(1f);

    }


}

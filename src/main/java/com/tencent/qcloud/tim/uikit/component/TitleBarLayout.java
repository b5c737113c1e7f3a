/*
 * Title bar that inflates its own layout and keeps references to the left, centre and right
 * children. Tapping the left text closes the hosting Activity, and setTitle writes into one of the
 * three slots. The right side takes an icon, and setOnRightClickListener puts its listener on the
 * whole right group.
 */
package com.tencent.qcloud.tim.uikit.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;

/**
 * 聊天标题栏：左边返回（关闭所在页面），中间标题，右边图标或文字
 */
public class TitleBarLayout extends LinearLayout implements ITitleBarLayout {

    private TextView mLeftTitle;
    private TextView mCenterTitle;
    private TextView mRightTitle;
    private ImageView mRightIcon;
    private View mRightGroup;

    public TitleBarLayout(Context context) {
        super(context);
        init(context);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflates into this view, so every later lookup searches its children; each lookup
        // returns null if the layout lacks that id.
        inflate(context, R.layout.chat_title_bar_layout, this);
        mLeftTitle = findViewById(R.id.title_left_text);
        mCenterTitle = findViewById(R.id.title_center_text);
        mRightTitle = findViewById(R.id.title_right_text);
        mRightIcon = findViewById(R.id.title_right_icon);
        mRightGroup = findViewById(R.id.title_right_group);
        mLeftTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the view was inflated with a context that is not itself an Activity, such as
                // a wrapper, tapping the left text does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    @Override
    public void setTitle(String title, POSITION position) {
        // Only RIGHT also forces its text visible; the left and middle texts keep whatever
        // visibility the layout gives them.
        switch (position) {
            case LEFT:
                mLeftTitle.setText(title);
                break;
            case RIGHT:
                mRightTitle.setText(title);
                mRightTitle.setVisibility(VISIBLE);
                break;
            case MIDDLE:
                mCenterTitle.setText(title);
                break;
        }
    }

    @Override
    public void setRightIcon(int resId) {
        mRightIcon.setImageResource(resId);
        mRightIcon.setVisibility(VISIBLE);
    }

    @Override
    public void setOnRightClickListener(OnClickListener listener) {
        mRightGroup.setOnClickListener(listener);
    }
}

/*
 * Entry row for the group list: it inflates a single layout and, on tap, opens WebViewActivity
 * with the router extra set to the group panel list route. It keeps no other state.
 */
package cn.elbefen.core.View.member;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.elbefen.core.R;
import cn.elbefen.framework.webview.WebViewActivity;
import cn.elbefen.uikit.BaseFrameLayout;

/**
 * 个人分组列表
 */

public class MemberDivideGroupLayout extends BaseFrameLayout {
    private LinearLayout ll_member_divide_group;
    public MemberDivideGroupLayout(@NonNull Context context) {
        super(context);
    }

    public MemberDivideGroupLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MemberDivideGroupLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initWidget(Context context) {
        // View.inflate with this as the root attaches the layout directly inside the frame, so
        // ll_member_divide_group can be found right after.
        inflate(context, R.layout.layout_member_divide_group, this);
        ll_member_divide_group = findViewById(R.id.ll_member_divide_group);
        ll_member_divide_group.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new intent and launches WebViewActivity from this view's
                // context without adding any intent flags.
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("router", "/group/panel/list");
                getContext().startActivity(intent);
            }
        });
    }
}

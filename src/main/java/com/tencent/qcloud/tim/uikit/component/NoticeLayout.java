/*
 * A bar that every constructor hides, so it takes no layout space until alwaysShow(true) makes it
 * visible; alwaysShow(false) hides it again.
 */
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 标题栏下的通知栏，默认隐藏；alwaysShow 决定是否常显
 */
public class NoticeLayout extends LinearLayout {

    public NoticeLayout(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public NoticeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public NoticeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
    }

    public void alwaysShow(boolean show) {
        // GONE rather than INVISIBLE, so the views below move up into its space.
        setVisibility(show ? VISIBLE : GONE);
    }
}

/*
 * Chat title bar contract: title text in a POSITION slot, plus a right icon and its click
 * listener.
 */
package com.tencent.qcloud.tim.uikit.base;

import android.view.View;

/**
 * 聊天标题栏
 */
public interface ITitleBarLayout {

    /**
     * 标题位置：左、中、右
     */
    enum POSITION {
        LEFT,
        MIDDLE,
        RIGHT
    }

    void setTitle(String title, POSITION position);

    void setRightIcon(int resId);

    void setOnRightClickListener(View.OnClickListener listener);
}

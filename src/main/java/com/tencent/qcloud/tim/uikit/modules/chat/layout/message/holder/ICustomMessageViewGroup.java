/*
 * Implemented by MessageTextHolder, whose addMessageContentView appends the given view to its
 * bubble frame.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

/**
 * 没有专用样式的自定义消息所在的消息项，自定义绘制时可往气泡里加入自己的视图
 */
public interface ICustomMessageViewGroup {

    void addMessageContentView(View view);
}

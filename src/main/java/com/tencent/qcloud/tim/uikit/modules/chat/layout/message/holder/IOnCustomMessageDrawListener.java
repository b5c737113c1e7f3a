/*
 * MessageTextHolder calls onDraw after laying out a custom message and passes itself as the
 * parent.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * 没有专用样式的自定义消息每次显示时回调，由使用方补充绘制
 */
public interface IOnCustomMessageDrawListener {

    void onDraw(ICustomMessageViewGroup parent, MessageInfo info);
}

/*
 * Defines the contract for chat event handlers: each receives the event, the chat layout, a
 * context and the chat info, and acts on them.
 */
package cn.elbefen.core.View.message.chatsend.service;

import android.content.Context;

import cn.elbefen.declare.data.NotifyEvent;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public interface OnSendMessage {
    void onSendMessage(NotifyEvent event, ChatLayout mChatLayout, Context context, ChatInfo mChatInfo);
}

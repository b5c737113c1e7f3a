/*
 * Forwards this event to the chat function registered for opening local video instead of handling
 * it here.
 */
package cn.elbefen.core.View.message.chatsend.impl;

import android.content.Context;

import cn.elbefen.core.View.message.ChatFunctionEnum;
import cn.elbefen.core.View.message.chatfunction.service.OnChatFunction;
import cn.elbefen.core.View.message.chatfunction.service.OnChatFunctionFactory;
import cn.elbefen.core.View.message.chatsend.service.OnSendMessage;
import cn.elbefen.declare.data.NotifyEvent;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class OnSendMessageOpenLocalVideoImpl implements OnSendMessage {
    @Override
    public void onSendMessage(NotifyEvent mNotifyEvent, ChatLayout mChatLayout, Context mContext, ChatInfo mChatInfo) {
        // Only the chat info is checked; the event is dropped and null is passed as the first
        // argument, and if no function is registered for LOCAL_VIDEO_OPEN nothing happens.
        if (mChatInfo != null) {
            OnChatFunction mOnChatFunction = OnChatFunctionFactory.getChatService(ChatFunctionEnum.LOCAL_VIDEO_OPEN.getNameType());
            if (mOnChatFunction != null) {
                mOnChatFunction.onChatFunction(null,mContext,mChatInfo);
            }
        }
    }
}

/*
 * Sends a quick-reply text into the current chat: MessageInfoUtil turns the event's string payload
 * into a text message, which is passed to ChatLayout.sendMessage.
 */
package cn.elbefen.core.View.message.chatsend.impl;

import android.content.Context;

import cn.elbefen.core.View.message.chatsend.service.OnSendMessage;
import cn.elbefen.declare.data.NotifyEvent;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

public class OnSendMessageQuickReplyTextImpl implements OnSendMessage {
    @Override
    public void onSendMessage(NotifyEvent event, ChatLayout mChatLayout, Context context, ChatInfo mChatInfo) {
        if (event!=null&&mChatLayout!=null&&context!=null){
            String messageName  = (String) event.getContext();
            // Null or empty strings are skipped, so a blank quick reply never produces a message.
            if (messageName!=null&&!messageName.equals("")&&messageName.length()!=0){
                mChatLayout.sendMessage(MessageInfoUtil.buildTextMessage(messageName));
            }
        }
    }
}

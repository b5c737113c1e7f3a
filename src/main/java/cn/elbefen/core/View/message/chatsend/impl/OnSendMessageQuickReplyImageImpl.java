/*
 * Sends a quick-reply image into the current chat: MessageInfoUtil builds an image message from
 * the event's string payload, and ChatLayout sends it.
 */
package cn.elbefen.core.View.message.chatsend.impl;

import android.content.Context;

import cn.elbefen.core.View.message.chatsend.service.OnSendMessage;
import cn.elbefen.declare.data.NotifyEvent;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

public class OnSendMessageQuickReplyImageImpl implements OnSendMessage {
    @Override
    public void onSendMessage(NotifyEvent event, ChatLayout mChatLayout, Context context, ChatInfo mChatInfo) {
        if (event!=null&&mChatLayout!=null&&context!=null){
            String messageName  = (String) event.getContext();
            // Null or empty strings are dropped, so nothing is sent for them. The builder's second
            // argument is always false.
            if (messageName!=null&&!messageName.equals("")&&messageName.length()!=0){
                mChatLayout.sendMessage(MessageInfoUtil.buildImageMessageToUrl(messageName, false));
            }
        }
    }
}

/*
 * Builds a quick-reply card as a local custom message and hands it to the ChatLayout's
 * addQuickReplay, not to sendMessage. Gson serializes the QuickReplyCustom payload to JSON twice:
 * once as the bytes of a custom element in a new TIMMessage, and once as the MessageInfo extra
 * string.
 */
package cn.elbefen.core.View.message.chatsend.impl;

import android.content.Context;
import android.util.Log;

import cn.elbefen.core.View.message.chatsend.service.OnSendMessage;
import cn.elbefen.declare.data.NotifyEvent;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.quickreply.QuickReplyCustom;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class OnSendMessageQuickReplyImpl implements OnSendMessage {
    @Override
    public void onSendMessage(NotifyEvent event, ChatLayout mChatLayout, Context context, ChatInfo mChatInfo) {
        if (event!=null&&mChatLayout!=null&&context!=null){
            Log.d("当前的快捷回复","99999999999");
            // The payload is not null-checked; for a null payload, Gson writes the JSON value
            // null.
            QuickReplyCustom mQuickReplyCustom = (QuickReplyCustom) event.getContext();
            MessageInfo info = new MessageInfo();
            TIMMessage TIMMsg = new TIMMessage();
            TIMCustomElem ele = new TIMCustomElem();
            // getBytes() uses the platform default charset to turn the JSON into the element's
            // data.
            ele.setData(new Gson().toJson(mQuickReplyCustom).getBytes());
            TIMMsg.addElement(ele);
            info.setSelf(true);
            info.setTIMMessage(TIMMsg);
            //消息按时间排序,使用当前时间保证排在最新消息之后
            info.setMsgTime(System.currentTimeMillis());
            info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
            info.setSelf(true);
            // The sender is the currently logged-in IM user, which matches the self flag set
            // above.
            info.setFromUser(TIMManager.getInstance().getLoginUser());
            info.setExtra(new Gson().toJson(mQuickReplyCustom));
            mChatLayout.addQuickReplay(info);
        }
    }
}

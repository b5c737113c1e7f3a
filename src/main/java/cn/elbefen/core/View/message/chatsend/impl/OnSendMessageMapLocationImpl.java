/*
 * Sends the current user's location as a custom chat message through the chat layout.
 */
package cn.elbefen.core.View.message.chatsend.impl;

import android.content.Context;

import cn.elbefen.core.Module.IM.LocationMapContent;
import cn.elbefen.core.View.message.chatsend.service.OnSendMessage;
import cn.elbefen.declare.data.NotifyEvent;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class OnSendMessageMapLocationImpl implements OnSendMessage {
    @Override
    public void onSendMessage(NotifyEvent mNotifyEvent, ChatLayout mChatLayout, Context mContext, ChatInfo mChatInfo) {
        if (mNotifyEvent != null && mChatLayout != null && mContext != null) {
            // The event context must be a LocationMapContent; the chat info argument is not read.
            LocationMapContent mLocationMapContent = (LocationMapContent) mNotifyEvent.getContext();
            MessageInfo info = new MessageInfo();
            TIMMessage TIMMsg = new TIMMessage();
            // The same JSON goes both into the element's raw bytes, encoded with the platform
            // default charset, and into the message extra, so the payload can be read from either
            // the IM element or the message info.
            TIMCustomElem ele = new TIMCustomElem();
            //自定义扩展数据
            ele.setData(new Gson().toJson(mLocationMapContent).getBytes());
            TIMMsg.addElement(ele);
            info.setSelf(true);
            info.setTIMMessage(TIMMsg);
            info.setMsgTime(System.currentTimeMillis());
            //自定义消息类型
            info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
            info.setSelf(true);
            // The sender is the user currently logged in to the IM SDK, and the message time is
            // the local clock in milliseconds.
            info.setFromUser(TIMManager.getInstance().getLoginUser());
            info.setExtra(new Gson().toJson(mLocationMapContent));
            mChatLayout.sendMessage(info);

        }
    }
}

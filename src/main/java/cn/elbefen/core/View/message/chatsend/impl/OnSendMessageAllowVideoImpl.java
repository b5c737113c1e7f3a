/*
 * Turns on video-line permission for the logged-in user when this event arrives; the event,
 * layout, context and chat arguments are not read, so it runs even when they are null.
 */
package cn.elbefen.core.View.message.chatsend.impl;

import android.content.Context;

import cn.elbefen.core.View.message.chatsend.service.OnSendMessage;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.module.UserInfo;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class OnSendMessageAllowVideoImpl implements OnSendMessage {
    @Override
    public void onSendMessage(NotifyEvent mNotifyEvent, ChatLayout mChatLayout, Context mContext, ChatInfo mChatInfo) {
        UserInfo mUserInfo= (UserInfo)ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        mUserInfo.isAllowVideoLine=true;
        // The changed object is handed back so the login service holds the new flag.
        ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);

    }
}

/*
 * Logs the user out in response to a send-message event. It clears the stored token and posts
 * MSG_USER_LOGOUT_SUCCESS, then starts LoginActivity in a fresh task.
 */
package cn.elbefen.core.View.message.chatsend.impl;

import android.content.Context;
import android.content.Intent;

import cn.elbefen.core.View.message.chatsend.service.OnSendMessage;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.sso.Activity.LoginActivity;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.greenrobot.eventbus.EventBus;

//登录失效（接口返回 401），清空本地 token 后回到登录页
public class OnSendMessageLoginImpl implements OnSendMessage {
    @Override
    public void onSendMessage(NotifyEvent event, ChatLayout mChatLayout, Context context, ChatInfo mChatInfo) {
        // A null context returns before anything is cleared, so the token stays.
        if (context == null) {
            return;
        }
        // The cast requires the login service to return a UserInfo.
        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        mUserInfo.token = "";
        ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);
        EventBus.getDefault().post(new NotifyEvent("MSG_USER_LOGOUT_SUCCESS", ""));
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the existing back stack, so Back cannot return
        // to the chat.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}

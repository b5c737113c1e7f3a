/*
 * Opens the follow-up reminder list web page for the chat's patient, passing patient id, tenant id
 * and patient name, plus a fixed everJK value, in the router path.
 */
package cn.elbefen.core.View.message.chatfunction.impl;

import android.content.Context;
import android.content.Intent;

import cn.elbefen.core.Module.teletext.TeletextOrderInfo;
import cn.elbefen.core.View.message.chatfunction.service.OnChatFunction;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.framework.webview.WebViewActivity;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * Module:  复诊提醒
 */
public class OnChatFunctionInquiryRemindImpl implements OnChatFunction {
    @Override
    public void onChatFunction(TeletextOrderInfo mTeletextOrderInfo, Context context, ChatInfo mChatInfo) {
        // No null checks are made here: a logged-in user, a chat and a context are all required.
        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        String extendUrl = String.format("/ihc/reminderlist?patientId=%s&tenantId=%s&patientName=%s&everJK=iqmd743m7i", mChatInfo.getPatientId(),
                mUserInfo.tenantId,
                mChatInfo.getPatientName());
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("router", extendUrl);
        context.startActivity(intent);
    }
}

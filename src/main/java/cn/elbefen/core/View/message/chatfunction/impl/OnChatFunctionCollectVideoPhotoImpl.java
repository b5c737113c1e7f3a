/*
 * Opens the web view at the media list route for this chat. It builds the query from the chat id,
 * the patient id and a doctor id. Markers in the chat id decide the business type and whether the
 * team id replaces the logged-in doctor's id. Nothing opens without a logged-in user.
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
 * 查看图片和视频
 */
public class OnChatFunctionCollectVideoPhotoImpl implements OnChatFunction {

    @Override
    public void onChatFunction(TeletextOrderInfo mTeletextOrderInfo, Context context, ChatInfo mChatInfo) {
        if (context == null || mChatInfo == null) {
            return;
        }
        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        if (mUserInfo != null) {
            StringBuffer sb = new StringBuffer();
            String doctorId = mUserInfo.doctorId;
            // Chats whose id contains IC or SP are listed under the team id rather than the
            // doctor's own id.
            if (mChatInfo.getId().contains("IC") || mChatInfo.getId().contains("SP")) {
                doctorId = mChatInfo.getTeamId();
            }
            int type = 0;
            String groupId = "";
            // Later checks override earlier ones, so the last matching marker wins. An id
            // containing both G and SP gives type 9, with the id as group id; an id matching none
            // gives type 0 and an empty group id.
            if (mChatInfo.getId().contains("G")) {
                type = 1;
            }
            if (mChatInfo.getId().contains("F")) {
                type = 4;
            }
            if (mChatInfo.getId().contains("ZX")) {
                type = 8;
            }
            if (mChatInfo.getId().contains("SP")) {
                type = 9;
                groupId = mChatInfo.getId();
            }

            if (mChatInfo.getId().contains("IC")) {
                type = 10;
                groupId = mChatInfo.getId();
            }
            // For example, group empty, patient p1, doctor d1 and type 4 give
            // /media/list?groupId=&patientId=p1&doctorId=d1&businessType=4.
            sb.append(String.format("/media/list?groupId=%s&patientId=%s&doctorId=%s&businessType=%d", groupId, mChatInfo.getPatientId(), doctorId, type));
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("router", sb.toString());
            context.startActivity(intent);
        }
    }
}

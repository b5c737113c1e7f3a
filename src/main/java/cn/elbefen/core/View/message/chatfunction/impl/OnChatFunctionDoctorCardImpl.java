/*
 * Opens the doctor recommendation web page in WebViewActivity, passing the chat's patient id as
 * toAccount and the chat id as groupId in the router path.
 */
package cn.elbefen.core.View.message.chatfunction.impl;

import android.content.Context;
import android.content.Intent;

import cn.elbefen.core.Module.teletext.TeletextOrderInfo;
import cn.elbefen.core.View.message.chatfunction.service.OnChatFunction;
import cn.elbefen.framework.webview.WebViewActivity;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * Module:  名医推荐
 *
 */

public class OnChatFunctionDoctorCardImpl implements OnChatFunction {
    @Override
    public void onChatFunction(TeletextOrderInfo mTeletextOrderInfo, Context context, ChatInfo mChatInfo) {
        if (null != context) {
            // Only the context is null-checked, so callers must pass a non-null chat.
            String extendUrl = String.format("/h5/searchDoctor?toAccount=%s&groupId=%s", mChatInfo.getPatientId(), mChatInfo.getId());
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("router", extendUrl);
            context.startActivity(intent);
        }
    }
}

/*
 * Opens the questionnaire list web page for the chat, giving WebViewActivity a route built from
 * the chat's visit number, patient id and group id.
 */
package cn.elbefen.core.View.message.chatfunction.impl;

import android.content.Context;
import android.content.Intent;

import cn.elbefen.core.Module.teletext.TeletextOrderInfo;
import cn.elbefen.core.View.message.chatfunction.service.OnChatFunction;
import cn.elbefen.framework.webview.WebViewActivity;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

//问卷入表
public class OnChatFunctionQuestitonEnterTableImpl implements OnChatFunction {

    @Override
    public void onChatFunction(TeletextOrderInfo mTeletextOrderInfo, Context context, ChatInfo mChatInfo) {
        String url = "/h5/questionnaireList?visitNumber=%s&toAccount=%s&groupId=%s&patientId=%s";
        // The patient id fills both toAccount and patientId. The order argument is not read, and
        // chat info and context are used without null checks.
        String extendUrl = String.format(url, mChatInfo.getVisitNumber(), mChatInfo.getPatientId(), mChatInfo.getId(), mChatInfo.getPatientId());
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("router", extendUrl);
        context.startActivity(intent);
    }
}

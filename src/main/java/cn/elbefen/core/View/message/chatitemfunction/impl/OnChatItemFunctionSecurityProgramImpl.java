/*
 * Opens the detail page of a security program package from a chat message. It builds an in-app
 * route from the message's extra JSON and the current chat, then starts WebViewActivity for a
 * result.
 */
package cn.elbefen.core.View.message.chatitemfunction.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.elbefen.core.View.message.chatitemfunction.service.OnChatItemFunction;
import cn.elbefen.framework.webview.WebViewActivity;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.SecurityProgramInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;

public class OnChatItemFunctionSecurityProgramImpl implements OnChatItemFunction {
    @Override
    public void OnMessageItem(MessageInfo messageInfo, ChatInfo mChatInfo, Context context) {
        if (messageInfo==null||mChatInfo==null||context==null) return;
        SecurityProgramInfo securityProgramInfo=new SecurityProgramInfo();
        securityProgramInfo=GsonUtil.GsonToBean(messageInfo.getExtra().toString(),SecurityProgramInfo.class);
        if (securityProgramInfo!=null&&securityProgramInfo.content!=null){
            // The three checks run in order and each match overwrites the code, so the last
            // matching marker wins. A type containing both "IC" and "SP" gives "06", and any type
            // containing "COMBO" gives "05"; with none of them the default "05" stays.
            String setMealType = "05";//默认值
            if (securityProgramInfo.content.setMealType.contains("IC")) {
                setMealType = "07";
            }
            if (securityProgramInfo.content.setMealType.contains("SP")) {
                setMealType = "06";
            }
            if (securityProgramInfo.content.setMealType.contains("COMBO")) {
                setMealType = "05";
            }
            // The program's own patient, org and department ids come from the message, while
            // groupId and toAccount come from the current chat.
            String extendUrl = String.format("/securityprogram/securitydetail?id=%s&setMealType=%s&patientId=%s&groupId=%s&orgId=%s&dptId=%s&toAccount=%s",
                    securityProgramInfo.content.setMealId, setMealType,
                    securityProgramInfo.content.patientId, mChatInfo.getId(),
                    securityProgramInfo.content.orgId, securityProgramInfo.content.dptId,mChatInfo.getPatientId());
            Intent intent = new Intent(context, WebViewActivity.class);
            // The context must be an Activity for the cast below; the result comes back to its
            // onActivityResult with request code 34.
            intent.putExtra("router", extendUrl);
            ((Activity)context).startActivityForResult(intent, 34);
        }
    }
}

/*
 * On a tap on a medical record message, parses the extra into MedicalRecordsInfo and opens the
 * medical record web page. The patientName parameter is filled from content.title, and orgId comes
 * from NetConst.DEFAULT_TENANT_ID rather than from the message.
 */
package cn.elbefen.core.View.message.chatitemfunction.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.elbefen.core.View.message.chatitemfunction.service.OnChatItemFunction;
import cn.elbefen.declare.net.NetConst;
import cn.elbefen.framework.webview.WebViewActivity;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.MedicalRecordsInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;

public class OnChatItemFunctionModicalRecordsImpl implements OnChatItemFunction {
    @Override
    public void OnMessageItem(MessageInfo messageInfo, ChatInfo mChatInfo, Context context) {
        if(messageInfo == null || mChatInfo == null || context == null)
        {
            return ;
        }



        MedicalRecordsInfo medicalRecordsInfo = new MedicalRecordsInfo();
        medicalRecordsInfo = GsonUtil.GsonToBean(messageInfo.getExtra().toString(), MedicalRecordsInfo.class);
        // A null parse result or null content opens nothing.
        if(medicalRecordsInfo != null && medicalRecordsInfo.content != null) {
            String url = String.format("/mypatient/mymedicalrecord?visitNumber=%s&patientName=%s&ageShow=%s&gender=%s&orgId=%s",
                    medicalRecordsInfo.content.visitNumber,
                    medicalRecordsInfo.content.title,
                    medicalRecordsInfo.content.ageShow,
                    medicalRecordsInfo.content.gender,
                    NetConst.DEFAULT_TENANT_ID);
            Intent mIntent = new Intent(context, WebViewActivity.class);
            // The context must be an Activity, since the launch casts it and uses request code 34,
            // so the result comes back to that Activity's onActivityResult.
            mIntent.putExtra("router", url);
            ((Activity) context).startActivityForResult(mIntent, 34);
        }
    }
}

/*
 * Opens the medical record diagnosis web page for the current order after sending a reminder to
 * the chat group. onChatFunction needs the order, its info detail, the signed-in user, a context
 * and the chat. It sends the reminder with type 1 and then, without waiting for it, builds the
 * router path. The path uses the order's department, visit number, patient, organisation and
 * doctor, plus the user's token and the chat id.
 */
package cn.elbefen.core.View.message.chatfunction.impl;

import android.content.Context;
import android.content.Intent;

import cn.elbefen.core.Module.teletext.TeletextOrderInfo;
import cn.elbefen.core.Net.Request.RemindPatientMsgRequest;
import cn.elbefen.core.Utils.Net.IMLiveNetUtil;
import cn.elbefen.core.View.message.chatfunction.service.OnChatFunction;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.framework.webview.WebViewActivity;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/*
 * 写病历
 */
public class OnChatFunctionWriteCaseImpl implements OnChatFunction {

    @Override
    public void onChatFunction(final TeletextOrderInfo mTeletextOrderInfo, Context context, ChatInfo mChatInfo) {

        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        if (mTeletextOrderInfo != null && mTeletextOrderInfo.info != null && mUserInfo != null && context != null && mChatInfo != null) {
            // The page opens whatever the reminder's outcome, because nothing here waits for its
            // callback.
            sendRemindPatientMsg(1, mChatInfo);
            String extendUrl = String.format("/medicalrecords/diagnoses?dptId=%s&visitNumber=%s&patientId=%s&orgId=%s&token=%s&doctorId=%s&groupId=%s",
                    mTeletextOrderInfo.info.departmentCode, mTeletextOrderInfo.visitNumber, mTeletextOrderInfo.patientId, mTeletextOrderInfo.info.orgId, mUserInfo.token, mTeletextOrderInfo.doctorId, mChatInfo.getId());
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("router", extendUrl);
            context.startActivity(intent);
        }
    }

    /*
       * 发送消息到指定群
       */
    private void sendRemindPatientMsg(int type, ChatInfo mChatInfo) {
        // A null chat sends no reminder.
        if (mChatInfo != null) {
            // Both callbacks are empty, so a failed reminder shows nothing and changes nothing.
            IMLiveNetUtil.sendRemindPatientMsg(new RemindPatientMsgRequest(mChatInfo.getId(), type), new IBaseCallBack() {
                @Override
                public void onSuccess(Object data) {

                }

                @Override
                public void onError(String module, int errCode, String errMsg) {

                }
            });
        }
    }
}

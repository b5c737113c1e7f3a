/*
 * Opens the follow-up template web page with the patient's departments and visit number, and picks
 * where those values come from. With order info and its detail object, they come straight from the
 * order. Otherwise the visit number comes from the chat, or from an application-wide map keyed by
 * chat id, and a server lookup on it supplies the department id and name. If that lookup fails,
 * the page still opens with empty departments and an empty visit number.
 */
package cn.elbefen.core.View.message.chatfunction.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.elbefen.core.Module.Patient.GetByVisitNumberInfo;
import cn.elbefen.core.Module.teletext.TeletextOrderInfo;
import cn.elbefen.core.Net.Request.GetByVisitNumberRequest;
import cn.elbefen.core.Utils.Net.PatientNetUtil;
import cn.elbefen.core.View.message.chatfunction.service.OnChatFunction;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.framework.webview.WebViewActivity;
import cn.elbefen.uikit.utils.NewIntentUtils;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/*
* 加入复诊
*/
public class OnChatFunctionaddFllowUpImpl implements OnChatFunction {

    @Override
    public void onChatFunction(final TeletextOrderInfo mTeletextOrderInfo, Context context, ChatInfo mChatInfo) {

        if (context != null && mChatInfo != null) {
            // When NewIntentUtils.canNewIntent returns false, the action ends before any page
            // opens or request is sent.
            if (!NewIntentUtils.canNewIntent()) {
                return;
            }
            // With order info, the departments come straight from it and no request is made. Order
            // info without its detail object takes the lookup path below.
            if (mTeletextOrderInfo != null && mTeletextOrderInfo.info != null) {
                String extendUrl = String.format("/follow/followtemplate?patientId=%s&patientName=%s&patientDeptIds=%s&patientDeptNames=%s&visitNumber=%s", mChatInfo.getPatientId(), mChatInfo.getChatName(), mTeletextOrderInfo.info.departmentCode, mTeletextOrderInfo.info.department, mTeletextOrderInfo.visitNumber);
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("router", extendUrl);
                context.startActivity(intent);
            } else {
                if (TextUtils.isEmpty(mChatInfo.getVisitNumber())) {
                    // The value from the map is written back onto mChatInfo, so the request below
                    // and the success path's router both use it.
                    mChatInfo.setVisitNumber(ApplicationImpl.getLinkedHashMapValue(mChatInfo.getId()));
                }

                PatientNetUtil.getByVisitNumber(new GetByVisitNumberRequest(mChatInfo.getVisitNumber()), new IBaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        GetByVisitNumberInfo info = (GetByVisitNumberInfo) data;
                        // A null lookup result opens no page and shows no message.
                        if (info != null) {
                            String extendUrl = String.format("/follow/followtemplate?patientId=%s&patientName=%s&patientDeptIds=%s&patientDeptNames=%s&visitNumber=%s", mChatInfo.getPatientId(), mChatInfo.getChatName(), info.deptId, info.deptName, mChatInfo.getVisitNumber());
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("router", extendUrl);
                            context.startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        // On error the patient id and name are kept, but department ids,
                        // department names and visit number are sent as empty strings, so the page
                        // opens anyway.
                        String extendUrl = String.format("/follow/followtemplate?patientId=%s&patientName=%s&patientDeptIds=%s&patientDeptNames=%s&visitNumber=%s", mChatInfo.getPatientId(), mChatInfo.getChatName(), "", "", "");
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("router", extendUrl);
                        context.startActivity(intent);
                    }
                });
            }

        }
    }
}

/*
 * Runs the "complete consultation" chat action. For chats whose id contains the online, telephone
 * or video consultation chat type, it goes straight to completeLook. For any other chat, it first
 * asks the server for the visit's main diagnoses and continues only when at least one diagnosis
 * exists; otherwise it sends the doctor to the diagnosis-entry web page. completeLook refuses
 * orders already in a timed-out or finished status, and otherwise shows a confirmation dialog
 * whose success callback sends the finish request. After a successful finish or a redirect, the
 * current screen is closed if the top activity's class name contains ChatRoomSettingActivity.
 */
package cn.elbefen.core.View.message.chatfunction.impl;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.elbefen.core.Module.Patient.QueryMainDiagnosesInfoList;
import cn.elbefen.core.Module.teletext.TeletextOrderInfo;
import cn.elbefen.core.Net.Request.TeletextRequest;
import cn.elbefen.core.Net.Request.VisitRecordNumbersRequest;
import cn.elbefen.core.Utils.Net.PatientNetUtil;
import cn.elbefen.core.Utils.Net.TeletextNetUtil;
import cn.elbefen.core.View.dialog.TeletextTipsDialog;
import cn.elbefen.core.View.message.ChatTypeEnum;
import cn.elbefen.core.View.message.chatfunction.service.OnChatFunction;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.framework.webview.WebViewActivity;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import me.drakeet.support.toast.ToastCompat;

/**
 * Module:   完成看诊
 *
 */

public class OnChatFunctionCompleteSeeDoctorImpl implements OnChatFunction {
    /**
     * Order status values compared against TeletextOrderInfo.status in completeLook. An order with
     * status 2 or 5 gets only a toast, never the confirmation dialog.
     */
    public static final int STATUS_TIMEOUT = 2;
    public static final int STATUS_FINISH = 5;

    @Override
    public void onChatFunction(TeletextOrderInfo mTeletextOrderInfo, Context context, ChatInfo mChatInfo) {
        // Read before the null checks. Its token is used only in the diagnosis-page path built for
        // chats that are not one of the three consultation types.
        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        // If the order, the chat or the context is null, the method returns without any toast or
        // request.
        if (null != mTeletextOrderInfo && null != mChatInfo && null != context) {
            // Visit number and patient id identify whose diagnoses are queried. The request is
            // sent only in the final else branch.
            final VisitRecordNumbersRequest request = new VisitRecordNumbersRequest();
            request.visitId = mTeletextOrderInfo.visitNumber;
            request.patientId = mTeletextOrderInfo.patientId;
            // The chat type is matched as a substring of the chat id, and the first matching
            // branch wins. All three consultation branches call completeLook with the same
            // arguments.
            if (mChatInfo.getId().contains(ChatTypeEnum.INQUIRY_ONLINE_CONSULT.getChatType())) {
                completeLook(mTeletextOrderInfo, context, mChatInfo);
            } else if (mChatInfo.getId().contains(ChatTypeEnum.TELEPHONE_CONSULT.getChatType())) {
                completeLook(mTeletextOrderInfo, context, mChatInfo);
            } else if (mChatInfo.getId().contains(ChatTypeEnum.INQUIRY_VIDEO_CONSULT.getChatType())) {
                completeLook(mTeletextOrderInfo, context, mChatInfo);
            } else {
                // The query is asynchronous, so the outcome is handled in the callbacks below.
                PatientNetUtil.queryMainDiagnoses(request, new IBaseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        QueryMainDiagnosesInfoList mQueryMainDiagnosesInfoList = (QueryMainDiagnosesInfoList) o;
                        // A non-empty diagnosis list means the record is already written. For
                        // example, size 1 leads to completeLook, while size 0 leads to the
                        // redirect below.
                        if (mQueryMainDiagnosesInfoList.size() > 0) {
                            completeLook(mTeletextOrderInfo, context, mChatInfo);
                        } else {
                            // When the order has no info object, the empty-list case ends
                            // silently, with neither toast nor redirect.
                            if (null != mTeletextOrderInfo && mTeletextOrderInfo.info != null) {
                                ToastCompat.makeText(TUIKit.getAppContext(), "完成看诊前需要先填写病历", Toast.LENGTH_SHORT).show();
                                // Builds the router path for WebViewActivity from department code,
                                // visit number, patient id, organisation id, login token, doctor
                                // id and the chat id as groupId.
                                String extendUrl = String.format("/medicalrecords/diagnoses?dptId=%s&visitNumber=%s&patientId=%s&orgId=%s&token=%s&doctorId=%s&groupId=%s",
                                        mTeletextOrderInfo.info.departmentCode, mTeletextOrderInfo.visitNumber, mTeletextOrderInfo.patientId, mTeletextOrderInfo.info.orgId,
                                        mUserInfo.token, mTeletextOrderInfo.doctorId, mChatInfo.getId());
                                Intent intent = new Intent(context, WebViewActivity.class);
                                intent.putExtra("router", extendUrl);
                                context.startActivity(intent);
                                // The cast requires the context to be an Activity. The screen is
                                // closed only when the top activity's class name contains
                                // ChatRoomSettingActivity.
                                if (getTopActivity(context).contains("ChatRoomSettingActivity")) {
                                    ((Activity) context).finish();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        // Shows the server's error text for a failed diagnosis query.
                        Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
                    }
                });

            }
        }
    }

    /**
     * Expects a non-null order, because its status is read without a check. The onChatFunction
     * branches guarantee this.
     */
    public void completeLook(TeletextOrderInfo mTeletextOrderInfo, final Context context, final ChatInfo mChatInfo) {
        // Both statuses produce the same warning toast, and neither opens the finish dialog.
        if ((STATUS_TIMEOUT == mTeletextOrderInfo.status)) {
            ToastCompat.makeText(TUIKit.getAppContext(), "系统已经自动结束问诊，请勿重复操作", Toast.LENGTH_SHORT).show();
        } else if (STATUS_FINISH == mTeletextOrderInfo.status) {
            ToastCompat.makeText(TUIKit.getAppContext(), "系统已经自动结束问诊，请勿重复操作。", Toast.LENGTH_SHORT).show();
        } else {
            // Arguments are the title, the message, the cancel label, the confirm label and the
            // callback. The finish request is sent only from this callback's onSuccess.
            TeletextTipsDialog dialog = new TeletextTipsDialog(context, "完成看诊", "完成问诊后，聊天窗口关闭，请去我的患者查看历史消息", "取消", "完成看诊", new IBaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    // The finish request is keyed by the chat id.
                    TeletextNetUtil.finishTeletext(context, new TeletextRequest(mChatInfo.getId()), new IBaseCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            // The screen is closed only after the server confirms the finish. If
                            // the request fails, the onError below does nothing.
                            if (getTopActivity(context).contains("ChatRoomSettingActivity")) {
                                ((Activity) context).finish();
                            }
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {

                        }
                    });
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {

                }
            });
            dialog.show();
        }
    }

    /**
     * Returns the class name of the top activity in the most recent running task, or "" when that
     * name is null. It expects getRunningTasks(1) to return at least one entry.
     */
    private String getTopActivity(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = manager.getRunningTasks(1).get(0).topActivity;
        if (cn.getClassName() == null) {
            return "";
        } else {
            return cn.getClassName();
        }
    }


}

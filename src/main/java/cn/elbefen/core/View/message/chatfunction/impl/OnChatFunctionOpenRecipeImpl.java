/*
 * Opens the prescribing flow from a group chat, in two network steps. onChatFunction fetches the
 * current order for the chat's group id, and prescribing then asks for the visit's main diagnoses.
 * If diagnoses are on record and the order is neither timed out nor finished, it sends a patient
 * reminder, packs the doctor, patient, organisation and visit fields into JSON and opens the
 * supplier web page with it. If there are no diagnoses, it opens the medical-records diagnosis
 * page instead, because a record must be filled in before prescribing. Either page closes the chat
 * settings screen when that screen is on top.
 */
package cn.elbefen.core.View.message.chatfunction.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import cn.elbefen.core.Module.Patient.PatientPrescribeInfo;
import cn.elbefen.core.Module.Patient.QueryMainDiagnosesInfoList;
import cn.elbefen.core.Module.teletext.TeletextOrderInfo;
import cn.elbefen.core.Net.Request.RemindPatientMsgRequest;
import cn.elbefen.core.Net.Request.VisitRecordNumbersRequest;
import cn.elbefen.core.Utils.Net.IMLiveNetUtil;
import cn.elbefen.core.Utils.Net.PatientNetUtil;
import cn.elbefen.core.View.home.InquiryTypeEnun;
import cn.elbefen.core.View.message.chatfunction.service.OnChatFunction;
import cn.elbefen.core.netmodel.message.factory.OnMessageEnum;
import cn.elbefen.core.netmodel.message.factory.OnMessageFacory;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;
import cn.elbefen.framework.webview.WebViewActivity;
import cn.elbefen.uikit.utils.CommonUtil;

import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.GroupIDTypeEnum;

import me.drakeet.support.toast.ToastCompat;

//开处方
public class OnChatFunctionOpenRecipeImpl  implements OnChatFunction {

    /**
     * These are the order status values that prescribing compares against: a timed-out order gets
     * the cancelled toast, and a finished one gets the ended toast.
     */
    public static final int STATUS_TIMEOUT = 0x0002;//超时
    public static final int STATUS_FINISH = 0x0005;//完成

    @Override
    public void onChatFunction(final TeletextOrderInfo mTeletextOrderInfo, final Context context, final ChatInfo mChatInfo) {
        if(context == null || mChatInfo == null) return;
        // The order is looked up fresh by group id, so prescribing works on the response rather
        // than on the order passed in.
        OnNetWorkService mOnNetWorkService = OnMessageFacory.getChatService(OnMessageEnum.MESSAGE_VIDEO_IMAGE_STATUS.getNameType());
        if(mOnNetWorkService != null){
            // The callback is set before the request below is sent; a failed lookup shows nothing
            // and stops the flow.
            mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                @Override
                public void onSuccess(Object data) {
                    TeletextOrderInfo mTeletextOrderInfo = (TeletextOrderInfo) data;
                    prescribing(mTeletextOrderInfo, context, mChatInfo);
                }

                @Override
                public void onFail(String message) {

                }
            });
            mOnNetWorkService.onRequestGet(mChatInfo.getId());
        }
    }

    /**
     * Fires a reminder for the group and ignores the outcome: both callbacks are empty, so the
     * prescribing flow never waits on or reacts to it.
     */
    private void sendRemindPatientMsg(final int type, ChatInfo mChatInfo) {
        if(mChatInfo != null) {
            RemindPatientMsgRequest mRemindPatientMsgRequest = new RemindPatientMsgRequest(mChatInfo.getId(), type);
            IMLiveNetUtil.sendRemindPatientMsg(mRemindPatientMsgRequest, new IBaseCallBack() {
                @Override
                public void onSuccess(Object data) {

                }

                @Override
                public void onError(String module, int errCode, String errMsg) {

                }
            });
        }
    }

    private void prescribing(final TeletextOrderInfo mTeletextOrderInfo, final Context context, final ChatInfo mChatInfo) {
        // The login's user info supplies the token for the medical-records URL.
        final UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        if(mTeletextOrderInfo == null || mTeletextOrderInfo.info == null || mChatInfo == null || mUserInfo == null) return;

        VisitRecordNumbersRequest request = new VisitRecordNumbersRequest();
        request.visitId = mTeletextOrderInfo.visitNumber;
        request.patientId = mTeletextOrderInfo.patientId;
        PatientNetUtil.queryMainDiagnoses(request, new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                QueryMainDiagnosesInfoList resultInfo = (QueryMainDiagnosesInfoList) data;
                // A non-empty diagnosis list means the record exists and prescribing may go ahead;
                // an empty list routes to the diagnosis form instead.
                if (resultInfo.size() > 0) {
                    if (STATUS_TIMEOUT == mTeletextOrderInfo.status) {
                        ToastCompat.makeText(TUIKit.getAppContext(), "问诊已经取消无法操作", Toast.LENGTH_SHORT).show();
                    } else if (STATUS_FINISH == mTeletextOrderInfo.status) {
                        ToastCompat.makeText(TUIKit.getAppContext(), "问诊已经结束，无法进行该操作", Toast.LENGTH_SHORT).show();
                    } else {
                        // The null guards are repeated inside the asynchronous callback before any
                        // order fields are read.
                        if(mChatInfo == null || mTeletextOrderInfo == null || mTeletextOrderInfo.info == null) return;
                        sendRemindPatientMsg(0, mChatInfo);
                        PatientPrescribeInfo info = new PatientPrescribeInfo();
                        info.doctorId = mTeletextOrderInfo.doctorId;
                        info.doctorName = mTeletextOrderInfo.info.doctorName;
                        info.orgId = mTeletextOrderInfo.info.orgId;
                        info.orgName = mTeletextOrderInfo.info.orgName;
                        info.patientId = mTeletextOrderInfo.patientId;
                        info.patientName = mTeletextOrderInfo.patientResp.name;
                        info.groupId = mChatInfo.getId();
                        info.providerName = mTeletextOrderInfo.info.department;
                        info.providerId = mTeletextOrderInfo.info.departmentCode;
                        info.visitNumber = mTeletextOrderInfo.visitNumber;
                        info.serviceOrderId = mTeletextOrderInfo.id;
                        info.insuranceType = mTeletextOrderInfo.insuranceType;
                        // The three group-id checks run in order, and each later match overwrites
                        // visitType. An id containing both "F" and "G" ends up as an image
                        // inquiry, and an id with the telephone marker overrides both.
                        if (mChatInfo.getId().contains("F")) {
                            mTeletextOrderInfo.visitType = InquiryTypeEnun.VIDEO_INQUIRY.getChatType();
                        }
                        if(mChatInfo.getId().contains("G")){
                            mTeletextOrderInfo.visitType = InquiryTypeEnun.IMAGE_INQUIRY.getChatType();
                        }
                        if(mChatInfo.getId().contains(GroupIDTypeEnum.TELEPHONE_INQUIRY.getGroupIdType())){//电话问诊
                            mTeletextOrderInfo.visitType = InquiryTypeEnun.TELEPHONE_CONSULTATION.getChatType();
                        }
                        // A subType of 8 is sent as the visit type as it is. Any other subType
                        // keeps the type derived from the group id, or the order's own value when
                        // nothing matched; for example, subType 3 with an id containing "F" sends
                        // the video inquiry type.
                        info.visitType = mTeletextOrderInfo.subType == 8 ? mTeletextOrderInfo.subType : mTeletextOrderInfo.visitType;
                        Gson gson = new Gson();
                        String prescribinginfo = gson.toJson(info);
                        // The JSON is URI-encoded so that its braces, quotes and ampersands stay
                        // inside the single prescribeInfo query value.
                        String extendUrl = String.format("/ziang/supplier?prescribeInfo=%s", Uri.encode(prescribinginfo));
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("router", extendUrl);
                        context.startActivity(intent);
                        // When the top activity's name contains ChatRoomSettingActivity, the
                        // context is cast to Activity and finished, so the context must then be an
                        // Activity.
                        if (CommonUtil.getTopActivity(context).contains("ChatRoomSettingActivity")) {
                            ((Activity) context).finish();
                        }
                    }
                }else {
                    ToastCompat.makeText(TUIKit.getAppContext(), "开处方前需要先填写病历", Toast.LENGTH_SHORT).show();
                    // The placeholders are filled in this order: department code, visit number,
                    // patient id, organisation id, the user's login token, doctor id and group id.
                    String url = "/medicalrecords/diagnoses?dptId=%s&visitNumber=%s&patientId=%s&orgId=%s&token=%s&doctorId=%s&groupId=%s";
                    String extendUrl = String.format(url,
                            mTeletextOrderInfo.info.departmentCode,
                            mTeletextOrderInfo.visitNumber,
                            mTeletextOrderInfo.patientId,
                            mTeletextOrderInfo.info.orgId,
                            mUserInfo.token,
                            mTeletextOrderInfo.doctorId,
                            mChatInfo.getId());
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("router", extendUrl);
                    context.startActivity(intent);
                    if (CommonUtil.getTopActivity(context).contains("ChatRoomSettingActivity")) {
                        ((Activity) context).finish();
                    }

                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // Any error from the diagnosis query is shown as a long toast with the returned
                // message.
                Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
            }
        });

    }

}

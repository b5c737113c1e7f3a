/*
 * Starts a phone call from a chat to its patient through three chained network requests.
 * onChatFunction checks the phone permissions, then fetches the order for the chat id. That order
 * goes to getPhoneCallback, which fetches call package info for the order id. getMyPhone then
 * requests the number to dial and shows it in a CallPhoneDialog. The isClick flag is shared across
 * the chain to block repeat taps while the requests run.
 */
package cn.elbefen.core.View.message.chatfunction.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import cn.elbefen.core.Module.message.CallPhoneModel;
import cn.elbefen.core.Module.message.MobilePackInfo;
import cn.elbefen.core.Module.teletext.TeletextOrderInfo;
import cn.elbefen.core.View.dialog.CallPhoneDialog;
import cn.elbefen.core.View.message.chatfunction.service.OnChatFunction;
import cn.elbefen.core.netmodel.message.factory.OnMessageEnum;
import cn.elbefen.core.netmodel.message.factory.OnMessageFacory;
import cn.elbefen.core.netmodel.message.request.MyPhoneRequest;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;
import cn.elbefen.sso.model.Myphone;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class OnChatFunctionCallPhoneImpl implements OnChatFunction {

    /**
     * Set when a call flow starts and cleared on any request failure or once the dialog step is
     * reached; while it is set, further taps return at once.
     */
    private boolean isClick = false;

    @Override
    public void onChatFunction(TeletextOrderInfo mTeletextOrderInfo, final Context context, final ChatInfo mChatInfo) {
        if (context == null) {
            return;
        }
        // All three permissions must be held. If any is missing, the flow stops here, so the user
        // must tap again after granting.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED
                ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.PROCESS_OUTGOING_CALLS) != PackageManager.PERMISSION_GRANTED) {
            // Runtime requests exist only from API 23, where all three permissions are asked for
            // with request code 1; the context must be an Activity.
            if (Build.VERSION.SDK_INT >= 23) {
                ActivityCompat.requestPermissions(((Activity) context), new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.PROCESS_OUTGOING_CALLS}, 1);
            }
            return;
        }
        if (!isClick) {
            isClick = true;
        } else {
            return;
        }
        // The first request looks up the order for this chat; if the factory returns no service,
        // nothing is sent.
        OnNetWorkService mOnNetWorkService = OnMessageFacory.getChatService(OnMessageEnum.MESSAGE_VIDEO_IMAGE_STATUS.getNameType());
        if (mOnNetWorkService != null) {
            mOnNetWorkService.setOnNetCallback(new OnNetCallback() {

                @Override
                public void onSuccess(Object data) {
                    TeletextOrderInfo mTeletextOrderInfo = (TeletextOrderInfo) data;
                    getPhoneCallback(mTeletextOrderInfo, context, mChatInfo);
                }

                @Override
                public void onFail(String message) {
                    isClick = false;
                }
            });
            // The chat id is the query key, and the result arrives as a TeletextOrderInfo in
            // onSuccess.
            mOnNetWorkService.onRequestGet(mChatInfo.getId());
        }
    }

    /**
     * Second step: fetches call package info keyed by the order id. It then hands the order's
     * patient phone, patient name and patient id, together with that info, to getMyPhone.
     */
    public void getPhoneCallback(final TeletextOrderInfo mTeletextOrderInfo, final Context context, final ChatInfo mChatInfo) {
        OnNetWorkService mOnNetWorkService = OnMessageFacory.getChatService(OnMessageEnum.MESSAGE_GET_PHONE_INFO.getNameType());
        if (mOnNetWorkService != null) {
            mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                @Override
                public void onSuccess(Object data) {
                    MobilePackInfo mMobilePackInfo = (MobilePackInfo) data;
                    getMyPhone(mTeletextOrderInfo.patientMobile, context, mTeletextOrderInfo.patientResp.name, mTeletextOrderInfo.patientId, mMobilePackInfo, mChatInfo);
                }

                @Override
                public void onFail(String message) {
                    isClick = false;
                }
            });
            mOnNetWorkService.onRequestGet(mTeletextOrderInfo.id);
        }
    }

    /**
     * Last step: builds a MyPhoneRequest from the patient phone, the logged-in user's tenant, the
     * package notify URLs and user data, and the chat id as group id, then posts it.
     */
    public void getMyPhone(String patientPhone, final Context context, final String patientName, String patientId, MobilePackInfo mMobilePackInfo, ChatInfo mChatInfo) {
        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        MyPhoneRequest mMyPhoneRequest = new MyPhoneRequest();
        mMyPhoneRequest.aNumber = patientPhone;
        mMyPhoneRequest.tenantId = mUserInfo.tenantId;
        // Joins the patient id with the current time in milliseconds; for example, patient id P7
        // at time 1000 gives P71000.
        mMyPhoneRequest.serialNumber = patientId + System.currentTimeMillis();
        mMyPhoneRequest.callInNotifyUrl = mMobilePackInfo.callInNotifyUrl;
        mMyPhoneRequest.phoneBillNotifyUrl = mMobilePackInfo.phoneBillNotifyUrl;
        mMyPhoneRequest.userdata = mMobilePackInfo.userdata;
        mMyPhoneRequest.groupId = mChatInfo.getId();
        OnNetWorkService mOnNetWorkService = OnMessageFacory.getChatService(OnMessageEnum.MESSAGE_GET_MYPHONE.getNameType());
        if (mOnNetWorkService != null) {
            mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                @Override
                public void onSuccess(Object data) {
                    // The activity may have closed while the request ran, so the dialog is only
                    // built for a live activity.
                    if (context == null || ((Activity) context).isFinishing()) {
                        return;
                    } else {
                        Myphone mMyphone = (Myphone) data;
                        CallPhoneModel mCallPhoneModel = new CallPhoneModel();
                        // The dialog text says the doctor's number is dialled encrypted to the
                        // named patient. Phone holds the returned xNumber and myPhone holds the
                        // patient phone.
                        mCallPhoneModel.setName("您的号码将被加密拨打给患者" + "\"" + patientName + "\"");
                        mCallPhoneModel.setPhone(mMyphone.xNumber);
                        mCallPhoneModel.setMyPhone(patientPhone);
                        Log.d("当前手机号码", mMyphone.xNumber + "=======");
                        CallPhoneDialog mCallPhoneDialog = new CallPhoneDialog(context, mCallPhoneModel);
                        if (mCallPhoneDialog != null) {
                            if (!mCallPhoneDialog.isShowing()) {
                                mCallPhoneDialog.show();
                            }
                            // Re-arms taps whether or not the dialog was already showing.
                            isClick = false;
                        }
                    }
                }

                @Override
                public void onFail(String message) {
                    // A failure here re-arms taps and shows the server's message.
                    isClick = false;
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                }
            });
            mOnNetWorkService.onRequest(mMyPhoneRequest);
        }
    }
}

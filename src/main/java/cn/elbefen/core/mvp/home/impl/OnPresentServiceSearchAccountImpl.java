/*
 * After login, fetches the doctor account's tenant info and routes the app by certification
 * status. onApply needs an Android Context; it builds a SearchDocAccountTenantsRequest from the
 * logged-in user's docAccountId and tenantId and sends it through the FIRST_REGISTER_STATUS
 * service. On success it stores cerStatus and applyType in ApplicationImpl and copies doctorId
 * into the user. A user left without a doctorId and with status 1 to 5 is sent to a status
 * activity, and the current activity is finished. Otherwise the token is saved, mOnPreCallback
 * gets onSuccess, and when an IM signature is present the user is logged into TUIKit and saved
 * again.
 */
package cn.elbefen.core.mvp.home.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.elbefen.core.Module.TitanDoctor.DocAccountTenantsInfo;
import cn.elbefen.core.Net.Request.SearchDocAccountTenantsRequest;
import cn.elbefen.core.netmodel.home.factory.OnHomeEnum;
import cn.elbefen.core.netmodel.home.factory.OnHomeFacory;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.mvp.OnPresentService;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;
import cn.elbefen.declare.util.Textviews;
import cn.elbefen.sso.Activity.CertificationStatusActivity;
import cn.elbefen.sso.Activity.RegisterSuccessActivity;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

public class OnPresentServiceSearchAccountImpl extends OnPresentService {

    @Override
    public void onApply(Object mObject) {

        // Any argument other than a Context makes this a no-op; the redirects below cast the
        // context to Activity to finish it, so it has to be an Activity whenever a redirect
        // happens.
        if (mObject != null && mObject instanceof Context) {
            final Context context = (Context) mObject;

            UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
            SearchDocAccountTenantsRequest mSearchDocAccountTenantsRequest = new SearchDocAccountTenantsRequest();
            // Both ids come from the user who is logged in when onApply is called.
            mSearchDocAccountTenantsRequest.docAccountId = userInfo.docAccountId;
            mSearchDocAccountTenantsRequest.tenantId = userInfo.tenantId;

            OnNetWorkService mOnNetWorkService = OnHomeFacory.getChatService(OnHomeEnum.FIRST_REGISTER_STATUS.getNameType());
            if (mOnNetWorkService != null) {
                mOnNetWorkService.setOnNetCallback(new OnNetCallback() {

                    @Override
                    public void onSuccess(Object data) {
                        DocAccountTenantsInfo info = (DocAccountTenantsInfo) data;

                        if (info != null) {
                            int cerStatus = 0;
                            // The status is written to ApplicationImpl before any routing, so
                            // other presenters, such as the patient list's status check, see the
                            // new value even when this response redirects.
                            ApplicationImpl.setCerStatus(info.cerStatus);
                            ApplicationImpl.setApplyType(info.applyType);
                            // cerStatus is read back from ApplicationImpl rather than taken
                            // directly from info.
                            cerStatus = ApplicationImpl.getCerStatus();

                            // The user is fetched again after the network round trip instead of
                            // reusing the object that built the request.
                            UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();

                            if (mUserInfo != null) {
                                // The response's doctorId overwrites the stored one before it is
                                // tested, so a null or empty doctorId in the response leads into
                                // the routing below.
                                mUserInfo.doctorId = info.doctorId;

                                // With no doctorId, status 1 opens RegisterSuccessActivity and
                                // statuses 2 to 5 open CertificationStatusActivity, each carrying
                                // the status and applyType as extras; any other value, such as 0
                                // or 6, falls through to the normal path below.
                                if (mUserInfo.doctorId == null || mUserInfo.doctorId.equals("")) {
                                    if (cerStatus == 1) {
                                        Intent intent = new Intent(context, RegisterSuccessActivity.class);
                                        intent.putExtra("extra_status_certification", cerStatus);
                                        intent.putExtra("EXTRA_DOCTOR_TYPE", info.applyType);
                                        context.startActivity(intent);
                                        ((Activity) context).finish();
                                        return;
                                    } else if (cerStatus == 2) {
                                        Intent intent = new Intent(context, CertificationStatusActivity.class);
                                        intent.putExtra("extra_status_certification", cerStatus);
                                        intent.putExtra("EXTRA_DOCTOR_TYPE", info.applyType);
                                        context.startActivity(intent);
                                        ((Activity) context).finish();
                                        return;
                                    } else if (cerStatus == 3) {
                                        Intent intent = new Intent(context, CertificationStatusActivity.class);
                                        intent.putExtra("extra_status_certification", cerStatus);
                                        intent.putExtra("EXTRA_DOCTOR_TYPE", info.applyType);
                                        context.startActivity(intent);
                                        ((Activity) context).finish();
                                        return;
                                    } else if (cerStatus == 4 || cerStatus == 5) {//进入认证状态页
                                        Intent intent = new Intent(context, CertificationStatusActivity.class);
                                        intent.putExtra("extra_status_certification", cerStatus);
                                        intent.putExtra("EXTRA_DOCTOR_TYPE", info.applyType);
                                        context.startActivity(intent);
                                        ((Activity) context).finish();
                                        return;
                                    }
                                }

                                // Reached only when a doctorId is present or the status lies
                                // outside 1 to 5; the user with the new doctorId and token is
                                // saved before the presenter is notified.
                                mUserInfo.token = info.token;
                                ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);

                                if (mOnPreCallback != null) {
                                    // onSuccess receives the raw DocAccountTenantsInfo, not the
                                    // updated user.
                                    mOnPreCallback.onSuccess(data);
                                }

                                // IM login runs only when Textviews.isNull reports a signature,
                                // using docAccountId as the IM user id.
                                if (!Textviews.isNull(info.imSig)) {
                                    mUserInfo.imSig = info.imSig;
                                    //登录腾讯IM
                                    TUIKit.login(mUserInfo.docAccountId, mUserInfo.imSig, new IUIKitCallBack() {
                                        @Override
                                        public void onSuccess(Object data) {

                                        }

                                        @Override
                                        public void onError(String module, int code, String desc) {
                                            Toast.makeText(context, desc, Toast.LENGTH_LONG).show();
                                        }
                                    });
                                    // Saved a second time so the stored user includes imSig; this
                                    // runs right after TUIKit.login is called, not inside its
                                    // callback.
                                    ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        // Failures show the message as a toast and then call onFail, and no
                        // certification state is changed.
                        if (mOnPreCallback != null) {
                            mOnPreCallback.onToastMessage(message);
                            mOnPreCallback.onFail();
                        }

                    }
                });

                // The callback is already attached, so the response goes to the routing above.
                mOnNetWorkService.onRequest(mSearchDocAccountTenantsRequest);
            }
        }
    }

}

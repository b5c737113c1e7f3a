/*
 * Validates an account-and-password login and, if it passes, sends it through the factory's
 * user-password login service. The checks run in a fixed order (empty name, empty password,
 * agreement not accepted), and the first one that fails shows its hint and stops. Before sending,
 * the app version is copied into the LoginInfo and the password field is replaced by the
 * Md5Utils.encryption result. Success stores the reply as the current user, records an analytics
 * event with the tenant id, posts the login-success event and forwards the data. Failure reports
 * onFail and the error text to the presenter callback.
 */
package cn.elbefen.sso.mvp.impl;

import cn.elbefen.declare.api.iAppPackageInfo;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.mvp.OnPresentService;
import cn.elbefen.declare.net.NetConst;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;
import cn.elbefen.declare.net.Md5Utils;
import cn.elbefen.declare.util.Textviews;
import cn.elbefen.sso.R;
import cn.elbefen.sso.model.LoginInfo;
import cn.elbefen.sso.netmodel.factory.OnLoginEnum;
import cn.elbefen.sso.netmodel.factory.OnLoginFacory;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OnPresentServiceLoginUserPwdImpl extends OnPresentService {

    @Override
    public void onApply(Object mObject) {
        if(mObject != null && (mObject instanceof LoginInfo)){
            LoginInfo mLoginInfo = (LoginInfo) mObject;
            // All validation and the request sit inside this check. If no presenter callback is
            // set, nothing is validated or sent.
            if(mOnPreCallback != null){
                if (Textviews.isNull(mLoginInfo.name)) {
                    mOnPreCallback.onToastMessage(ApplicationImpl.getAppContext().getString(R.string.sso_account_hint));
                    return;
                }
                if (Textviews.isNull(mLoginInfo.password)) {
                    mOnPreCallback.onToastMessage(ApplicationImpl.getAppContext().getString(R.string.sso_password_hint));
                    return;
                }
                if (!mLoginInfo.isCheck){
                    mOnPreCallback.onToastMessage(ApplicationImpl.getAppContext().getString(R.string.sso_account_allow_agreement));
                    return;
                }

                // If there is no package info, the login is dropped silently: no version is set,
                // no request is made and no message is shown.
                iAppPackageInfo mAppPackageInfo = ApplicationImpl.getIApplication().getPackageInfo();
                if (mAppPackageInfo != null) {
                    String mVersionNumber = mAppPackageInfo.getAppVersion();
                    mLoginInfo.version = mVersionNumber;
                    // The field is overwritten in place. If the same LoginInfo is passed in again,
                    // its already-transformed password is transformed a second time.
                    mLoginInfo.password = Md5Utils.encryption(mLoginInfo.password);
                    OnNetWorkService mOnNetWorkService = OnLoginFacory.getChatService(OnLoginEnum.LOGIN_USER_PWD.getNameType());
                    if (mOnNetWorkService != null) {
                        mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                Map<String, Object> eventAttrs = new HashMap<>();
                                eventAttrs.put("TenantId", NetConst.getTenantId());
                                MobclickAgent.onEventObject(ApplicationImpl.getAppContext(), "Account_Login", eventAttrs);
                                ApplicationImpl.getIApplication().getLoginService().setUserInfo(data);
                                EventBus.getDefault().post(new NotifyEvent("MSG_USER_LOGIN_SUCESS", ""));
                                if(mOnPreCallback != null){
                                    mOnPreCallback.onSuccess(data);
                                }
                            }

                            @Override
                            public void onFail(String error) {
                                if (mOnPreCallback != null) {
                                    mOnPreCallback.onFail();
                                    mOnPreCallback.onToastMessage(error);
                                }
                            }
                        });
                        mOnNetWorkService.onRequest(mLoginInfo);
                    }
                }
            }
        }
    }
}

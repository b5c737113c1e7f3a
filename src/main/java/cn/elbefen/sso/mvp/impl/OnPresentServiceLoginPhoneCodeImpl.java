/*
 * Logs a user in with a phone verification code. A LoginInfo whose code is not empty is sent
 * through the factory's phone-code login service. On success the reply is stored as the current
 * user, an analytics event is recorded with the tenant id, a login-success NotifyEvent is posted
 * on the EventBus, and the presenter callback receives the data. Arguments that are null or not a
 * LoginInfo are ignored, and an empty code only shows the send_code message.
 */
package cn.elbefen.sso.mvp.impl;

import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.mvp.OnPresentService;
import cn.elbefen.declare.net.NetConst;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;
import cn.elbefen.declare.util.Textviews;
import cn.elbefen.sso.R;
import cn.elbefen.sso.model.LoginInfo;
import cn.elbefen.sso.netmodel.factory.OnLoginEnum;
import cn.elbefen.sso.netmodel.factory.OnLoginFacory;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OnPresentServiceLoginPhoneCodeImpl extends OnPresentService {

    @Override
    public void onApply(Object mObject) {
        // The instanceof test already rejects null, so any other argument type returns silently
        // without a callback.
        if(mObject != null && (mObject instanceof LoginInfo)){
            LoginInfo mLoginInfo = (LoginInfo)mObject;

            if (!Textviews.isNull(mLoginInfo.verifCode)) {
                OnNetWorkService mOnNetWorkService = OnLoginFacory.getChatService(OnLoginEnum.LOGIN_PHONE_CODE.getNameType());
                if(mOnNetWorkService != null){
                    mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            Map<String, Object> eventAttrs = new HashMap<>();
                            eventAttrs.put("TenantId", NetConst.getTenantId());
                            MobclickAgent.onEventObject(ApplicationImpl.getAppContext(), "Phone_Login", eventAttrs);
                            // The user info is stored before the event is posted and before the
                            // presenter is told. Subscribers and the presenter are therefore
                            // notified only after the new user data is in place.
                            ApplicationImpl.getIApplication().getLoginService().setUserInfo(data);
                            EventBus.getDefault().post(new NotifyEvent("MSG_USER_LOGIN_SUCESS", ""));
                            if(mOnPreCallback != null){
                                mOnPreCallback.onSuccess(data);
                            }
                        }

                        @Override
                        public void onFail(String error) {
                            if(mOnPreCallback != null){
                                mOnPreCallback.onToastMessage(error);
                                mOnPreCallback.onFail();
                            }
                        }
                    });
                    mOnNetWorkService.onRequest(mLoginInfo);
                }
            } else {
                // No service is looked up on this path: only the send_code string resource is
                // shown as a toast.
                mOnPreCallback.onToastMessage(ApplicationImpl.getAppContext().getString(R.string.send_code));
            }
        }
    }
}

/*
 * Submits a new-user registration. A RegisterCode whose verification code is not empty is passed
 * to the factory's registration service. Success is forwarded to the presenter callback with the
 * reply data, and failure is forwarded as a toast followed by onFail. Unlike the login presenters,
 * success stores no user info and posts no event.
 */
package cn.elbefen.sso.mvp.impl;

import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.mvp.OnPresentService;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;
import cn.elbefen.declare.util.Textviews;
import cn.elbefen.sso.R;
import cn.elbefen.sso.model.RegisterCode;
import cn.elbefen.sso.netmodel.factory.OnLoginEnum;
import cn.elbefen.sso.netmodel.factory.OnLoginFacory;

public class OnPresentServiceNewUserRegisterImpl extends OnPresentService {

    @Override
    public void onApply(Object mObject) {
        if(mObject != null && (mObject instanceof RegisterCode)){
            RegisterCode mRegisterCode = (RegisterCode)mObject;

            // An empty code shows the send_code message and returns before any service lookup.
            // Null arguments, or arguments that are not a RegisterCode, skip everything.
            if (Textviews.isNull(mRegisterCode.verifCode)) {
                mOnPreCallback.onToastMessage(ApplicationImpl.getAppContext().getString(R.string.send_code));
                return;
            }

            OnNetWorkService mOnNetWorkService = OnLoginFacory.getChatService(OnLoginEnum.NEW_USER_REGISTER.getNameType());
            if(mOnNetWorkService != null){
                mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                    @Override
                    public void onSuccess(Object data) {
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
                mOnNetWorkService.onRequest(mRegisterCode);
            }
        }
    }
}

/*
 * Requests account cancellation through the network service that the login factory returns for the
 * cancel-account key, sending the given object through onRequestGet and relaying the result to the
 * presenter callback. If the factory returns null, nothing is sent and no callback fires.
 */
package cn.elbefen.sso.mvp.impl;

import cn.elbefen.declare.mvp.OnPresentService;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;
import cn.elbefen.sso.netmodel.factory.OnLoginEnum;
import cn.elbefen.sso.netmodel.factory.OnLoginFacory;

public class OnPresentCancelAccountImpl extends OnPresentService {

    @Override
    public void onApply(Object mObject) {
        OnNetWorkService mOnNetWorkService = OnLoginFacory.getChatService(OnLoginEnum.CANCEL_ACCOUNT_NET.getNameType());
        if (mOnNetWorkService != null) {
            // The callback is attached before the request is issued, so the result reaches
            // mOnPreCallback. A failure shows the error text as a toast and then signals onFail.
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
            mOnNetWorkService.onRequestGet(mObject);
        }
    }
}

/*
 * On onRequestGet, fetches the cancel-account settings through RegisterNetFetcher using a fixed
 * key. It then relays the CancelAccountBean or the error message to the registered callback.
 */
package cn.elbefen.sso.netmodel.impl;

import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;
import cn.elbefen.sso.model.CancelAccountBean;
import cn.elbefen.sso.net.register.RegisterNetFetcher;

public class OnNetCancelAccountImpl extends OnNetWorkService {
    @Override
    public void onRequestGet(Object mObject) {
        // super runs first, and mObject is not read here, so the fixed key is the only input.
        super.onRequestGet(mObject);
        new RegisterNetFetcher().getGlobalKeyValueInfo("titan_doctor_app_cancel_user")
                .subscribe(new BaseObserver<CancelAccountBean>() {
                    @Override
                    protected void onSuccess(Object o) { CancelAccountBean data = (CancelAccountBean) o;
                        if (mOnNetCallback != null) {
                            mOnNetCallback.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFail(String errMsg) {
                        if (mOnNetCallback != null) {
                            mOnNetCallback.onFail(errMsg);
                        }
                    }
                });
    }
}

/*
 * Posts the inherited body to RegisterNetFetcher.createAccountCheckCode. It passes the untyped
 * payload or the error message to mOnNetCallback, checking for null each time.
 */
package cn.elbefen.sso.netmodel.impl;

import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;
import cn.elbefen.sso.net.register.RegisterNetFetcher;

public class OnNetWorkServiceCreateAccoutImpl extends OnNetWorkService{
    @Override
    public void onRequest(Object mObject) {
        // super.onRequest runs before body is read, and mObject itself is not used here.
        super.onRequest(mObject);
        RegisterNetFetcher fetcher=new RegisterNetFetcher();
        fetcher.createAccountCheckCode(body).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object data) {
                if (mOnNetCallback!=null){
                    mOnNetCallback.onSuccess(data);
                }
            }

            @Override
            protected void onFail(String errMsg) {
                if (mOnNetCallback!=null){
                    mOnNetCallback.onFail(errMsg);

                }
            }
        });
    }
}

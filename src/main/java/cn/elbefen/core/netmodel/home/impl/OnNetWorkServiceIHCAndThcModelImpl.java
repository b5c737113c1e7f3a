/*
 * Fetches the current doctor's deployment parameter as a String through getValueNoToken, using the
 * inherited body, and forwards the result to the callback.
 */
package cn.elbefen.core.netmodel.home.impl;

import cn.elbefen.core.Net.Ihc.IhcCoreFetcher;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

/**
 * 获取当前医生云部署参数
 */
public class OnNetWorkServiceIHCAndThcModelImpl extends OnNetWorkService{

    @Override
    public void onRequest(Object mObject){
        super.onRequest(mObject);
        IhcCoreFetcher fetcher = new IhcCoreFetcher();
        // Both outcomes go only to the callback. If none is registered, the result is dropped
        // silently.
        fetcher.getValueNoToken(body).subscribe(new BaseObserver<String>() {
            @Override
            protected void onSuccess(Object data) {

                if (mOnNetCallback != null) {
                    mOnNetCallback.onSuccess(data);
                }

            }

            @Override
            protected void onFail(String message) {
                if (mOnNetCallback != null) {
                    mOnNetCallback.onFail(message);
                }
            }
        });
    }

}

/*
 * Sends the inherited body through GlobalFilesPushNetFetcher.set and forwards the result to the
 * inherited callback.
 */
package cn.elbefen.core.netmodel.message.impl;

import cn.elbefen.declare.net.BaseObserverdGloabl;
import cn.elbefen.declare.net.OnNetWorkService;
import cn.elbefen.sso.model.Myphone;
import cn.elbefen.sso.net.filesPush.GlobalFilesPushNetFetcher;

public class OnNetWorkServiceGetMyphoneImpl extends OnNetWorkService {
    @Override
    public void onRequest(Object mObject) {
        super.onRequest(mObject);
        GlobalFilesPushNetFetcher fetcher = new GlobalFilesPushNetFetcher();
        // Uses BaseObserverdGloabl rather than BaseObserver, so any reply handling before
        // onSuccess or onFail follows that class.
        fetcher.set(body).subscribe(new BaseObserverdGloabl<Myphone>() {
            @Override
            protected void onSuccess(Object data) {
                // The callback is optional; a missing one drops the result.
                if (mOnNetCallback != null) {
                    mOnNetCallback.onSuccess(data);
                }
            }

            @Override
            protected void onFail(String msg) {
                if (mOnNetCallback != null) {
                    mOnNetCallback.onFail(msg);
                }
            }
        });
    }
}

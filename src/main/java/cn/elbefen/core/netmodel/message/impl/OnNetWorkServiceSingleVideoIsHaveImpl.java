/*
 * Checks the state of a multi-person session room via TitanDoctorFetcher and passes the reply to
 * mOnNetCallback. onRequest calls the superclass, sends the inherited body field, and subscribes
 * an Object-typed BaseObserver that forwards the success data or failure message when a callback
 * is set.
 */
package cn.elbefen.core.netmodel.message.impl;

import cn.elbefen.core.Net.TitanDoctor.TitanDoctorFetcher;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnNetWorkServiceSingleVideoIsHaveImpl extends OnNetWorkService {
    @Override
    public void onRequest(Object mObject) {
        super.onRequest(mObject);
        TitanDoctorFetcher fetcher = new TitanDoctorFetcher();
        // The request parameters come only from body, not from mObject.
        fetcher.checkMultiPersonSessionRoomState(body)
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object data) {
                        if (null != mOnNetCallback) {
                            mOnNetCallback.onSuccess(data);
                        }

                    }

                    @Override
                    protected void onFail(String message) {
                        if (null != mOnNetCallback) {
                            mOnNetCallback.onFail(message);
                        }
                    }
                });

    }

}

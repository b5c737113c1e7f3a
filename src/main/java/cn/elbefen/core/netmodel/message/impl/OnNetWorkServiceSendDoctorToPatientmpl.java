/*
 * Sends a recommend-doctor-card request via TitanDoctorUnreadFetcher, using the inherited body
 * field, and relays the reply to mOnNetCallback. The observer is typed Object, so whatever the
 * server returns is forwarded without a specific model type.
 */
package cn.elbefen.core.netmodel.message.impl;

import cn.elbefen.core.Net.message.TitanDoctorUnreadFetcher;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnNetWorkServiceSendDoctorToPatientmpl extends OnNetWorkService {
    @Override
    public void onRequest(Object mObject) {
        super.onRequest(mObject);
        TitanDoctorUnreadFetcher fetcher = new TitanDoctorUnreadFetcher();
        // The request is made on every call whatever mObject holds, because nothing checks it
        // here.
        fetcher.recommendDoctorCard(body)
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

/*
 * Sends the inherited body through ApiFetcher.patientUnreadTime and passes the outcome to the
 * inherited callback: success data goes to onSuccess and the failure message goes to onFail.
 */
package cn.elbefen.core.netmodel.message.impl;

import cn.elbefen.core.Net.api.ApiFetcher;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnNetChatComplaintImpl extends OnNetWorkService {
    @Override
    public void onRequest(Object mObject) {
        // The base handling of mObject runs before body is read below.
        super.onRequest(mObject);
        ApiFetcher fetcher = new ApiFetcher();
        fetcher.patientUnreadTime(body).subscribe(new BaseObserver<String>() {
            @Override
            protected void onSuccess(Object data) {
                // The callback is optional; when none is set, the result is dropped.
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

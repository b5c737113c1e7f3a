/*
 * Creates a multi-person group by sending the inherited body through
 * TitanDoctorFetcher.createMultiplePersonGroup. It then forwards success data or the failure
 * message to the inherited callback.
 */
package cn.elbefen.core.netmodel.message.impl;

import cn.elbefen.core.Module.CreateLiveSessionResult;
import cn.elbefen.core.Net.TitanDoctor.TitanDoctorFetcher;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnNetWorkServiceCreateVideoTeamMemberImpl extends OnNetWorkService {
    @Override
    public void onRequest(Object mObject) {
        // The base handling of mObject runs first; only body is sent.
        super.onRequest(mObject);
        TitanDoctorFetcher fetcher = new TitanDoctorFetcher();
        fetcher.createMultiplePersonGroup(body).subscribe(new BaseObserver<CreateLiveSessionResult>() {
            @Override
            protected void onSuccess(Object data) {
                // Data reaches the callback untyped; with no callback set, nothing is delivered.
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

/*
 * Sends an invite-member request for a video session via TitanDoctorFetcher and reports back
 * through the inherited mOnNetCallback. onRequest passes the inherited body field to
 * inviateMember, and a BaseObserver typed for CreateLiveSessionResult then forwards the success
 * data or failure message when a callback is set.
 */
package cn.elbefen.core.netmodel.message.impl;

import cn.elbefen.core.Module.CreateLiveSessionResult;
import cn.elbefen.core.Net.TitanDoctor.TitanDoctorFetcher;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnNetWorkServiceInvateVideoTeamMemberImpl extends OnNetWorkService {
    @Override
    public void onRequest(Object mObject) {
        super.onRequest(mObject);
        TitanDoctorFetcher fetcher = new TitanDoctorFetcher();
        // mObject is not read after the super call; what is sent is whatever body holds at this
        // point.
        fetcher.inviateMember(body)
                .subscribe(new BaseObserver<CreateLiveSessionResult>() {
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

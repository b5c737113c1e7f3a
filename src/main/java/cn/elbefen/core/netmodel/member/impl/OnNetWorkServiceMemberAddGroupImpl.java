/*
 * Sends the inherited body through MembernetFetcher.createGroupPatientByPatient and forwards the
 * result or failure message to mOnNetCallback when one is set.
 */
package cn.elbefen.core.netmodel.member.impl;

import cn.elbefen.core.Net.Member.MembernetFetcher;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnNetWorkServiceMemberAddGroupImpl extends OnNetWorkService {



    @Override
    public void onRequest(Object mObject) {
        // The superclass handler runs before body is read, so whatever it does with the incoming
        // object comes first.
        super.onRequest(mObject);
        MembernetFetcher mMembernetFetcher = new MembernetFetcher();
        // The observer is typed Object, so the callback receives the response exactly as the
        // observer hands it over.
        mMembernetFetcher.createGroupPatientByPatient(body).subscribe(new BaseObserver<Object>() {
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

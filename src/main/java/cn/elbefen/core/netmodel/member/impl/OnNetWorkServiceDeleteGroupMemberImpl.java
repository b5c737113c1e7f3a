/*
 * Runs MembernetFetcher.delGroupPatient on the inherited request body and reports the outcome
 * through the inherited mOnNetCallback, passing the data or the failure message on unchanged.
 */
package cn.elbefen.core.netmodel.member.impl;

import cn.elbefen.core.Net.Member.MembernetFetcher;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnNetWorkServiceDeleteGroupMemberImpl extends OnNetWorkService {



    @Override
    public void onRequest(Object mObject) {
        super.onRequest(mObject);
        MembernetFetcher mMembernetFetcher = new MembernetFetcher();
        // A new fetcher is built on every request, and the call's result is handled only inside
        // this subscription.
        mMembernetFetcher.delGroupPatient(body).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object data) {
                // With no callback registered, success and failure are both dropped without
                // notice; this guard repeats in every handler below.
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

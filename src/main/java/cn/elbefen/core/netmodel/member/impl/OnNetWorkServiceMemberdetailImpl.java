/*
 * Runs MembernetFetcher.searchList on the inherited body and forwards the result or failure
 * message to mOnNetCallback when one is set.
 */
package cn.elbefen.core.netmodel.member.impl;

import cn.elbefen.core.Net.Member.MembernetFetcher;
import cn.elbefen.core.netmodel.member.result.Memberdetail;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnNetWorkServiceMemberdetailImpl extends OnNetWorkService {



    @Override
    public void onRequest(Object mObject) {
        super.onRequest(mObject);
        MembernetFetcher mMembernetFetcher = new MembernetFetcher();
        // A successful response is expected as a Memberdetail holding totalCount and a list of
        // MemberPersionItem, delivered to the callback as Object.
        mMembernetFetcher.searchList(body).subscribe(new BaseObserver<Memberdetail>() {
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

/*
 * Runs MembernetFetcher.searchListLetter on the inherited body and relays the result to
 * mOnNetCallback, doing nothing when no callback is set.
 */
package cn.elbefen.core.netmodel.member.impl;

import cn.elbefen.core.Net.Member.MembernetFetcher;
import cn.elbefen.core.netmodel.member.result.MemberLIstLetter;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnNetWorkServiceMemberLIstIMpl extends OnNetWorkService {

    @Override
    public void onRequest(Object mObject) {
        super.onRequest(mObject);
        MembernetFetcher mMembernetFetcher = new MembernetFetcher();
        // The expected payload is MemberLIstLetter, but it reaches the callback as Object, so
        // receivers cast it to that type to read totalCount and resultList.
        mMembernetFetcher.searchListLetter(body).subscribe(new BaseObserver<MemberLIstLetter>() {
            @Override
            protected void onSuccess(Object data) {
                if (mOnNetCallback != null) {
                    mOnNetCallback.onSuccess(data);
                }
            }

            @Override
            protected void onFail(String message) {
                // Only the message string is forwarded on failure; no other error detail reaches
                // the callback.
                if (mOnNetCallback != null) {
                    mOnNetCallback.onFail(message);
                }
            }
        });
    }

}

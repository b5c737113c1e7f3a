/*
 * Runs MembernetFetcher.searchFollowList with the inherited body and forwards the outcome to
 * mOnNetCallback, passing failures on as plain message strings.
 */
package cn.elbefen.core.netmodel.member.impl;

import cn.elbefen.core.Net.Member.MembernetFetcher;
import cn.elbefen.core.netmodel.member.result.MemberPersionItem;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

import java.util.List;

public class OnNetWorkServiceMemberCollectImpl extends OnNetWorkService {

    @Override
    public void onRequest(Object mObject) {
        super.onRequest(mObject);
        MembernetFetcher mMembernetFetcher = new MembernetFetcher();
        // The observer is declared for a list of MemberPersionItem, yet onSuccess receives Object,
        // so the callback gets the data untyped and the receiver must cast it to
        // List<MemberPersionItem>.
        mMembernetFetcher.searchFollowList(body).subscribe(new BaseObserver<List<MemberPersionItem>>() {
            @Override
            protected void onSuccess(Object data) {
                // Without a registered callback, the fetched list is discarded.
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

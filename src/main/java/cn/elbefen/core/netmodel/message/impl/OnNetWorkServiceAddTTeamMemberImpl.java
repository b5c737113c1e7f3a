/*
 * Posts the inherited body to SearchDoctorFetcher.addTeamOutsideMember and passes the reply to the
 * inherited callback when it arrives. Success data and failure messages go through unchanged.
 */
package cn.elbefen.core.netmodel.message.impl;

import cn.elbefen.core.Net.message.SearchDoctorFetcher;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnNetWorkServiceAddTTeamMemberImpl extends OnNetWorkService {
    @Override
    public void onRequest(Object mObject) {
        // The base handling of mObject comes first; the request itself sends body, not mObject.
        super.onRequest(mObject);
        SearchDoctorFetcher fetcher = new SearchDoctorFetcher();
        fetcher.addTeamOutsideMember(body).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object data) {
                // Skipped when no callback is set, and the reply is then lost.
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

/*
 * Posts the inherited body to SearchDoctorFetcher.deleteTeamOutsideMember and passes success data
 * or the failure message to the inherited callback.
 */
package cn.elbefen.core.netmodel.message.impl;

import cn.elbefen.core.Net.message.SearchDoctorFetcher;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnNetWorkServiceDeleteTTeamMemberImpl extends OnNetWorkService {
    @Override
    public void onRequest(Object mObject) {
        // The base handling of mObject runs before body is used as the payload.
        super.onRequest(mObject);
        SearchDoctorFetcher fetcher = new SearchDoctorFetcher();
        fetcher.deleteTeamOutsideMember(body).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object data) {
                // Skipped when no callback is set, so the reply is then lost.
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

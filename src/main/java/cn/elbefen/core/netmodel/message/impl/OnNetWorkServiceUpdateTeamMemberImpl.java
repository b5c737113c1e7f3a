/*
 * Sends a transfer-captain-right request through SearchDoctorFetcher using the inherited body
 * field, and relays the outcome to mOnNetCallback, passing success data through unchanged and
 * failures as a message string.
 */
package cn.elbefen.core.netmodel.message.impl;

import cn.elbefen.core.Net.message.SearchDoctorFetcher;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnNetWorkServiceUpdateTeamMemberImpl extends OnNetWorkService {


    @Override
    public void onRequest(Object mObject) {
        // The base-class handler runs before body is read on the next lines.
        super.onRequest(mObject);
        SearchDoctorFetcher searchDoctorFetcher = new SearchDoctorFetcher();
        searchDoctorFetcher.transferCaptainRight(body).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object data) {
                // With no callback set, the result is dropped; both branches repeat this null
                // check.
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

/*
 * Sends an account-tenant search through TitanDoctorFetcher using the inherited body field, then
 * passes the asynchronous result or error message on to mOnNetCallback.
 */
package cn.elbefen.core.netmodel.home.impl;

import cn.elbefen.core.Module.TitanDoctor.DocAccountTenantsInfo;
import cn.elbefen.core.Net.TitanDoctor.TitanDoctorFetcher;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnNetWorkServiceSearchAccountImpl extends OnNetWorkService {

    @Override
    public void onRequest(Object mObject) {
        super.onRequest(mObject);
        TitanDoctorFetcher fetcher = new TitanDoctorFetcher();
        // The request argument mObject is not read here; the search sends the inherited body field
        // instead.
        fetcher.searchDocAccountTenants(
                body).subscribe(new BaseObserver<DocAccountTenantsInfo>() {

            @Override
            protected void onSuccess(Object data) {
                // Both branches check for null because the callback can be unset, and in that case
                // the result is dropped without notice.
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

/*
 * Searches patients by plan ID through IhcListhomeFetcher, sending the inherited body field, and
 * passes the reply to mOnNetCallback. A BaseObserver typed for MineIhcListDetail forwards success
 * data unchanged and failure messages as strings.
 */
package cn.elbefen.core.netmodel.message.impl;

import cn.elbefen.core.Module.mine.MineIhcListDetail;
import cn.elbefen.core.Net.Ihc.IhcListhomeFetcher;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnNetWorkServiceSearchPatientPlanImpl extends OnNetWorkService {
    @Override
    public void onRequest(Object mObject) {
        super.onRequest(mObject);
        IhcListhomeFetcher fetcher = new IhcListhomeFetcher();
        // Only body is sent; mObject is used just in the superclass call, and no null check guards
        // the request.
        fetcher.searchPatientsByPlanId(body)
                .subscribe(new BaseObserver<MineIhcListDetail>() {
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

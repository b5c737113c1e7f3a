/*
 * Searches doctors via SearchDoctorFetcher.searchTitanDoctor with the inherited body field and
 * hands the result to mOnNetCallback. onRequest calls the superclass, then subscribes a
 * BaseObserver typed for DoctorCardList whose success and failure overrides each forward to the
 * callback only if one is set.
 */
package cn.elbefen.core.netmodel.message.impl;

import cn.elbefen.core.Module.message.DoctorCardList;
import cn.elbefen.core.Net.message.SearchDoctorFetcher;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnNetWorkServiceSearchDoctorImpl extends OnNetWorkService {
    @Override
    public void onRequest(Object mObject) {
        super.onRequest(mObject);
        SearchDoctorFetcher fetcher = new SearchDoctorFetcher();
        // The search parameters travel in body; mObject itself is not passed to the fetcher.
        fetcher.searchTitanDoctor(body)
                .subscribe(new BaseObserver<DoctorCardList>() {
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

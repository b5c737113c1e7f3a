/*
 * Sets a member nickname within a group via SearchDoctorFetcher.setMemberNickName, using the
 * inherited body field, and reports back through mOnNetCallback. onRequest calls the superclass,
 * sends the request without checking mObject, and forwards the Object-typed reply or failure
 * message when a callback is set.
 */
package cn.elbefen.core.netmodel.message.impl;

import cn.elbefen.core.Net.message.SearchDoctorFetcher;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnNetWorkServiceUpdateGroupSelfNameImpl extends OnNetWorkService {
    @Override
    public void onRequest(Object mObject) {
        super.onRequest(mObject);
        SearchDoctorFetcher fetcher = new SearchDoctorFetcher();
        // Whatever body holds is sent; mObject is not read here apart from the super call.
        fetcher.setMemberNickName(body)
                .subscribe(new BaseObserver<Object>() {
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

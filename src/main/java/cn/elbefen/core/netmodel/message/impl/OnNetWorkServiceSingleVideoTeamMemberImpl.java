/*
 * Fetches a group session signature for the given ID through TitanDoctorFetcher and forwards the
 * result to mOnNetCallback. onRequestGet turns its argument into the ID with toString and
 * subscribes a BaseObserver<String> that relays each outcome.
 */
package cn.elbefen.core.netmodel.message.impl;

import cn.elbefen.core.Net.TitanDoctor.TitanDoctorFetcher;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnNetWorkServiceSingleVideoTeamMemberImpl extends OnNetWorkService {
    @Override
    public void onRequestGet(Object mObject) {
        super.onRequestGet(mObject);
        TitanDoctorFetcher fetcher = new TitanDoctorFetcher();
        // A null argument makes toString throw NullPointerException before any request. Any
        // non-null object is accepted; for example an Integer 42 becomes the ID "42".
        fetcher.getGroupSessionSign(mObject.toString())
                .subscribe(new BaseObserver<String>() {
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

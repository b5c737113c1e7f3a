/*
 * Asks SearchDoctorFetcher.getMobileBackInfo for package info using mObject's string form, then
 * hands the reply to the inherited callback.
 */
package cn.elbefen.core.netmodel.message.impl;

import cn.elbefen.core.Module.message.MobilePackInfo;
import cn.elbefen.core.Net.message.SearchDoctorFetcher;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnNetWorkServiceGetPhonePackageImpl extends OnNetWorkService {
    @Override
    public void onRequestGet(Object mObject) {
        super.onRequestGet(mObject);
        // A null mObject sends no request, and no callback ever fires.
        if (mObject != null) {
            SearchDoctorFetcher fetcher = new SearchDoctorFetcher();
            // toString accepts any object type, so no cast is needed; for a String it is the value
            // itself.
            fetcher.getMobileBackInfo(mObject.toString()).subscribe(new BaseObserver<MobilePackInfo>() {
                @Override
                protected void onSuccess(Object data) {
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
}

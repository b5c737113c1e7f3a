/*
 * Requests the doctor's patient list with the inherited body and hands the card info list, or the
 * failure message, to the callback unchanged.
 */
package cn.elbefen.core.netmodel.home.impl;

import cn.elbefen.core.Module.teletext.TeletextCardInfoList;
import cn.elbefen.core.Net.patient.PatientNetFetcher;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

/**
 * 我的患者
 */
public class OnNetWorkServiceMyPatientImpl extends OnNetWorkService {
    @Override
    public void onRequest(Object mObject) {
        super.onRequest(mObject);

        PatientNetFetcher fetcher = new PatientNetFetcher();
        // Nothing is cached. Each onRequest call creates a fresh fetcher and issues a new request,
        // so repeated calls produce repeated callbacks.
        fetcher.getPatientListByDoc(body)
                .subscribe(new BaseObserver<TeletextCardInfoList>() {
                    @Override
                    protected void onSuccess(Object data) {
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

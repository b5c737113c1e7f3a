/*
 * Requests doctor and title information with the inherited body through onRequest, not
 * onRequestGet, and forwards the doctor info list or failure message to the callback unchanged.
 */
package cn.elbefen.core.netmodel.home.impl;

import cn.elbefen.core.Module.mine.RespDoctorInfoList;
import cn.elbefen.core.Net.TitanDoctor.TitanDoctorFetcher;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

/**
 * 医生和职称
 */
public class OnNetWorkServiceHomeTitleImpl extends OnNetWorkService {

    @Override
    public void onRequest(Object mObject) {
        super.onRequest(mObject);

        TitanDoctorFetcher fetcher = new TitanDoctorFetcher();
        // Nothing is stored here. Whatever registered mOnNetCallback is the only place the result
        // ends up.
        fetcher.getStaffRecordVoInfoForService(body)
                .subscribe(new BaseObserver<RespDoctorInfoList>() {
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

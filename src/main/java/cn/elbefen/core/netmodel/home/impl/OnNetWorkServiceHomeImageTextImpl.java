/*
 * Requests the home page video and image-text counts with the inherited body and relays the
 * outcome to the callback.
 */
package cn.elbefen.core.netmodel.home.impl;

import cn.elbefen.core.Module.Patient.HomeVideoCountInfo;
import cn.elbefen.core.Net.patient.PatientNetFetcher;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

/**
 * 初始化图文和视频数据
 */
public class OnNetWorkServiceHomeImageTextImpl extends OnNetWorkService {

    @Override
    public void onRequest(Object mObject) {
        super.onRequest(mObject);
        // The request is skipped unless the certification status is exactly 5. In that case
        // neither onSuccess nor onFail is called, so the caller gets no response at all.
        if (ApplicationImpl.getCerStatus() != 5) return;
        PatientNetFetcher fetcher = new PatientNetFetcher();
        fetcher.getHomeVideoCount(body).subscribe(new BaseObserver<HomeVideoCountInfo>() {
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

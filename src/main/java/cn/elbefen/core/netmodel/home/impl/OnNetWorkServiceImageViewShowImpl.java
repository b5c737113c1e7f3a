/*
 * Fetches the doctor's configuration and copies its dataStatisticsOpen flag into the HomeShow the
 * caller passed in, so the caller's own instance is updated in place besides receiving the
 * response through the callback. The request runs only when the argument is a HomeShow.
 */
package cn.elbefen.core.netmodel.home.impl;

import cn.elbefen.core.Module.home.HomeShow;
import cn.elbefen.core.Net.Metting.MeetingNetFetcher;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

/**
 * 获取医生配置
 */
public class OnNetWorkServiceImageViewShowImpl extends OnNetWorkService {
    /**
     * Holds the caller's HomeShow between the request and its response. A later call replaces it,
     * so a response to an earlier request can write into the newer object.
     */
    private HomeShow mHomeShow;

    @Override
    public void onRequest(Object mObject){
        super.onRequest(mObject);
        // instanceof is already false for null. Any argument that is not a HomeShow makes the call
        // do nothing and triggers no callback.
        if (mObject!=null && mObject instanceof HomeShow){
            mHomeShow = (HomeShow) mObject;
            MeetingNetFetcher fetcher = new MeetingNetFetcher();
            fetcher.getDoctorConfig(body).subscribe(new BaseObserver<HomeShow>() {
                @Override
                protected void onSuccess(Object data) {
                    if (mOnNetCallback!=null){
                        mOnNetCallback.onSuccess(data);
                    }
                    // The callback is called before the flag is copied, so inside onSuccess it
                    // still sees the caller's object unchanged.
                    HomeShow mShow=(HomeShow)data;
                    if (mHomeShow!=null) {
                        mHomeShow.setDataStatisticsOpen(mShow.dataStatisticsOpen);
                    }
                }

                @Override
                protected void onFail(String message) {
                    if (mOnNetCallback!=null){
                        mOnNetCallback.onFail(message);
                    }
                }
            });

        }
    }
}

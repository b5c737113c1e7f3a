/*
 * Fetches the video visit time reminder settings through SearchDoctorFetcher using the inherited
 * body field, and forwards the success data or failure message to mOnNetCallback.
 */
package cn.elbefen.core.netmodel.message.impl;

import cn.elbefen.core.Module.IM.VideoLengthEntity;
import cn.elbefen.core.Net.message.SearchDoctorFetcher;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnNetWorkServiceVideoLengthImpl extends OnNetWorkService {


    @Override
    public void onRequest(Object mObject) {
        super.onRequest(mObject);
        SearchDoctorFetcher searchDoctorFetcher = new SearchDoctorFetcher();
        // The observer is typed with VideoLengthEntity, but onSuccess receives a plain Object and
        // forwards it without a cast, so callers must cast it themselves.
        searchDoctorFetcher.getVideoVisitTimeRemindSet(body).subscribe(new BaseObserver<VideoLengthEntity>() {
            @Override
            protected void onSuccess(Object data) {
                // A missing callback means the response is discarded without notice.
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

/*
 * Submits a race answer through MeetingNetFetcher.race_answer with the inherited body field and
 * forwards the server's reply or failure message to mOnNetCallback. It uses the same QuickDetail
 * response type as the race detail service.
 */
package cn.elbefen.core.netmodel.message.impl;

import cn.elbefen.core.Module.message.QuickDetail;
import cn.elbefen.core.Net.Metting.MeetingNetFetcher;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnNetWorkServiceQuickRobImpl extends OnNetWorkService {
    @Override
    public void onRequest(Object mObject) {
        super.onRequest(mObject);
        MeetingNetFetcher fetcher = new MeetingNetFetcher();
        // No check on mObject precedes this call, so the request goes out after every
        // super.onRequest call.
        fetcher.race_answer(body).subscribe(new BaseObserver<QuickDetail>() {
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

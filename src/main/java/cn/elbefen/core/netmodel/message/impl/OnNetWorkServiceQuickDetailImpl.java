/*
 * Fetches race detail data via MeetingNetFetcher.race_detail using the inherited body field and
 * relays it to mOnNetCallback. onRequest sends the request unconditionally after the super call,
 * so even a null argument triggers a request.
 */
package cn.elbefen.core.netmodel.message.impl;

import cn.elbefen.core.Module.message.QuickDetail;
import cn.elbefen.core.Net.Metting.MeetingNetFetcher;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnNetWorkServiceQuickDetailImpl extends OnNetWorkService {
    @Override
    public void onRequest(Object mObject) {
        super.onRequest(mObject);
        MeetingNetFetcher fetcher = new MeetingNetFetcher();
        fetcher.race_detail(body).subscribe(new BaseObserver<QuickDetail>() {
            @Override
            protected void onSuccess(Object data) {
                // Both outcomes are dropped silently when no callback is attached.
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

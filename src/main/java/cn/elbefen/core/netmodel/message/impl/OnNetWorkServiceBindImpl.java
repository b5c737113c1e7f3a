/*
 * Sends the inherited body to MeetingNetFetcher.bind and forwards the outcome to the inherited
 * callback as soon as the observer reports it.
 */
package cn.elbefen.core.netmodel.message.impl;

import cn.elbefen.core.Module.message.OpenRecipeSp;
import cn.elbefen.core.Net.Metting.MeetingNetFetcher;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnNetWorkServiceBindImpl extends OnNetWorkService {

    @Override
    public void onRequest(Object mObject) {
        super.onRequest(mObject);
        MeetingNetFetcher fetcher = new MeetingNetFetcher();
        // onSuccess takes Object, so data reaches the callback untyped whatever the observer's
        // type argument is.
        fetcher.bind(body).subscribe(new BaseObserver<OpenRecipeSp>() {
            @Override
            protected void onSuccess(Object data) {
                // With no callback set, the result is discarded.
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

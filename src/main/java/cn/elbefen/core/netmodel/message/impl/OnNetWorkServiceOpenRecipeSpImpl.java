/*
 * Requests a bind operation through MeetingNetFetcher.getBind and forwards its outcome to
 * mOnNetCallback. onRequest calls the superclass, then sends the inherited body field only when
 * the argument is non-null.
 */
package cn.elbefen.core.netmodel.message.impl;

import cn.elbefen.core.Module.message.OpenRecipeSp;
import cn.elbefen.core.Net.Metting.MeetingNetFetcher;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnNetWorkServiceOpenRecipeSpImpl extends OnNetWorkService {
    @Override
    public void onRequest(Object mObject) {
        super.onRequest(mObject);
        // A null argument skips the request entirely, so the callback receives neither success nor
        // failure. The argument only gates the call; body is what gets sent.
        if (mObject != null) {
            MeetingNetFetcher fetcher = new MeetingNetFetcher();
            fetcher.getBind(body).subscribe(new BaseObserver<OpenRecipeSp>() {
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

}

/*
 * Runs a register search through ArrangeFetcher using the inherited body field and relays the
 * result to mOnNetCallback. onRequest calls the superclass first and then subscribes a
 * BaseObserverArrang rather than a BaseObserver, so success and failure reach the callback through
 * that observer's hooks.
 */
package cn.elbefen.core.netmodel.message.impl;

import cn.elbefen.core.Net.message.ArrangeFetcher;
import cn.elbefen.declare.net.BaseObserverArrang;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnNetWorkServiceImageHaveImpl extends OnNetWorkService {
    @Override
    public void onRequest(Object mObject) {
        super.onRequest(mObject);


        ArrangeFetcher fetcher = new ArrangeFetcher();


        // The request sends the inherited body field, not mObject; the argument only reaches the
        // superclass call.
        fetcher.searchRegister(body).subscribe(new BaseObserverArrang<Object>() {
            @Override
            protected void onSuccess(Object data) {
                if( mOnNetCallback != null ){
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

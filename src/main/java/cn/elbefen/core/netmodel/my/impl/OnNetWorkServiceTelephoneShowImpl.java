/*
 * Requests a configuration through MineRetroFetcher.getDoctorBookConfig using the inherited body
 * field, and forwards its success data or failure message to mOnNetCallback when one is set.
 */
package cn.elbefen.core.netmodel.my.impl;

import cn.elbefen.core.Net.Mine.MineRetroFetcher;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnNetWorkServiceTelephoneShowImpl extends OnNetWorkService {

    @Override
    public void onRequest(Object mObject) {
        // The base handler runs before body is read below.
        super.onRequest(mObject);

        MineRetroFetcher mMineRetroFetcher = new MineRetroFetcher();
        // The observer is typed Object, so the data reaches the callback with no conversion.
        mMineRetroFetcher.getDoctorBookConfig(body).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object data) {
                // A missing callback drops the result.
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

/*
 * Queries an order count through timeOrderCount and forwards the result or failure message to the
 * callback, logging each outcome under the tag "==>".
 */
package cn.elbefen.core.netmodel.home.impl;

import android.util.Log;

import cn.elbefen.core.Net.Home.HomeCmsSpeedFetcher;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

/**
 * 查询订单数量
 */
public class OnNetWorkServiceNoReceptionImpl extends OnNetWorkService {

    @Override
    public void onRequestGet(Object mObject) {
        super.onRequestGet(mObject);

        HomeCmsSpeedFetcher mHomeCmsSpeedFetcher = new HomeCmsSpeedFetcher();

        mHomeCmsSpeedFetcher.timeOrderCount().subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object data) {
                if (mOnNetCallback != null) {
                    // The log calls sit inside the null check, so when no callback is registered
                    // neither the data nor the error is logged.
                    Log.d("==>","onSuccess data = " + data);
                    mOnNetCallback.onSuccess(data);
                }
            }

            @Override
            protected void onFail(String message) {
                if (mOnNetCallback != null) {
                    Log.d("==>","onFail message = " + message);
                    mOnNetCallback.onFail(message);
                }
            }
        });

    }


}

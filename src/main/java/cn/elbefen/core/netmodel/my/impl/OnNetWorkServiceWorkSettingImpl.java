/*
 * Sends a setting request through MineRetroFetcher.openDcotorAccept using the inherited body
 * field, and forwards the success data or failure message to mOnNetCallback when one is set.
 */
package cn.elbefen.core.netmodel.my.impl;

import cn.elbefen.core.Net.Mine.MineRetroFetcher;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

/*
* 开通坐诊接口
*
* */
public class OnNetWorkServiceWorkSettingImpl extends OnNetWorkService {

    @Override
    public void onRequest(Object mObject) {
        // The base handler runs before body is read below.
        super.onRequest(mObject);

        MineRetroFetcher mMineRetroFetcher = new MineRetroFetcher();
        // The observer is typed Object, so the response reaches the callback as it arrives.
        mMineRetroFetcher.openDcotorAccept(body).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object data) {
                // Without a callback the outcome is dropped.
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

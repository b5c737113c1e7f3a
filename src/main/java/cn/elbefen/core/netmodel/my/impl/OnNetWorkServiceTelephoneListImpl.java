/*
 * Requests a list through MineRetroFetcher.searchDoctorBookList using the inherited body field,
 * and forwards the returned data or failure message to mOnNetCallback when one is set.
 */
package cn.elbefen.core.netmodel.my.impl;

import cn.elbefen.core.Net.Mine.MineRetroFetcher;
import cn.elbefen.core.netmodel.my.result.TelephoneItem;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

import java.util.List;

public class OnNetWorkServiceTelephoneListImpl extends OnNetWorkService {

    @Override
    public void onRequest(Object mObject) {
        // The base handler runs before body is read, so this order must be kept.
        super.onRequest(mObject);

        MineRetroFetcher mMineRetroFetcher = new MineRetroFetcher();
        // Typed as List<TelephoneItem>, but onSuccess receives a plain Object and passes it on
        // uncast, so callers must cast it to the list.
        mMineRetroFetcher.searchDoctorBookList(body).subscribe(new BaseObserver<List<TelephoneItem>>() {
            @Override
            protected void onSuccess(Object data) {
                // Without a callback the result is discarded.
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

/*
 * Looks up counsel detail by id. mObject is taken as the id string,
 * TeletextNetFetcher.counselDetail runs the request, and the result goes to the inherited
 * callback.
 */
package cn.elbefen.core.netmodel.message.impl;

import cn.elbefen.core.Module.teletext.TeletextOrderInfo;
import cn.elbefen.core.Net.Teletext.TeletextNetFetcher;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnNetWorkServiceCounseDetailImpl extends OnNetWorkService {
    @Override
    public void onRequestGet(Object mObject) {
        super.onRequestGet(mObject);
        // There is no null check: a null mObject becomes a null id that is passed on to
        // counselDetail, and a non-String throws ClassCastException.
        String id = (String) mObject;
        TeletextNetFetcher fetcher = new TeletextNetFetcher();
        fetcher.counselDetail(id).subscribe(new BaseObserver<TeletextOrderInfo>() {
            @Override
            protected void onSuccess(Object data) {
                // The callback is optional; without one, the reply is dropped.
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

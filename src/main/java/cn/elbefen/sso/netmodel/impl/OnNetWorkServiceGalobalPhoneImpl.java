/*
 * Fetches a key-value setting through GlobalKeyNetFetcher, sending the inherited body as the
 * request. It relays the HstSwitchInfo or the error text to the callback.
 */
package cn.elbefen.sso.netmodel.impl;

import cn.elbefen.declare.net.BaseObserverdGloabl;
import cn.elbefen.declare.net.OnNetWorkService;
import cn.elbefen.sso.model.HstSwitchInfo;
import cn.elbefen.sso.net.filesPush.GlobalKeyNetFetcher;

public class OnNetWorkServiceGalobalPhoneImpl extends OnNetWorkService {

    @Override
    public void onRequest(Object mObject) {
        super.onRequest(mObject);
        GlobalKeyNetFetcher fetcher=new GlobalKeyNetFetcher();
        // This observer type, not BaseObserver, is the one paired with GlobalKeyNetFetcher here.
        // The info it yields is passed on without a null check.
        fetcher.getKeyValueInfos(body).subscribe(new BaseObserverdGloabl<HstSwitchInfo>() {
            @Override
            protected void onSuccess(Object o) { HstSwitchInfo info = (HstSwitchInfo) o;
                if (mOnNetCallback!=null){
                    mOnNetCallback.onSuccess(info);
                }
            }

            @Override
            protected void onFail(String errMsg) {
                if (mOnNetCallback!=null){
                    mOnNetCallback.onFail(errMsg);
                }
            }
        });
    }
}

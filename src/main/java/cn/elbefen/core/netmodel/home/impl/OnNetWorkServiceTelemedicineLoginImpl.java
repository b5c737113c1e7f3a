/*
 * Sends a phone login through HomePageMeetingNetFetcher.loginByPhone and passes the outcome to
 * mOnNetCallback without changing any local state.
 */
package cn.elbefen.core.netmodel.home.impl;

import cn.elbefen.core.Net.Home.HomePageMeetingNetFetcher;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnNetWorkServiceTelemedicineLoginImpl extends OnNetWorkService {

    @Override
    public void onRequest(Object mObject) {
        super.onRequest(mObject);
        HomePageMeetingNetFetcher mHomePageMeetingNetFetcher = new HomePageMeetingNetFetcher();
        // The login payload comes from the inherited body field, not from mObject. The observer is
        // typed Object, so no response shape is assumed here.
        mHomePageMeetingNetFetcher.loginByPhone(body).subscribe(new BaseObserver<Object>() {

            @Override
            protected void onSuccess(Object data) {
                if(mOnNetCallback != null){
                    mOnNetCallback.onSuccess(data);
                }
            }

            @Override
            protected void onFail(String message) {
                // onFail carries only a message string, which is passed on unchanged.
                if(mOnNetCallback != null){
                    mOnNetCallback.onFail(message);
                }
            }
        });
    }
}

/*
 * Calls HomePageMeetingNetFetcher.sendNote with the string form of mObject and passes the result
 * or error message on to mOnNetCallback.
 */
package cn.elbefen.core.netmodel.home.impl;

import cn.elbefen.core.Net.Home.HomePageMeetingNetFetcher;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnNetWorkServiceTelemedicineLoginSendCodeImpl extends OnNetWorkService {

    @Override
    public void onRequestGet(Object mObject) {
        super.onRequestGet(mObject);
        HomePageMeetingNetFetcher mHomePageMeetingNetFetcher = new HomePageMeetingNetFetcher();
        // mObject must be non-null because toString is called on it directly; any object works,
        // for example Integer 42 is sent as "42".
        mHomePageMeetingNetFetcher.sendNote(mObject.toString()).subscribe(new BaseObserver<Object>() {

            @Override
            protected void onSuccess(Object data) {
                // Success data is whatever the server returned, passed on untyped.
                if(mOnNetCallback != null){
                    mOnNetCallback.onSuccess(data);
                }
            }

            @Override
            protected void onFail(String message) {
                if(mOnNetCallback != null){
                    mOnNetCallback.onFail(message);
                }
            }
        });
    }
}

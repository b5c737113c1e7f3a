/*
 * Handles a GET-style request by calling HomePageMeetingNetFetcher.unbind with no arguments, then
 * forwards its success data or failure message to mOnNetCallback when one is set.
 */
package cn.elbefen.core.netmodel.my.impl;

import cn.elbefen.core.Net.Home.HomePageMeetingNetFetcher;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnNetWorkServiceAccountUnbindImpl extends OnNetWorkService {

    @Override
    public void onRequestGet(Object mObject) {
        // mObject goes only to the base handler; the unbind call takes no request data.
        super.onRequestGet(mObject);

        HomePageMeetingNetFetcher mHomePageMeetingNetFetcher = new HomePageMeetingNetFetcher();
        mHomePageMeetingNetFetcher.unbind().subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object data) {
                // Without a callback the response is discarded.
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

/*
 * Looks up a meeting user id through HomePageMeetingNetFetcher.getUserId, keyed by the string form
 * of mObject. It passes the MeetUserId result or the error message to mOnNetCallback.
 */
package cn.elbefen.core.netmodel.home.impl;

import cn.elbefen.core.Net.Home.HomePageMeetingNetFetcher;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;
import cn.elbefen.framework.entity.MeetUserId;

public class OnNetWorkServiceUserIdImpl extends OnNetWorkService {

    @Override
    public void onRequestGet(Object mObject) {
        super.onRequestGet(mObject);
        HomePageMeetingNetFetcher mHomePageMeetingNetFetcher = new HomePageMeetingNetFetcher();
        // Calling toString on a null mObject throws NullPointerException before any request
        // starts.
        mHomePageMeetingNetFetcher.getUserId(mObject.toString()).subscribe(new BaseObserver<MeetUserId>() {

            @Override
            protected void onSuccess(Object data) {
                // The result is passed on as received with no caching; every call builds a new
                // fetcher and a new request.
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

/*
 * Fetches the current meeting user from HomePageMeetingNetFetcher.currUser and passes the result
 * or error message straight to mOnNetCallback.
 */
package cn.elbefen.core.netmodel.home.impl;

import cn.elbefen.core.Module.home.MeetInfo;
import cn.elbefen.core.Net.Home.HomePageMeetingNetFetcher;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnNetWorkServiceTelemedicineImpl extends OnNetWorkService {

    @Override
    public void onRequestGet(Object mObject) {
        super.onRequestGet(mObject);
        HomePageMeetingNetFetcher mHomePageMeetingNetFetcher = new HomePageMeetingNetFetcher();
        // mObject is ignored because currUser takes no parameters, so every call sends the same
        // request.
        mHomePageMeetingNetFetcher.currUser().subscribe(new BaseObserver<MeetInfo>() {

            @Override
            protected void onSuccess(Object data) {
                // data is typed Object even though the observer is declared for MeetInfo, so
                // receivers must cast it themselves.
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

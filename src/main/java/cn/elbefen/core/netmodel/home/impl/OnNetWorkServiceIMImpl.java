/*
 * Queries the current user's IM record through onRequestGet and forwards the result or failure
 * message to the callback without storing it.
 */
package cn.elbefen.core.netmodel.home.impl;

import cn.elbefen.core.Module.IM.MeetIm;
import cn.elbefen.core.Net.Home.HomePageMeetingNetFetcher;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

/**
 * 查询当前用户的信息
 */
public class OnNetWorkServiceIMImpl extends OnNetWorkService {

    @Override
    public void onRequestGet(Object mObject){
        super.onRequestGet(mObject);
        HomePageMeetingNetFetcher mHomePageMeetingNetFetcher = new HomePageMeetingNetFetcher();
        // mObject only reaches super.onRequestGet. currUserIm takes no parameters, so the argument
        // does not change the query.
        mHomePageMeetingNetFetcher.currUserIm().subscribe(new BaseObserver<MeetIm>() {
            @Override
            protected void onSuccess(Object data) {
                if (mOnNetCallback!=null){
                    mOnNetCallback.onSuccess(data);
                }
            }

            @Override
            protected void onFail(String message) {
                if (mOnNetCallback!=null){
                    mOnNetCallback.onFail(message);
                }
            }
        });
    }
}

/*
 * Performs the token login request and relays the raw response, or the failure message, to the
 * callback without storing anything.
 */
package cn.elbefen.core.netmodel.home.impl;

import cn.elbefen.core.Net.Home.HomePageMeetingNetFetcher;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

/**
 * 获取登录信息
 */
public class OnNetWorkServiceLoginByTokenImpl extends OnNetWorkService {

    @Override
    public void onRequestGet(Object mObject){
        super.onRequestGet(mObject);
        HomePageMeetingNetFetcher mHomePageMeetingNetFetcher = new HomePageMeetingNetFetcher();
        // The observer is typed Object, so interpreting the shape of the response is left entirely
        // to the callback.
        mHomePageMeetingNetFetcher.loginByToken().subscribe(new BaseObserver<Object>() {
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

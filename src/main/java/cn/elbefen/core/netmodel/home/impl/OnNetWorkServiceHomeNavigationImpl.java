/*
 * Loads the home navigation menu, using the string form of the request argument, and relays the
 * item list or error message to the callback without further processing.
 */
package cn.elbefen.core.netmodel.home.impl;

import cn.elbefen.core.Module.home.HomeNavigationItem;
import cn.elbefen.core.Net.Home.HomePageNavigationFetcher;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

import java.util.List;

/**
 * 获取导航菜单
 */
public class OnNetWorkServiceHomeNavigationImpl extends OnNetWorkService {

    @Override
    public void onRequestGet(Object mObject) {
        super.onRequestGet(mObject);

        HomePageNavigationFetcher fetcher = new HomePageNavigationFetcher();
        // The argument is turned into a String with toString, so a null argument throws a
        // NullPointerException here. For example, passing the Integer 3 sends "3" to getMenu.
        fetcher.getMenu(mObject.toString())
                .subscribe(new BaseObserver<List<HomeNavigationItem>>() {
                    @Override
                    protected void onSuccess(Object data) {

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

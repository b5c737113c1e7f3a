/*
 * Loads the home navigation items for the logged-in user and tells the home view whether to show
 * the home area. onApply acts only when the registered callback is an OnPreSenterHomeService and a
 * user is logged in. It then gets the HOME_NAVIGATION network service from OnHomeFacory, attaches
 * a callback and sends a GET keyed by the user's doctorId. An empty list hides home, a non-empty
 * list shows home and passes the list on, and a failure shows the message as a toast before
 * reporting onFail. The mObject argument is not used.
 */
package cn.elbefen.core.mvp.home.impl;

import cn.elbefen.core.Module.home.HomeNavigationItem;
import cn.elbefen.core.mvp.home.service.OnPreSenterHomeService;
import cn.elbefen.core.netmodel.home.factory.OnHomeEnum;
import cn.elbefen.core.netmodel.home.factory.OnHomeFacory;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.mvp.OnPresentService;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;

import java.util.List;

public class OnPresentServiceHomeNavigationImpl extends OnPresentService {
    /**
     * Reassigned from mOnPreCallback on each onApply; the anonymous callbacks read this field
     * rather than a local copy, so they report to whichever service it holds when the response
     * arrives.
     */
    private OnPreSenterHomeService mOnPreSenterHomeService;

    @Override
    public void onApply(Object mObject) {
        if (mOnPreCallback instanceof OnPreSenterHomeService) {
            mOnPreSenterHomeService = (OnPreSenterHomeService) mOnPreCallback;
            if (mOnPreSenterHomeService != null) {
                UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                if (userInfo != null) {
                    OnNetWorkService mOnNetWorkService = OnHomeFacory.getChatService(OnHomeEnum.HOME_NAVIGATION.getNameType());
                    if (mOnNetWorkService != null) {
                        // The callback is attached before onRequestGet below, so the service
                        // already has a handler when the request goes out.
                        mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                List<HomeNavigationItem> mHomeNavigationItemList = (List<HomeNavigationItem>) data;
                                if (mHomeNavigationItemList != null && mOnPreSenterHomeService != null) {
                                    // A null list triggers neither call; size 0 calls HideHome,
                                    // and any positive size, e.g. 3 items, calls showHome and then
                                    // onSuccess with those 3 items.
                                    if (mHomeNavigationItemList.size() == 0) {
                                        mOnPreSenterHomeService.HideHome();
                                    }
                                    if (mHomeNavigationItemList.size() > 0) {
                                        mOnPreSenterHomeService.showHome();
                                        mOnPreSenterHomeService.onSuccess(mHomeNavigationItemList);
                                    }
                                }
                            }

                            @Override
                            public void onFail(String message) {
                                if (mOnPreSenterHomeService != null) {
                                    mOnPreSenterHomeService.onToastMessage(message);
                                    mOnPreSenterHomeService.onFail();
                                }
                            }
                        });

                        // The logged-in user's doctorId is the only value sent with the GET.
                        mOnNetWorkService.onRequestGet(userInfo.doctorId);
                    }
                }
            }
        }
    }
}

/*
 * Fetches the service items for the logged-in doctor, using the doctorId from the login service's
 * current UserInfo, and passes the result or failure message straight to the callback. It issues
 * the same getServiceItem request as the department lookup but writes no shared state, so the list
 * only reaches the caller.
 */
package cn.elbefen.core.netmodel.home.impl;

import cn.elbefen.core.Module.meeting.HomeMineInfo;
import cn.elbefen.core.Net.Metting.MeetingNetFetcher;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

import java.util.List;

/**
 * 网络请求
 */
public class OnNetWorkServiceGetServiceItemImpl extends OnNetWorkService {

    @Override
    public void onRequestGet(Object mObject) {
        super.onRequestGet(mObject);

        // doctorId is taken when the request starts. A user change after this point does not alter
        // the query already sent.
        UserInfo mUserInfo =(UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        MeetingNetFetcher mMeetingNetFetcher = new MeetingNetFetcher();
        mMeetingNetFetcher.getServiceItem(mUserInfo.doctorId).subscribe(new BaseObserver<List<HomeMineInfo>>() {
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

/*
 * Fetches a monthly average time for one plan of the logged-in doctor. mObject carries the plan
 * id, the doctor id comes from the login service's user info, and the reply goes to the inherited
 * callback.
 */
package cn.elbefen.core.netmodel.message.impl;

import cn.elbefen.core.Net.Ihc.IhcListhomeFetcher;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnNetWorkServiceAvgTimeMonthImpl extends OnNetWorkService {
    @Override
    public void onRequestGet(Object mObject) {
        super.onRequestGet(mObject);
        // A null mObject sends nothing and never calls back.
        if (mObject != null) {
            // mObject must be a String; any other type throws ClassCastException here.
            String planId = (String) mObject;
            // Reads the current login's user info; its doctorId becomes the first request
            // argument.
            UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
            IhcListhomeFetcher fetcher = new IhcListhomeFetcher();
            fetcher.getAvgTimeByMonth(mUserInfo.doctorId, planId).subscribe(new BaseObserver<Object>() {
                @Override
                protected void onSuccess(Object data) {
                    if (mOnNetCallback != null) {
                        mOnNetCallback.onSuccess(data);
                    }
                }

                @Override
                protected void onFail(String msg) {
                    if (mOnNetCallback != null) {
                        mOnNetCallback.onFail(msg);
                    }
                }
            });
        }
    }

}

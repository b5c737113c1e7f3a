/*
 * Asks the server whether the logged-in doctor may issue prescriptions and passes the answer to
 * mOnNetCallback. onRequestGet does not use its argument for the query: it takes the doctor ID
 * from the login service's current UserInfo and subscribes a BaseObserver<String> that forwards
 * the success data or failure message.
 */
package cn.elbefen.core.netmodel.message.impl;

import cn.elbefen.core.Net.Metting.MeetingNetFetcher;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnNetWorkServiceOpenCaseIsAllowImpl extends OnNetWorkService {
    @Override
    public void onRequestGet(Object mObject) {
        super.onRequestGet(mObject);
        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        // If getUserInfo returns null, this read throws NullPointerException and no request is
        // sent.
        String doctorId = mUserInfo.doctorId;
        MeetingNetFetcher mMeetingNetFetcher = new MeetingNetFetcher();
        mMeetingNetFetcher.checkDoctorPrescription(doctorId)
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(Object data) {
                        // The data is passed on as received, so callers must cast it themselves.
                        if (null != mOnNetCallback) {
                            mOnNetCallback.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        if (null != mOnNetCallback) {
                            mOnNetCallback.onFail(message);
                        }
                    }
                });

    }

}

/*
 * Loads the set-meal participant list for the logged-in doctor and passes the result or error
 * message to the inherited mOnNetCallback. onRequestGet does not use its argument for the request:
 * it reads the doctor ID from the login service's current user info and subscribes a BaseObserver
 * that forwards each outcome.
 */
package cn.elbefen.core.netmodel.message.impl;

import cn.elbefen.core.Module.mine.IhcList;
import cn.elbefen.core.Net.Ihc.IhcListhomeFetcher;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnNetWorkServiceIHCSPListImpl extends OnNetWorkService {
    @Override
    public void onRequestGet(Object mObject) {
        super.onRequestGet(mObject);
        // The cast assumes the login service returns a UserInfo; if getUserInfo returns null,
        // reading doctorId below throws NullPointerException before any request is made.
        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        IhcListhomeFetcher fetcher = new IhcListhomeFetcher();
        fetcher.getSetMealParticipantsByDoctorId(mUserInfo.doctorId)
                .subscribe(new BaseObserver<IhcList>() {
                    @Override
                    protected void onSuccess(Object data) {
                        // Success data is handed on as the Object received, so the callback must
                        // cast it itself.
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

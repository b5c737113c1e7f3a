/*
 * Fetches an order by plan ID through IhcListhomeFetcher.getOrderById and relays the reply to
 * mOnNetCallback. onRequestGet expects the plan ID as a String, returns early on null, and
 * subscribes a BaseObserver typed for PersionCount that forwards the success data or failure
 * message.
 */
package cn.elbefen.core.netmodel.message.impl;

import cn.elbefen.core.Module.member.PersionCount;
import cn.elbefen.core.Net.Ihc.IhcListhomeFetcher;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnNetWorkServiceTeamPersonImpl extends OnNetWorkService {
    @Override
    public void onRequestGet(Object mObject) {
        super.onRequestGet(mObject);
        // On a null argument no request is made and the callback is never called, so a caller
        // waiting on it gets no reply.
        if (mObject == null) {
            return;
        }
        // A non-null argument that is not a String makes this cast throw ClassCastException.
        String planId = (String) mObject;
        UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        IhcListhomeFetcher fetcher = new IhcListhomeFetcher();
        fetcher.getOrderById(planId)
                .subscribe(new BaseObserver<PersionCount>() {
                    @Override
                    protected void onSuccess(Object data) {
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

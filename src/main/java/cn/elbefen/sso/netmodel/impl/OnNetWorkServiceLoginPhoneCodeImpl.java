/*
 * Calls SsoNetFetcher.loginMessage with the inherited body and relays the UserInfo or error text
 * to mOnNetCallback. The callback is checked for null on each path.
 */
package cn.elbefen.sso.netmodel.impl;

import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;
import cn.elbefen.sso.net.SsoNetFetcher;

public class OnNetWorkServiceLoginPhoneCodeImpl extends OnNetWorkService{
    @Override
    public void onRequest(Object mObject) {
        super.onRequest(mObject);
        SsoNetFetcher fetcher=new SsoNetFetcher();
        fetcher.loginMessage(body).subscribe(new BaseObserver<UserInfo>() {
            @Override
            protected void onSuccess(Object o) { UserInfo userInfo = (UserInfo) o;
                if (mOnNetCallback!=null){
                    mOnNetCallback.onSuccess(userInfo);
                }
            }

            @Override
            protected void onFail(String errMsg) {
                if (mOnNetCallback!=null){
                    mOnNetCallback.onFail(errMsg);
                }
            }
        });
    }
}

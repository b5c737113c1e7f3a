/*
 * Registers and unregisters the device's push client id with the backend through
 * MessagePushNetFetcher, sending a JSON ReqRegisterPush built with the literal "2" and the id.
 * registerPush ignores every result and skips users with an empty token or tenant "1006".
 * removePush uses the pushId stored on the logged-in user, reports the outcome to an optional
 * callback, and treats a missing pushId as nothing to remove.
 */
package cn.elbefen.sso.utils;

import android.content.Context;

import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.util.Textviews;
import cn.elbefen.sso.model.ReqRegisterPush;
import cn.elbefen.sso.net.messagePush.MessagePushNetFetcher;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 推送注册
 */

public class PushUtil {
    /**
     * Has an empty body; the context argument is not used.
     */
    public static void initPush(Context context) {
    }

    public static void registerPush(String clientId) {
        // A logged-in user must exist here, since its token is read directly.
        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        // For example, a user of tenant "1006" with a valid token still returns here and sends no
        // request.
        if (Textviews.isNull(mUserInfo.token) || "1006".equals(mUserInfo.tenantId)) {
            return;
        }
        ReqRegisterPush push = new ReqRegisterPush("2", clientId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(push));
        MessagePushNetFetcher fetcher = new MessagePushNetFetcher();
        // Every handler is empty, so callers never learn whether registration worked.
        fetcher.registerPush(body).subscribe(new Observer<FetcherResponse<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<Object> stringFetcherResponse) {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 注销
     */
    public static void removePush(Context context, final IBaseCallBack mIBaseCallBack) {
        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();

        // With no logged-in user, neither callback method is called.
        if (mUserInfo != null) {
            // A null or empty pushId counts as already removed and reports success without a
            // request.
            if (mUserInfo.pushId != null && !mUserInfo.pushId.equals("")) {
                ReqRegisterPush push = new ReqRegisterPush("2", mUserInfo.pushId);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(push));
                MessagePushNetFetcher fetcher = new MessagePushNetFetcher();
                fetcher.removePush(body).subscribe(new Observer<FetcherResponse<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FetcherResponse<Object> stringFetcherResponse) {
                        // A null response returns without calling either callback method.
                        if (stringFetcherResponse == null) {
                            return;
                        }
                        // Any non-zero code is an error; code 0 reports success with an empty
                        // string.
                        if (stringFetcherResponse.code != 0) {
                            if (mIBaseCallBack != null) {
                                mIBaseCallBack.onError("", -1, "");
                            }
                        } else {
                            if (mIBaseCallBack != null) {
                                mIBaseCallBack.onSuccess("");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parse failures reach the callback with an empty message, so
                        // the cause is not passed on.
                        if (mIBaseCallBack != null) {
                            mIBaseCallBack.onError("", -1, "");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                });
            } else {
                if (mIBaseCallBack != null) {
                    mIBaseCallBack.onSuccess("");
                }
            }
        }
    }
}

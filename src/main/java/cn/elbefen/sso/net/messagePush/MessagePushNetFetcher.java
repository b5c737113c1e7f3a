/*
 * registerPush and removePush are the two halves of the push binding. Both forward the caller's
 * JSON body unchanged, subscribe on the io scheduler, observe on the main thread and fall back to
 * HttpResponseFunc on error. They share no state, so pairing a registration with a later removal
 * is left to the caller.
 */
package cn.elbefen.sso.net.messagePush;

import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.net.FetcherBase;
import cn.elbefen.declare.net.HttpResponseFunc;
import cn.elbefen.declare.net.NetConst;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

/**
 * Binds and unbinds the device's push token for the logged-in doctor, on the IH API host.
 */
public class MessagePushNetFetcher extends FetcherBase {
    private static final String TAG = "MessagePushNetFetcher";

    public MessagePushNetFetcher() {
        super(MessagePushNetService.class);
    }

    /**注册推送
     */
    public Observable<FetcherResponse<Object>> registerPush(RequestBody body) {
        return ((MessagePushNetService) createService()).registerPush(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<Object>>());
    }

    /**解除推送绑定
     */
    public Observable<FetcherResponse<Object>> removePush(RequestBody body) {
        // The removal body is built by the caller just as for registration; nothing here checks
        // that a matching registerPush happened.
        return ((MessagePushNetService) createService()).removePush(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<Object>>());
    }

    @Override
    protected String getBaseUrl() {
        return NetConst.getBaseIHApiUrl();
    }
}

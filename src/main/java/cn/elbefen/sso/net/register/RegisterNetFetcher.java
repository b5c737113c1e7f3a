/*
 * Wraps four RegisterNetService calls in RxJava chains against NetConst.getBaseIHApiUrl. Each
 * method obtains a service from createService, runs the call on the IO scheduler and emits on the
 * Android main thread. Errors are routed through HttpResponseFunc.
 * OnNetWorkServiceCreateAccoutImpl and OnNetCancelAccountImpl subscribe to these Observables and
 * forward the results to their callbacks.
 */
package cn.elbefen.sso.net.register;

import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.net.FetcherBase;
import cn.elbefen.declare.net.HttpResponseFunc;
import cn.elbefen.declare.net.NetConst;
import cn.elbefen.sso.model.CancelAccountBean;
import cn.elbefen.sso.model.RespSetMessage;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class RegisterNetFetcher extends FetcherBase {
    private static final String TAG = "RegisterNetFetcher";

    public RegisterNetFetcher() {
        super(RegisterNetService.class);
    }

    /**注册
     */
    public Observable<FetcherResponse<String>> register(RequestBody requestBody) {
        // The request body is forwarded untouched, and the server's payload arrives as a String.
        return ((RegisterNetService) createService()).register(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<String>>());
    }

    /**填写个人信息
     */
    public Observable<FetcherResponse<RespSetMessage>> setMessage(RequestBody requestBody) {
        return ((RegisterNetService) createService()).setMessage(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<RespSetMessage>>());
    }

    /**验证手机号是否注册
     */
    public Observable<FetcherResponse<Object>> createAccountCheckCode(RequestBody requestBody) {
        // OnNetWorkServiceCreateAccoutImpl calls this with its inherited body and passes the
        // Object payload straight to its callback.
        return ((RegisterNetService) createService()).createAccountCheckCode(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<Object>>());
    }
    /**获取注销信息
     */
    public Observable<FetcherResponse<CancelAccountBean>> getGlobalKeyValueInfo(String key) {
        // key is sent as is. For example, OnNetCancelAccountImpl passes
        // "titan_doctor_app_cancel_user".
        return ((RegisterNetService)createService()).getGlobalKeyValueInfo(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<CancelAccountBean>>());
    }

    @Override
    protected String getBaseUrl() {
        return NetConst.getBaseIHApiUrl();
    }
}

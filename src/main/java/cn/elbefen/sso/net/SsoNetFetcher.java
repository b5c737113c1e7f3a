/*
 * Turns each SsoNetService endpoint into an Observable that is ready to subscribe, all bound to
 * the IH API base URL. Every method gets a new service through createService, calls one endpoint
 * with the caller's body, subscribes on the io scheduler and observes on the main thread. No state
 * is kept, so the calls are independent. In password recovery the caller sets the order:
 * sendToDoctor sends the code, checkDocAccountMobile checks it and returns the account id, and
 * that id then goes into the body for resetDocAccountPwd.
 */
package cn.elbefen.sso.net;

import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.net.FetcherBase;
import cn.elbefen.declare.net.HttpResponseFunc;
import cn.elbefen.declare.net.NetConst;
import cn.elbefen.sso.model.Logo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

/**
 * Login, logout, password reset and app configuration fetcher on the IH API host. Results arrive
 * on the main thread, and HttpResponseFunc takes over any error.
 */
public class SsoNetFetcher extends FetcherBase {
    private static final String TAG = "SsoNetFetcher";

    public SsoNetFetcher() {
        super(SsoNetService.class);
    }

    /**账号密码登录
     */
    public Observable<FetcherResponse<UserInfo>> login(RequestBody body) {
        // The body is passed through untouched; the caller serializes the credentials, and a
        // successful reply carries UserInfo in data.
        return ((SsoNetService) createService()).login(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<UserInfo>>());
    }

    /**手机号验证码登录
     */
    public Observable<FetcherResponse<UserInfo>> loginMessage(RequestBody body) {
        // Same chain as login but on loginMessage, so both login paths yield a FetcherResponse of
        // UserInfo and can share one result handler.
        return ((SsoNetService) createService()).loginMessage(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<UserInfo>>());
    }

    /**退出登录
     */
    public Observable<FetcherResponse<String>> logout() {
        // logout is the only call here without a body; SsoNetService maps it to a GET.
        return ((SsoNetService) createService()).logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<String>>());
    }

    /**给医生发送验证码
     */
    public Observable<FetcherResponse<Object>> sendToDoctor(RequestBody body) {
        return ((SsoNetService) createService()).sendToDoctor(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<Object>>());
    }

    /**校验手机号和验证码, 返回医生账号ID
     */
    public Observable<FetcherResponse<String>> checkDocAccountMobile(RequestBody body) {
        // The String in data is the doctor account id that a later ResetDocAccountPwdRequest needs
        // as docAccountId.
        return ((SsoNetService) createService()).checkDocAccountMobile(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<String>>());
    }

    /**重置密码
     */
    public Observable<FetcherResponse<String>> resetDocAccountPwd(RequestBody body) {
        return ((SsoNetService) createService()).resetDocAccountPwd(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<String>>());
    }

    /**获取LOGO及协议
     */
    public Observable<FetcherResponse<Logo>> getLogo(RequestBody body) {
        // getLogo and getAppAgreementConfig both decode into Logo, so one model carries the logo
        // data and the agreement settings.
        return ((SsoNetService) createService()).getLogo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<Logo>>());
    }

    /**获取医生、药师的协议配置
     */
    public Observable<FetcherResponse<Logo>> getAppAgreementConfig(RequestBody body) {
        return ((SsoNetService) createService()).getAppAgreementConfig(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<Logo>>());
    }

    /**
     * All SsoNetService paths resolve against the IH API base URL.
     */
    @Override
    protected String getBaseUrl() {
        return NetConst.getBaseIHApiUrl();
    }
}

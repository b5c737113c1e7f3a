/*
 * Wraps GlobalFilesPushNetService calls in RxJava chains whose results use FetcherHostIDResponse
 * rather than FetcherResponse, against NetConst.getBaseGlobalApi. Each method gets a service from
 * createService and subscribes on the IO scheduler. It observes on the Android main thread and
 * hands errors to HttpResponseFunc for the fallback Observable.
 */
package cn.elbefen.sso.net.filesPush;

import cn.elbefen.declare.data.FetcherHostIDResponse;
import cn.elbefen.declare.net.FetcherBase;
import cn.elbefen.declare.net.HttpResponseFunc;
import cn.elbefen.declare.net.NetConst;
import cn.elbefen.sso.model.Myphone;
import cn.elbefen.sso.model.RespFilesPush;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class GlobalFilesPushNetFetcher extends FetcherBase {
    private static final String TAG = "GlobalFilesPushNetFetcher";

    public GlobalFilesPushNetFetcher() {
        super(GlobalFilesPushNetService.class);
    }

    /**
     * 文件上传
     */
    public Observable<FetcherHostIDResponse<RespFilesPush>> filesPush(MultipartBody.Part f) {
        // Sends the single multipart part to the uploadAndCreatePhoneInfo endpoint and yields
        // RespFilesPush.
        return ((GlobalFilesPushNetService) createService()).filesPush(f)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherHostIDResponse<RespFilesPush>>());
    }

    /**设置APN
     */
    public Observable<FetcherHostIDResponse<Myphone>> set(RequestBody requestBody) {
        // Posts the JSON body to the apn/axn/set endpoint, and the declared payload is Myphone.
        return ((GlobalFilesPushNetService) createService()).set(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherHostIDResponse<Myphone>>());
    }

    @Override
    protected String getBaseUrl() {
        return NetConst.getBaseGlobalApi();
    }

}

/*
 * Wraps the three JSON POST calls of ChangeLiveStateService in RxJava chains for callers. Two of
 * them report call-state changes (one-to-one and multi-person), and one fetches a code-keyed value
 * list as RefuseList. Each method builds the Retrofit service through FetcherBase.createService
 * against the base URL this class supplies. It then subscribes on the IO scheduler, delivers on
 * the Android main thread, and hands any error to HttpResponseFunc, so subscribers see its mapped
 * result rather than the raw exception.
 */
package cn.elbefen.framework.trtc.net;

import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.net.FetcherBase;
import cn.elbefen.declare.net.HttpResponseFunc;
import cn.elbefen.declare.net.NetConst;
import cn.elbefen.framework.entity.RefuseList;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

import retrofit2.http.Body;

/**
 * 视频通话状态上报与字典值查询，地址为 getBaseIHApiUrl（/api-ih/titan-doctor/）。
 * 在 IO 线程请求，主线程回调，出错时交给 HttpResponseFunc。
 */
public class ChangeLiveStateFetcher extends FetcherBase {
    private static final String TAG = ChangeLiveStateFetcher.class.getSimpleName();

    public ChangeLiveStateFetcher() {
        super(ChangeLiveStateService.class);
    }

    @Override
    protected String getBaseUrl() {
        return NetConst.getBaseIHApiUrl();
    }

    /**
     * 1对1视频通话状态变更
     */
    public Observable<FetcherResponse<String>> changeTRTCLiveState(@Body RequestBody stringBody) {
        // The cast relies on the constructor having passed ChangeLiveStateService.class to
        // FetcherBase; the service built here is that interface.
        return ((ChangeLiveStateService) createService()).changeTRTCLiveState(stringBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<String>>());
    }

    /**
     * 多人视频通话状态变更
     */
    public Observable<FetcherResponse<String>> multiPersonDisconnectedLive(@Body RequestBody stringBody) {
        return ((ChangeLiveStateService) createService()).multiPersonDisconnectedLive(stringBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<String>>());
    }

    /**
     * 按字典编码取值列表
     */
    public Observable<FetcherResponse<RefuseList>> getValueListBySetCode(@Body RequestBody stringBody) {
        // Unlike the two state calls, this one carries a RefuseList payload, so the error mapper
        // is typed to match.
        return ((ChangeLiveStateService) createService()).getValueListBySetCode(stringBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<RefuseList>>());
    }
}

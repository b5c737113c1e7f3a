/*
 * Exposes the live-stream and short-video endpoints of VideoNetService to callers as Observables
 * of FetcherResponse. Every method follows one pattern: get the service from createService(), call
 * the matching endpoint, subscribe on the io scheduler, observe on the Android main thread, and
 * let HttpResponseFunc replace any error with its own Observable. Methods that take a liveId or no
 * argument map to GET calls with query parameters, while those that take a RequestBody post the
 * caller's JSON. The fetcher keeps no state between calls.
 */
package cn.elbefen.core.Net.Video;

import cn.elbefen.core.Module.Adapter.LiveStart;
import cn.elbefen.core.Module.Adapter.VideoHistory;
import cn.elbefen.core.Module.Adapter.VideoHistoryList;
import cn.elbefen.core.Module.Video.ClassIDInfoList;
import cn.elbefen.core.Module.Video.Code;
import cn.elbefen.core.Module.Video.ShortVideoAllowInfo;
import cn.elbefen.core.Module.Video.VideoAuthorList;
import cn.elbefen.core.Module.Video.VideoUploadBeforeInfo;
import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.net.FetcherBase;
import cn.elbefen.declare.net.HttpResponseFunc;
import cn.elbefen.declare.net.NetConst;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

/**
 * 短视频和直播的请求：在 io 线程请求，主线程回调，出错交给 HttpResponseFunc
 */
public class VideoNetFetcher extends FetcherBase {
    private static final String TAG = VideoNetFetcher.class.getSimpleName();

    /**
     * Registers VideoNetService with FetcherBase; every method below casts createService() to that
     * type, so this class argument and the casts must match.
     */
    public VideoNetFetcher() {
        super(VideoNetService.class);
    }

    @Override
    protected String getBaseUrl() {
        // PraiseNetFetcher and SearchDoctorFetcher use the same base, so all three share one host
        // and path prefix. Changing NetConst.getBaseIHApiMeetingUrl moves every endpoint of this
        // class at once.
        return NetConst.getBaseIHApiMeetingUrl();
    }

    /**
     * 医生的直播配置
     */
    public Observable<FetcherResponse<VideoHistory>> getDoctorConfig(RequestBody body) {
        // The order matters: subscribeOn picks the thread for the network call, and observeOn
        // moves results to the main thread. onErrorResumeNext comes last, so it sees errors
        // already on the main thread and HttpResponseFunc runs there.
        return ((VideoNetService) createService()).getDoctorConfig(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<VideoHistory>>());
    }

    /**
     * 直播记录列表
     */
    public Observable<FetcherResponse<VideoHistoryList>> getLiveRecordList(RequestBody body) {
        return ((VideoNetService) createService()).getLiveRecordList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<VideoHistoryList>>());
    }

    /**
     * 开始直播
     */
    public Observable<FetcherResponse<LiveStart>> getStartLive(String liveId) {
        // liveId goes out as the liveId query parameter. Retrofit omits a null query value, so a
        // null id sends the request with no liveId at all.
        return ((VideoNetService) createService()).getStartLive(liveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<LiveStart>>());
    }

    /**
     * 结束直播
     */
    public Observable<FetcherResponse<LiveStart>> getEndLive(String liveId) {
        // The caller supplies the liveId it started with; no client state links this call to an
        // earlier getStartLive.
        return ((VideoNetService) createService()).getEndLive(liveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<LiveStart>>());
    }

    /**
     * 直播详情
     */
    public Observable<FetcherResponse<VideoHistory>> getLiveInformation(String liveId) {
        return ((VideoNetService) createService()).getLiveInformation(liveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<VideoHistory>>());
    }

    /**
     * 按直播id查询直播记录
     */
    public Observable<FetcherResponse<VideoHistory>> getLiveRecoreByID(String liveId) {
        return ((VideoNetService) createService()).getLiveRecoreByID(liveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<VideoHistory>>());
    }

    /**
     * 直播分享的小程序码
     */
    public Observable<FetcherResponse<Code>> getWeChatUrl(RequestBody body) {
        return ((VideoNetService) createService()).getWeChatUrl(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<Code>>());
    }

    /**
     * 直播的 appID
     */
    public Observable<FetcherResponse<String>> getAppID() {
        // The appID arrives as a plain String in the response data, not wrapped in a model.
        return ((VideoNetService) createService()).getAppID()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<String>>());
    }

    /**
     * 短视频分类（按租户名找上传分类id）
     */
    public Observable<FetcherResponse<ClassIDInfoList>> getClassList() {
        return ((VideoNetService) createService()).getClassList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<ClassIDInfoList>>());
    }

    /**
     * 医生自己的短视频列表
     */
    public Observable<FetcherResponse<VideoAuthorList>> authorList(RequestBody body) {
        return ((VideoNetService) createService()).authorList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<VideoAuthorList>>());
    }

    /**
     * 视频上传预处理：第一次返回上传签名和视频id，第二次带云点播结果保存视频
     */
    public Observable<FetcherResponse<VideoUploadBeforeInfo>> uploadBefore(RequestBody body) {
        // Both phases of the upload use this one method. Only the body the caller builds tells
        // them apart, and both phases get the same response type.
        return ((VideoNetService) createService()).uploadBefore(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<VideoUploadBeforeInfo>>());
    }

    /**
     * 短视频能否关联商品
     */
    public Observable<FetcherResponse<ShortVideoAllowInfo>> getShortVideoAllow() {
        // Takes no argument, so the request carries no doctor or video id.
        return ((VideoNetService) createService()).getShortVideoAllow()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<ShortVideoAllowInfo>>());
    }
}

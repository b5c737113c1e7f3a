/*
 * Wraps each PraiseNetService call in the same RxJava pipeline: the request runs on the io
 * scheduler, results are delivered on the Android main thread, and any error is handed to
 * HttpResponseFunc, whose returned Observable takes the place of the failed stream. The methods
 * share no state; each one builds a fresh service through createService() and passes the caller's
 * JSON body through unchanged.
 */
package cn.elbefen.core.Net.Video;

import cn.elbefen.core.Module.Video.VideoPraiseCount;
import cn.elbefen.core.Module.Video.VideoPraiseList;
import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.net.FetcherBase;
import cn.elbefen.declare.net.HttpResponseFunc;
import cn.elbefen.declare.net.NetConst;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

/**
 * 点赞列表、点赞数、待审处方数和删除视频的请求
 */
public class PraiseNetFetcher extends FetcherBase {
    private static final String TAG = PraiseNetFetcher.class.getSimpleName();

    /**
     * The cast in every method assumes createService() yields an implementation of the interface
     * class given here, so the two must change together.
     */
    public PraiseNetFetcher() {
        super(PraiseNetService.class);
    }

    @Override
    protected String getBaseUrl() {
        return NetConst.getBaseIHApiMeetingUrl();
    }

    /**
     * 点赞列表
     */
    public Observable<FetcherResponse<VideoPraiseList>> getPraiseList(RequestBody body) {
        // Nothing is sent until a subscriber subscribes, because the Retrofit Observable is cold.
        // Since onErrorResumeNext sits after observeOn, HttpResponseFunc is called on the main
        // thread.
        return ((PraiseNetService) createService()).getPraiseList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<VideoPraiseList>>());
    }

    /**
     * 未读点赞数
     */
    public Observable<FetcherResponse<VideoPraiseCount>> getPraiseCount(RequestBody body) {
        return ((PraiseNetService) createService()).getPraiseCount(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<VideoPraiseCount>>());
    }

    /**
     * 待审核处方数
     */
    public Observable<FetcherResponse<VideoPraiseCount>> getRecipeAuditList(RequestBody body) {
        return ((PraiseNetService) createService()).getRecipeAuditList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<VideoPraiseCount>>());
    }

    /**
     * 清除点赞消息
     */
    public Observable<FetcherResponse<VideoPraiseCount>> claerPraiseMessage(RequestBody body) {
        // The response is parsed as VideoPraiseCount, like getPraiseCount and the calls on either
        // side of it, so changing that model affects all four responses.
        return ((PraiseNetService) createService()).claerPraiseMessage(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<VideoPraiseCount>>());
    }

    /**
     * 删除短视频
     */
    public Observable<FetcherResponse<VideoPraiseCount>> deleteVideo(RequestBody body) {
        return ((PraiseNetService) createService()).deleteVideo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<VideoPraiseCount>>());
    }
}

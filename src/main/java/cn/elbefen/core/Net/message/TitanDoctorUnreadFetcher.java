/*
 * Wraps the three POST calls of TitanDoctorUnreadService (unread patient count, unread reminder,
 * doctor card recommendation) as RxJava streams against the IH API base URL. Each method builds a
 * fresh service through createService, runs the request on the IO scheduler and delivers results
 * on the Android main thread. Any error is handed to HttpResponseFunc, whose returned Observable
 * takes the failed stream's place.
 */
package cn.elbefen.core.Net.message;

import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.net.FetcherBase;
import cn.elbefen.declare.net.HttpResponseFunc;
import cn.elbefen.declare.net.NetConst;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

/**
 * 未读患者、提醒患者和推荐医生名片的请求
 */
public class TitanDoctorUnreadFetcher extends FetcherBase {
    private static final String TAG = TitanDoctorUnreadFetcher.class.getSimpleName();

    public TitanDoctorUnreadFetcher() {
        // The service interface given here is the one each method casts createService's result to.
        super(TitanDoctorUnreadService.class);
    }

    @Override
    protected String getBaseUrl() {
        return NetConst.getBaseIHApiUrl();
    }

    /**
     * 获取未读患者数量
     */
    public Observable<FetcherResponse<Object>> getUnreadPatient(RequestBody body) {
        // The body is passed through unchanged, so callers build the JSON themselves; the
        // interface only sets the Content-Type header.
        return ((TitanDoctorUnreadService) createService()).getUnreadPatient(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<Object>>());
    }

    /**
     * 向患者发送未读提醒
     */
    public Observable<FetcherResponse<Object>> send(RequestBody body) {
        return ((TitanDoctorUnreadService) createService()).send(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<Object>>());
    }

    /**
     * 向患者推荐医生名片
     */
    public Observable<FetcherResponse<Object>> recommendDoctorCard(RequestBody body) {
        return ((TitanDoctorUnreadService) createService()).recommendDoctorCard(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<Object>>());
    }
}

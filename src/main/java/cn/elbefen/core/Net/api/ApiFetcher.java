/*
 * Single-endpoint fetcher for the /api/ paths. It runs the request on the io scheduler and
 * delivers either the result or HttpResponseFunc's fallback on the Android main thread.
 */
package cn.elbefen.core.Net.api;

import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.net.FetcherBase;
import cn.elbefen.declare.net.HttpResponseFunc;
import cn.elbefen.declare.net.NetConst;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

/**
 * /api/ 下的请求
 */
public class ApiFetcher extends FetcherBase {
    private static final String TAG = ApiFetcher.class.getSimpleName();

    public ApiFetcher() {
        super(ApiService.class);
    }

    @Override
    protected String getBaseUrl() {
        // Uses NetConst.getBaseIHApi(), a separate accessor from the getBaseIHApiUrl() that
        // AppCorrelationFetcher uses. Mixing them up would send patientUnreadTime under whatever
        // prefix the other one returns.
        return NetConst.getBaseIHApi();
    }

    /**
     * 患者未读时间接口；聊天投诉（ComplaintActivity）把投诉类型和内容放在请求体里发到这里
     */
    public Observable<FetcherResponse<String>> patientUnreadTime(RequestBody body) {
        return ((ApiService) createService()).patientUnreadTime(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<String>>());
    }
}

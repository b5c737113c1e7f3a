/*
 * Posts a caller-built JSON body to ArrangeService.searchRegister under the arrangement base URL,
 * on the io scheduler, with results on the Android main thread.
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
 * 排班的请求
 */
public class ArrangeFetcher extends FetcherBase {
    private static final String TAG = ArrangeFetcher.class.getSimpleName();

    public ArrangeFetcher() {
        super(ArrangeService.class);
    }

    @Override
    protected String getBaseUrl() {
        return NetConst.getBaseIHApiArrangeingUrl();
    }

    /**
     * 查询患者的挂号（图文问诊）
     */
    public Observable<FetcherResponse<Object>> searchRegister(RequestBody body) {
        // The data is typed Object, so callers get no model mapping here and must inspect the
        // response themselves. Errors go through HttpResponseFunc, as in the other fetchers.
        return ((ArrangeService) createService()).searchRegister(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<Object>>());
    }
}

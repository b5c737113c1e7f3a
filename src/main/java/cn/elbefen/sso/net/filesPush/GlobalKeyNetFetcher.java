/*
 * Fetcher that uses GlobalFilesPushNetService instead of a service of its own and exposes only its
 * getKeyValueInfos endpoint. getBaseUrl points it at the global API host, the same host
 * SearchNetFetcher uses, and the reply arrives wrapped in FetcherHostIDResponse.
 */
package cn.elbefen.sso.net.filesPush;

import cn.elbefen.declare.data.FetcherHostIDResponse;
import cn.elbefen.declare.net.FetcherBase;
import cn.elbefen.declare.net.HttpResponseFunc;
import cn.elbefen.declare.net.NetConst;
import cn.elbefen.sso.model.HstSwitchInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

/**
 * Reads global-platform configuration values through GlobalFilesPushNetService.getKeyValueInfos.
 */
public class GlobalKeyNetFetcher extends FetcherBase {
    private static final String TAG = "GlobalKeyNetFetcher";

    public GlobalKeyNetFetcher() {
        super(GlobalFilesPushNetService.class);
    }

    /**按键获取全局配置, body 为 JSON 的 GlobalRequest
     */
    public Observable<FetcherHostIDResponse<HstSwitchInfo>> getKeyValueInfos(RequestBody requestBody) {
        // The request runs on the io scheduler and reaches subscribers on the main thread; errors
        // go to HttpResponseFunc.
        return ((GlobalFilesPushNetService) createService()).getKeyValueInfos(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherHostIDResponse<HstSwitchInfo>>());
    }

    @Override
    protected String getBaseUrl() {
        return NetConst.getBaseGlobalApi();
    }
}

/*
 * Single-call fetcher: getGlobalKeyValueInfo gets a SwitchNetService from createService and sends
 * key and tenantId as query parameters. It runs the request on the io scheduler and routes
 * failures to HttpResponseFunc.
 */
package cn.elbefen.sso.net;

import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.net.FetcherBase;
import cn.elbefen.declare.net.HttpResponseFunc;
import cn.elbefen.declare.net.NetConst;
import cn.elbefen.sso.model.HstSwitchInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Reads a global configuration value of a given tenant on the IH API host.
 */
public class SwitchNetFetcher extends FetcherBase {
    private static final String TAG = "SwitchNetFetcher";

    public SwitchNetFetcher() {
        super(SwitchNetService.class);
    }

    /**按租户获取全局配置
     */
    public Observable<FetcherResponse<HstSwitchInfo>> getGlobalKeyValueInfo(String key, String tenantId) {
        // Unlike the one-argument version in CertificationNetFetcher, this one also passes
        // tenantId as a second query parameter.
        return ((SwitchNetService) createService()).getGlobalKeyValueInfo(key, tenantId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<HstSwitchInfo>>());
    }

    @Override
    protected String getBaseUrl() {
        // Same IH API host as SsoNetFetcher.
        return NetConst.getBaseIHApiUrl();
    }
}

/*
 * Wraps the three SearchNetService calls in Observables for the caller. Each method asks
 * createService for a service, casts it to SearchNetService, invokes one endpoint and runs the
 * request on the io scheduler. No state is kept between calls. The getBaseUrl override places
 * these calls on the global host instead of the IH API host that SsoNetFetcher uses.
 */
package cn.elbefen.sso.net;

import cn.elbefen.declare.data.FetcherHostIDResponse;
import cn.elbefen.declare.data.FetcherHostResponse;
import cn.elbefen.declare.net.FetcherBase;
import cn.elbefen.declare.net.HttpResponseFunc;
import cn.elbefen.declare.net.NetConst;
import cn.elbefen.sso.model.HostNameResult;
import cn.elbefen.sso.model.UpdateResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

/**
 * Tenant search and version check on the global platform host. Results arrive on the main
 * thread, and HttpResponseFunc takes over any error.
 */
public class SearchNetFetcher extends FetcherBase {
    private static final String TAG = "SearchNetFetcher";

    public SearchNetFetcher() {
        super(SearchNetService.class);
    }

    /**按名称搜索租户
     */
    public Observable<FetcherHostResponse<HostNameResult>> getTenantInfoByName(RequestBody body) {
        return ((SearchNetService) createService()).getTenantInfoByName(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherHostResponse<HostNameResult>>());
    }

    /**按ID获取租户
     */
    public Observable<FetcherHostIDResponse<HostNameResult>> getTenantInfoById(String tenantId) {
        // tenantId goes out as a query parameter; Retrofit leaves a null query value out of the
        // URL entirely.
        return ((SearchNetService) createService()).getTenantInfoById(tenantId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherHostIDResponse<HostNameResult>>());
    }

    /**获取版本更新信息
     */
    public Observable<FetcherHostIDResponse<UpdateResult>> getUpdateVersion(RequestBody body) {
        return ((SearchNetService) createService()).getUpdateVersion(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherHostIDResponse<UpdateResult>>());
    }

    /**
     * Paths such as global-platform/... in SearchNetService resolve against this base URL.
     */
    @Override
    protected String getBaseUrl() {
        // All three calls share this host, so changing the value here moves the tenant lookups and
        // the update check together.
        return NetConst.getBaseGlobalApi();
    }
}

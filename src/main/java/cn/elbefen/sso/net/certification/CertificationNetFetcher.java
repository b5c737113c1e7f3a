/*
 * Exposes the four CertificationNetService endpoints as Observables bound to the IH API host. Each
 * method follows one pattern: a new service from createService, the endpoint call, the io
 * scheduler for the request and HttpResponseFunc as the fallback stream on error. The methods
 * share no state.
 */
package cn.elbefen.sso.net.certification;

import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.net.FetcherBase;
import cn.elbefen.declare.net.HttpResponseFunc;
import cn.elbefen.declare.net.NetConst;
import cn.elbefen.sso.model.HstSwitchInfo;
import cn.elbefen.sso.model.RespCertificationFiles;
import cn.elbefen.sso.model.RespCertificationFilesList;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

/**
 * Doctor certification fetcher on the IH API host. Results arrive on the main thread, and
 * HttpResponseFunc takes over any error.
 */
public class CertificationNetFetcher extends FetcherBase {
    private static final String TAG = "CertificationNetFetcher";

    public CertificationNetFetcher() {
        super(CertificationNetService.class);
    }

    /**获取当前账号的认证资料
     */
    public Observable<FetcherResponse<RespCertificationFiles>> getDocAccountByApp() {
        // Takes no arguments; unlike getCertDoctorByApp, nothing in the call itself selects what
        // is returned.
        return ((CertificationNetService) createService()).getDocAccountByApp()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<RespCertificationFiles>>());
    }

    /**获取提交过的认证列表
     */
    public Observable<FetcherResponse<RespCertificationFilesList>> getCertDoctorByApp(RequestBody body) {
        // The caller's JSON body is forwarded as is, and the reply decodes into
        // RespCertificationFilesList.
        return ((CertificationNetService) createService()).getCertDoctorByApp(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<RespCertificationFilesList>>());
    }

    /**提交认证
     */
    public Observable<FetcherResponse<String>> certification(RequestBody body) {
        // Success yields only a String in data; the updated certification records are read back
        // through the two getters above.
        return ((CertificationNetService) createService()).certification(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<String>>());
    }

    /**获取全局配置(人脸识别、手写签名开关)
     */
    public Observable<FetcherResponse<HstSwitchInfo>> getGlobalKeyValueInfo(String key) {
        // Only the key is sent; SwitchNetFetcher has the variant that also passes tenantId. Both
        // decode into HstSwitchInfo.
        return ((CertificationNetService) createService()).getGlobalKeyValueInfo(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<HstSwitchInfo>>());
    }

    @Override
    protected String getBaseUrl() {
        return NetConst.getBaseIHApiUrl();
    }
}

package cn.elbefen.sso.net;

import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.net.FetcherBase;
import cn.elbefen.declare.net.HttpResponseFunc;
import cn.elbefen.declare.net.NetConst;
import cn.elbefen.sso.model.ChangeTenantInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

/**
 * Switches the session to another tenant. The request goes to the host named by the caller,
 * not to the current tenant host.
 */
public class ChangeTenantNetFetcher extends FetcherBase {
    private static final String TAG = "ChangeTenantNetFetcher";

    private String mDomainName;

    public ChangeTenantNetFetcher() {
        super(ChangeTenantNetService.class);
    }

    /**切换租户
     */
    public Observable<FetcherResponse<ChangeTenantInfo>> changeTenant(String tenantPoolDomainName, RequestBody body) {
        // Set before createService, which reads it through getBaseUrl.
        mDomainName = tenantPoolDomainName;
        return ((ChangeTenantNetService) createService()).changeTenant(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<ChangeTenantInfo>>());
    }

    /**
     * The /api-ih/titan-doctor/ address on the given domain.
     */
    @Override
    protected String getBaseUrl() {
        return NetConst.switchHostName(mDomainName) + "titan-doctor/";
    }
}

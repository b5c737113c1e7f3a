package cn.elbefen.sso.net;

import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.sso.model.HstSwitchInfo;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SwitchNetService {

    /**
     * A GET with no body: the configuration key and the tenant it is looked up for.
     */
    @GET("getGlobalKeyValueInfo")
    Observable<FetcherResponse<HstSwitchInfo>> getGlobalKeyValueInfo(@Query("key") String key, @Query("tenantId") String tenantId);
}

package cn.elbefen.sso.net;

import cn.elbefen.declare.data.FetcherHostIDResponse;
import cn.elbefen.declare.data.FetcherHostResponse;
import cn.elbefen.sso.model.HostNameResult;
import cn.elbefen.sso.model.UpdateResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Tenant lookup and update check on the global platform (/api/global-api/), like the other
 * global-platform calls in GlobalFilesPushNetService.
 */
public interface SearchNetService {

    /**
     * The body is JSON with the tenantName to search for; data is the list of matching tenants.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("global-platform/tenantInfo/getTenantInfoByName")
    Observable<FetcherHostResponse<HostNameResult>> getTenantInfoByName(@Body RequestBody body);

    @GET("global-platform/tenantInfo/getTenantInfoById")
    Observable<FetcherHostIDResponse<HostNameResult>> getTenantInfoById(@Query("tenantId") String tenantId);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("global-platform/appVersion/getUpdateVersion")
    Observable<FetcherHostIDResponse<UpdateResult>> getUpdateVersion(@Body RequestBody body);
}

/*
 * Retrofit declarations behind CertificationNetFetcher: two GETs, one with no parameters and one
 * with a query, and two POSTs whose JSON bodies the caller builds. Every path is relative to the
 * IH API base.
 */
package cn.elbefen.sso.net.certification;

import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.sso.model.HstSwitchInfo;
import cn.elbefen.sso.model.RespCertificationFiles;
import cn.elbefen.sso.model.RespCertificationFilesList;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CertificationNetService {

    /**
     * The certification data of the logged-in doctor account.
     */
    @GET("getDocAccountByApp")
    Observable<FetcherResponse<RespCertificationFiles>> getDocAccountByApp();

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("getCertDoctorByApp")
    Observable<FetcherResponse<RespCertificationFilesList>> getCertDoctorByApp(@Body RequestBody body);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("certification")
    Observable<FetcherResponse<String>> certification(@Body RequestBody body);

    /**
     * key is a query parameter; Retrofit drops it from the URL when it is null, so the server then
     * receives no key.
     */
    @GET("getGlobalKeyValueInfo")
    Observable<FetcherResponse<HstSwitchInfo>> getGlobalKeyValueInfo(@Query("key") String key);
}

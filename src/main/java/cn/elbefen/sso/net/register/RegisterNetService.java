/*
 * Retrofit interface for account registration. It has three JSON POSTs whose bodies the caller
 * builds, plus a GET that reads a global setting by key into CancelAccountBean.
 */
package cn.elbefen.sso.net.register;

import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.sso.model.CancelAccountBean;
import cn.elbefen.sso.model.RespSetMessage;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RegisterNetService {

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("register")
    Observable<FetcherResponse<String>> register(@Body RequestBody requestBody);

    /**
     * Sends a verification code by SMS.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("setMessage")
    Observable<FetcherResponse<RespSetMessage>> setMessage(@Body RequestBody requestBody);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("createAccountCheckCode")
    Observable<FetcherResponse<Object>> createAccountCheckCode(@Body RequestBody requestBody);

    /**
     * The path is the same as the switch lookups elsewhere, but the reply decodes into
     * CancelAccountBean instead of HstSwitchInfo, so its shape differs.
     */
    @GET("getGlobalKeyValueInfo")
    Observable<FetcherResponse<CancelAccountBean>> getGlobalKeyValueInfo(@Query("key") String key);
}

/*
 * Retrofit interface listing the endpoints that SsoNetFetcher wraps. Its paths are relative, so
 * they resolve against the fetcher's base URL. Each POST takes a RequestBody that the caller has
 * already built, so this interface does no serialization of its own.
 */
package cn.elbefen.sso.net;

import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.sso.model.Logo;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Account calls on the IH API host (/api-ih/titan-doctor/). Bodies are JSON.
 */
public interface SsoNetService {

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("login")
    Observable<FetcherResponse<UserInfo>> login(@Body RequestBody body);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("loginMessage")
    Observable<FetcherResponse<UserInfo>> loginMessage(@Body RequestBody body);

    /**
     * The only GET here: it takes no parameters and returns a plain String in data.
     */
    @GET("logout")
    Observable<FetcherResponse<String>> logout();

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("sendToDoctor")
    Observable<FetcherResponse<Object>> sendToDoctor(@Body RequestBody body);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("checkDocAccountMobile")
    Observable<FetcherResponse<String>> checkDocAccountMobile(@Body RequestBody body);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("resetDocAccountPwd")
    Observable<FetcherResponse<String>> resetDocAccountPwd(@Body RequestBody body);

    /**
     * getLogo and getAppAgreementConfig share the Logo response type, so a field change in Logo
     * affects both endpoints.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("getLogo")
    Observable<FetcherResponse<Logo>> getLogo(@Body RequestBody body);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("getAppAgreementConfig")
    Observable<FetcherResponse<Logo>> getAppAgreementConfig(@Body RequestBody body);
}

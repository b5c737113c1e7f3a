/*
 * Declares the Retrofit endpoints of the telemedicine service: six under the auth path and two
 * under the common im and user paths. Only loginByPhone is a POST, and it carries a caller-built
 * RequestBody. The rest are GETs whose inputs, where they have any, travel as query parameters.
 */
package cn.elbefen.core.Net.Home;

import cn.elbefen.core.Module.IM.MeetIm;
import cn.elbefen.core.Module.home.MeetInfo;
import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.framework.entity.MeetUserId;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every method sends the same JSON content-type header, including the GETs that have no body. The
 * paths are relative and resolve against the base URL that HomePageMeetingNetFetcher chooses.
 */
public interface HomePageMeetingNetService {
    /**
     * 获取个人信息
     *
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("app/auth/v5.9.1/currUser")
    Observable<FetcherResponse<MeetInfo>> currUser();

    /**
     * 手机号登录
     *
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("app/auth/v5.9.1/loginByPhone")
    Observable<FetcherResponse<Object>> loginByPhone(@Body RequestBody stringBody);

    /**
     * 信任登录
     *
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("app/auth/v5.9.1/loginByToken")
    Observable<FetcherResponse<Object>> loginByToken();

    /**
     * 获取验证码
     *
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("app/auth/v5.9.1/sendNote")
    Observable<FetcherResponse<Object>> sendNote(@Query("phone") String phone);

    /**
     * 根据token获取信息
     *
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("app/auth/v5.9.1/getByToken")
    Observable<FetcherResponse<Object>> getByToken();

    /**
     * 取消绑定
     *
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("app/auth/v5.9.1/unbind")
    Observable<FetcherResponse<Object>> unbind();

    /**
     * 获取当前用户IM信息
     *
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("common/im/v5.9.1/currUserIm")
    Observable<FetcherResponse<MeetIm>> currUserIm();
    /**
     * 根据IM账号获取userid
     *
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("common/user/v5.9.1/getByImAccount")
    Observable<FetcherResponse<MeetUserId>> getUserId(@Query("imAccount") String userId);


}

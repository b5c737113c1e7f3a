/*
 * Retrofit declarations for the two push endpoints. Both are JSON POSTs relative to the IH API
 * base and return an untyped Object data field.
 */
package cn.elbefen.sso.net.messagePush;

import cn.elbefen.declare.data.FetcherResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface MessagePushNetService {

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("registerPush")
    Observable<FetcherResponse<Object>> registerPush(@Body RequestBody body);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("removePush")
    Observable<FetcherResponse<Object>> removePush(@Body RequestBody body);
}

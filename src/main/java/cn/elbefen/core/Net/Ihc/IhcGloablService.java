/*
 * Declares one Retrofit POST that sends a caller-built JSON body to a relative path and returns
 * the looked-up value as a String inside FetcherResponse.
 */
package cn.elbefen.core.Net.Ihc;

import cn.elbefen.declare.data.FetcherResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface IhcGloablService {
    /**
     * 根据医院租户id获取功能标识
     *
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("apollo/getValueNoToken")
    Observable<FetcherResponse<String>> getValueNoToken(@Body RequestBody stringBody);
}

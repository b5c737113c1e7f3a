/*
 * Declares one Retrofit GET, relative to the base URL of the fetcher that binds it, that returns
 * the order count response with String data.
 */
package cn.elbefen.core.Net.Home;

import cn.elbefen.declare.data.FetcherResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface HomeCmsSpeedService {
    /**
     * 获取超时未回复的订单个数
     *
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("titan-cms-speed/getOverTimeOrderCount")
    Observable<FetcherResponse<String>> timeOrderCount();
}

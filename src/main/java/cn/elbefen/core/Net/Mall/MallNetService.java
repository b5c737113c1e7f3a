/*
 * Declares the Retrofit endpoints under titan-mall/doctor: a token GET with no arguments, two list
 * POSTs that take a caller-built JSON body, and five GETs keyed by an id query parameter. Every
 * endpoint carries the same static Content-Type and x-channel headers, and all but defaultToken
 * add the caller's value as the x-mall-shop-id header. The paths have no leading slash, so
 * Retrofit resolves them under the base URL's own path.
 */
package cn.elbefen.core.Net.Mall;

import cn.elbefen.core.Module.mall.CollectInfo;
import cn.elbefen.core.Module.mall.MallDetailInfo;
import cn.elbefen.core.Module.mall.RecommendMallInfoList;
import cn.elbefen.declare.data.FetcherResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MallNetService {
    @Headers({"Content-Type: application/json;charset=UTF-8",
            "x-channel: MALL-PLATFORM-MANAGEMENT"})
    @GET("titan-mall/doctor/shop/defaultToken")
    Observable<FetcherResponse<String>> defaultToken();

    @Headers({"Content-Type: application/json;charset=UTF-8",
            "x-channel: MALL-PLATFORM-MANAGEMENT"})
    @POST("titan-mall/doctor/spu/recommendList")
    Observable<FetcherResponse<RecommendMallInfoList>> recommendList(@Body RequestBody requestBody, @Header("x-mall-shop-id") String x_mall_shop_id);

    @Headers({"Content-Type: application/json;charset=UTF-8",
            "x-channel: MALL-PLATFORM-MANAGEMENT"})
    @POST("titan-mall/doctor/spu/list")
    Observable<FetcherResponse<RecommendMallInfoList>> favouriteList(@Body RequestBody requestBody, @Header("x-mall-shop-id") String x_mall_shop_id);

    /**
     * getMallDetail and getSpuInfoById differ only in path and return the same MallDetailInfo
     * model.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8",
            "x-channel: MALL-PLATFORM-MANAGEMENT"})
    @GET("titan-mall/doctor/spu/getById")
    Observable<FetcherResponse<MallDetailInfo>> getMallDetail(@Query("id") String id,@Header("x-mall-shop-id") String x_mall_shop_id);

    @Headers({"Content-Type: application/json;charset=UTF-8",
            "x-channel: MALL-PLATFORM-MANAGEMENT"})
    @GET("titan-mall/doctor/spu/getSpuInfoById")
    Observable<FetcherResponse<MallDetailInfo>> getSpuInfoById(@Query("id") String id,@Header("x-mall-shop-id") String x_mall_shop_id);

    /**
     * collect, cancelCollect and checkIsCollectBySpuId differ only in path and result type. A null
     * id omits the id query parameter rather than failing.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8",
            "x-channel: MALL-PLATFORM-MANAGEMENT"})
    @GET("titan-mall/doctor/spu/collect")
    Observable<FetcherResponse<Object>> collect(@Query("id") String id,@Header("x-mall-shop-id") String x_mall_shop_id);

    @Headers({"Content-Type: application/json;charset=UTF-8",
            "x-channel: MALL-PLATFORM-MANAGEMENT"})
    @GET("titan-mall/doctor/spu/cancelCollect")
    Observable<FetcherResponse<Object>> cancelCollect(@Query("id") String id,@Header("x-mall-shop-id") String x_mall_shop_id);

    @Headers({"Content-Type: application/json;charset=UTF-8",
            "x-channel: MALL-PLATFORM-MANAGEMENT"})
    @GET("titan-mall/doctor/spu/checkIsCollectBySpuId")
    Observable<FetcherResponse<CollectInfo>> checkIsCollectBySpuId(@Query("id") String id,@Header("x-mall-shop-id") String x_mall_shop_id);

}

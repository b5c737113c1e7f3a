/*
 * Declares two Retrofit endpoints that two different fetchers use: getMenu, a GET with the doctor
 * id as a query parameter, and visitList, a POST whose RequestBody is sent as given. Both paths
 * are relative, so each resolves against whichever base URL the binding fetcher supplies.
 */
package cn.elbefen.core.Net.Home;

import cn.elbefen.core.Module.Video.VideoPraiseCount;
import cn.elbefen.core.Module.home.HomeNavigationItem;
import cn.elbefen.declare.data.FetcherHostIDResponse;
import cn.elbefen.declare.data.FetcherResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HomeNavigationGloablService {
    /**
     * 获取首页导航
     *
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("platformCore/getAppMenusByDoctorId")
    Observable<FetcherResponse<List<HomeNavigationItem>>> getMenu(@Query("doctorId") String doctorId);

    /**
     * 获取互联网医院处方审核列表
     *
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("sob/auditRecipe/visitList/")
    Observable<FetcherHostIDResponse<List<VideoPraiseCount>>> visitList(@Body RequestBody stringBody);
}

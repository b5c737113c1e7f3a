/*
 * Declares the Retrofit endpoints of the scheduled-task service across the planInstanceTask,
 * planOrder, planTemplate and planOrderCount paths. Three methods POST a caller-built RequestBody,
 * and three are GETs that take query parameters. Every path is relative to the base URL that
 * IhcListhomeFetcher supplies.
 */
package cn.elbefen.core.Net.Ihc;

import cn.elbefen.core.Module.home.ThcList;
import cn.elbefen.core.Module.member.PersionCount;
import cn.elbefen.core.Module.mine.IhcList;
import cn.elbefen.core.Module.mine.MineIhcListDetail;
import cn.elbefen.declare.data.FetcherResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Each method carries the JSON content-type header, including the GETs, and Retrofit drops a null
 * query argument rather than sending it.
 */
public interface IhcListhomeService {

    /**
     * 获取随访列表
     * 获取计划实例列表
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("planInstanceTask/searchTask")
    Observable<FetcherResponse<ThcList>> searchTask(@Body RequestBody stringBody);

    /**
     * 获取套餐成员列表
     *
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("planOrder/getPlanOrderByDoctorId")
    Observable<FetcherResponse<IhcList>> getSetMealParticipantsByDoctorId(@Query("doctorId") String doctorId);

    /**
     * 通过套餐计划id搜索层级成员
     *
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("planOrder/searchPatientsByPlanId")
    Observable<FetcherResponse<MineIhcListDetail>> searchPatientsByPlanId(@Body RequestBody stringBody);

    /**
     * 按月获取平均时间
     *
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("planOrder/getAvgTimeByMonth")
    Observable<FetcherResponse<Object>> getAvgTimeByMonth(@Query("doctorId") String doctorId, @Query("planId") String planId);

    /**
     * 根据计划ID获取计划详情
     *
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("planTemplate/getById")
    Observable<FetcherResponse<PersionCount>> getOrderById(@Query("id") String id);

    /**
     * 分配套餐层级人数
     *
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("planOrderCount/countByOrderId")
    Observable<FetcherResponse<Object>> countByOrderId(@Body RequestBody stringBody);


}

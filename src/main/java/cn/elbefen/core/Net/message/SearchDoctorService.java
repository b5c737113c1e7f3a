package cn.elbefen.core.Net.message;

import cn.elbefen.core.Module.IM.TeamName;
import cn.elbefen.core.Module.IM.VideoLengthEntity;
import cn.elbefen.core.Module.home.ordermanage.OrderMange;
import cn.elbefen.core.Module.message.DoctorCardList;
import cn.elbefen.core.Module.message.MobilePackInfo;
import cn.elbefen.declare.data.FetcherResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 搜索医生、团队成员、电话套餐、视频时长提醒和督导订单设置的接口（NetConst.getBaseIHApiMeetingUrl，即 /api-ih/titan-cms/）
 */
public interface SearchDoctorService {

    /**
     * 按姓名分页搜索医生
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("searchTitanDoctor")
    Observable<FetcherResponse<DoctorCardList>> searchTitanDoctor(@Body RequestBody body);

    /**
     * 添加团队成员
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("addTeamOutsideMember")
    Observable<FetcherResponse<Object>> addTeamOutsideMember(@Body RequestBody body);

    /**
     * 移除团队成员
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("deleteTeamOutsideMember")
    Observable<FetcherResponse<Object>> deleteTeamOutsideMember(@Body RequestBody body);

    /**
     * 队长管理权转让
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("transferCaptainRight")
    Observable<FetcherResponse<Object>> transferCaptainRight(@Body RequestBody body);

    /**
     * 修改自己在群里的昵称
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("setMemberNickName")
    Observable<FetcherResponse<Object>> setMemberNickName(@Body RequestBody body);

    /**
     * 订单的电话套餐（回调地址）
     */
    @GET("getMobileBackInfo")
    Observable<FetcherResponse<MobilePackInfo>> getMobileBackInfo(@Query("orderId") String orderId);

    /**
     * 按团队id查询团队和成员
     */
    @GET("getById")
    Observable<FetcherResponse<TeamName>> getById(@Query("id") String id);

    /**
     * 视频问诊时长提醒设置
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("getVideoVisitTimeRemindSet")
    Observable<FetcherResponse<VideoLengthEntity>> getVideoVisitTimeRemindSet(@Body RequestBody body);

    /**
     * 督导订单超时设置查询
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("getSuperviseOrder")
    Observable<FetcherResponse<List<OrderMange>>> getSuperviseOrder(@Body RequestBody body);

    /**
     * 督导订单超时设置
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("createOrUpdateSuperviseOrder")
    Observable<FetcherResponse<List<OrderMange>>> createOrUpdateSuperviseOrder(@Body RequestBody body);
}

package cn.elbefen.core.Net.TitanDoctor;

import cn.elbefen.core.Module.CreateLiveSessionResult;
import cn.elbefen.core.Module.IM.CheckTalkInfo;
import cn.elbefen.core.Module.IM.TeamZT;
import cn.elbefen.core.Module.PageCardList;
import cn.elbefen.core.Module.Patient.PatientVisitRecordInfoList;
import cn.elbefen.core.Module.TitanDoctor.DocAccountTenantsInfo;
import cn.elbefen.core.Module.UserMessage;
import cn.elbefen.core.Module.home.LatestOnlinePatientsInfoList;
import cn.elbefen.core.Module.invitation.DocInvitationDocHisInfoList;
import cn.elbefen.core.Module.invitation.DocInvitationInfo;
import cn.elbefen.core.Module.invitation.DocInvitationPatientHisInfoList;
import cn.elbefen.core.Module.mine.RespDoctorCustomPrice;
import cn.elbefen.core.Module.mine.RespDoctorInfoList;
import cn.elbefen.core.Module.mine.RespSetDoctorPrice;
import cn.elbefen.core.Module.search.PatientBrieflyInfo;
import cn.elbefen.core.Module.setting.DoctorMySetInfo;
import cn.elbefen.declare.data.FetcherResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 医生服务（NetConst.getBaseIHApiUrl，即 /api-ih/titan-doctor/）的接口。POST 的请求体由调用方用 Gson 转成 JSON
 */
public interface TitanDoctorService {

    /**
     * 根据手机号和指定医院登录：返回该账号在租户下的审核状态、token 和 IM 签名
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("searchDocAccountTenants")
    Observable<FetcherResponse<DocAccountTenantsInfo>> searchDocAccountTenants(@Body RequestBody body);

    /**
     * 查询医生信息（按医生id列表）
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("getStaffRecordVoInfoForService")
    Observable<FetcherResponse<RespDoctorInfoList>> getStaffRecordVoInfoForService(@Body RequestBody body);

    /**
     * 医生邀请医生的历史
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("getDocInvitationDocHis")
    Observable<FetcherResponse<DocInvitationDocHisInfoList>> getDocInvitationDocHis(@Body RequestBody body);

    /**
     * 查询医生一对一邀请详情
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("getDocInvitationDoc")
    Observable<FetcherResponse<DocInvitationInfo>> getDocInvitationDoc(@Body RequestBody body);

    /**
     * 邀请患者的二维码信息
     */
    @GET("getInvitationMember")
    Observable<FetcherResponse<DocInvitationInfo>> getInvitationMember();

    /**
     * 公众号二维码地址
     */
    @GET("getPublicQrCodeUrl")
    Observable<FetcherResponse<String>> getPublicQrCodeUrl();

    /**
     * 查询医生正在邀请的患者
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("getDocInvitationPatientHis")
    Observable<FetcherResponse<DocInvitationPatientHisInfoList>> getDocInvitationPatientHis(@Body RequestBody body);

    /**
     * 查询就诊记录
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("getPatientVisitRecord")
    Observable<FetcherResponse<PatientVisitRecordInfoList>> getPatientVisitRecord(@Body RequestBody body);

    /**
     * 查询医生个人设置
     */
    @GET("queryDoctorMySet")
    Observable<FetcherResponse<DoctorMySetInfo>> queryDoctorMySet();

    /**
     * 保存医生个人设置
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("saveDoctorMySet")
    Observable<FetcherResponse<String>> saveDoctorMySet(@Body RequestBody body);

    /**
     * 创建音视频会话
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("createLiveSession")
    Observable<FetcherResponse<CreateLiveSessionResult>> createLiveSession(@Body RequestBody body);

    /**
     * 患者简要信息
     */
    @GET("getLessById")
    Observable<FetcherResponse<PatientBrieflyInfo>> getLessById(@Query("id") String id);

    /**
     * 向患者成员发送消息
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("imSendToMember")
    Observable<FetcherResponse<String>> imSendToMember(@Body RequestBody body);

    /**
     * 检查会话是否可以聊天
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("checkTalk")
    Observable<FetcherResponse<CheckTalkInfo>> checkTalk(@Body RequestBody body);

    /**
     * 推荐商品
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("recommendedProducts")
    Observable<FetcherResponse<Object>> recommendedProducts(@Body RequestBody body);

    /**
     * 向指定群发送提醒
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("sendRemindPatientMsg")
    Observable<FetcherResponse<Object>> sendRemindPatientMsg(@Body RequestBody body);

    /**
     * 完成沟通，会话将在5分钟后关闭
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("getComplete")
    Observable<FetcherResponse<Object>> getComplete(@Body RequestBody body);

    /**
     * 按群id查询团队
     */
    @GET("getTeamIdByGroupId")
    Observable<FetcherResponse<TeamZT>> getTeamIdByGroupId(@Query("groupId") String groupId);

    /**
     * 群成员，按IM账号
     */
    @GET("getGroupMember2")
    Observable<FetcherResponse<Map<String, UserMessage>>> getGroupMember2(@Query("groupId") String groupId);

    /**
     * 最近在线的患者
     */
    @GET("getLatestOnlinePatients")
    Observable<FetcherResponse<LatestOnlinePatientsInfoList>> getLatestOnlinePatients();

    /**
     * 医生（或对某个患者）的服务价格
     */
    @GET("getCustomPriceList")
    Observable<FetcherResponse<RespDoctorCustomPrice>> getCustomPriceList(@Query("doctorId") String doctorId, @Query("patientId") String patientId, @Query("type") int type);

    /**
     * 设置医生服务价格
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("setDoctorPrice")
    Observable<FetcherResponse<RespSetDoctorPrice>> setDoctorPrice(@Body RequestBody body);

    /**
     * 设置对某个患者的价格
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("setPatientPrice")
    Observable<FetcherResponse<RespSetDoctorPrice>> setPatientPrice(@Body RequestBody body);

    /**
     * 创建多人视频
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("createMultiplePersonGroup")
    Observable<FetcherResponse<CreateLiveSessionResult>> createMultiplePersonGroup(@Body RequestBody body);

    /**
     * 多人视频邀请成员
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("inviateMember")
    Observable<FetcherResponse<CreateLiveSessionResult>> inviateMember(@Body RequestBody body);

    /**
     * 多人视频房间是否还在
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("checkMultiPersonSessionRoomState")
    Observable<FetcherResponse<Object>> checkMultiPersonSessionRoomState(@Body RequestBody body);

    /**
     * 多人视频的签名
     */
    @GET("getGroupSessionSign")
    Observable<FetcherResponse<String>> getGroupSessionSign(@Query("docAccountId") String docAccountId);

    /**
     * 未就诊患者列表
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("getUnVisitPatientList")
    Observable<FetcherResponse<PageCardList>> getUnVisitPatientList(@Body RequestBody body);
}

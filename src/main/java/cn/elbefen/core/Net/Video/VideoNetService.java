package cn.elbefen.core.Net.Video;

import cn.elbefen.core.Module.Adapter.LiveStart;
import cn.elbefen.core.Module.Adapter.VideoHistory;
import cn.elbefen.core.Module.Adapter.VideoHistoryList;
import cn.elbefen.core.Module.Video.ClassIDInfoList;
import cn.elbefen.core.Module.Video.Code;
import cn.elbefen.core.Module.Video.ShortVideoAllowInfo;
import cn.elbefen.core.Module.Video.VideoAuthorList;
import cn.elbefen.core.Module.Video.VideoUploadBeforeInfo;
import cn.elbefen.declare.data.FetcherResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 短视频和直播的接口（NetConst.getBaseIHApiMeetingUrl，即 /api-ih/titan-cms/）
 */
public interface VideoNetService {

    /**
     * 医生的直播配置
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("getDoctorConfig")
    Observable<FetcherResponse<VideoHistory>> getDoctorConfig(@Body RequestBody body);

    /**
     * 直播记录列表
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("getLiveRecordList")
    Observable<FetcherResponse<VideoHistoryList>> getLiveRecordList(@Body RequestBody body);

    /**
     * 开始直播
     */
    @GET("getStartLive")
    Observable<FetcherResponse<LiveStart>> getStartLive(@Query("liveId") String liveId);

    /**
     * 结束直播
     */
    @GET("getEndLive")
    Observable<FetcherResponse<LiveStart>> getEndLive(@Query("liveId") String liveId);

    /**
     * 直播详情
     */
    @GET("getLiveInformation")
    Observable<FetcherResponse<VideoHistory>> getLiveInformation(@Query("liveId") String liveId);

    /**
     * 按直播id查询直播记录
     */
    @GET("getLiveRecoreByID")
    Observable<FetcherResponse<VideoHistory>> getLiveRecoreByID(@Query("liveId") String liveId);

    /**
     * 直播分享的小程序码
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("getWeChatUrl")
    Observable<FetcherResponse<Code>> getWeChatUrl(@Body RequestBody body);

    /**
     * 直播的 appID
     */
    @GET("getAppID")
    Observable<FetcherResponse<String>> getAppID();

    /**
     * 短视频分类（按租户名找上传分类id）
     */
    @GET("getClassList")
    Observable<FetcherResponse<ClassIDInfoList>> getClassList();

    /**
     * 医生自己的短视频列表
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("authorList")
    Observable<FetcherResponse<VideoAuthorList>> authorList(@Body RequestBody body);

    /**
     * 视频上传预处理：第一次返回上传签名和视频id，第二次带云点播结果保存视频
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("uploadBefore")
    Observable<FetcherResponse<VideoUploadBeforeInfo>> uploadBefore(@Body RequestBody body);

    /**
     * 短视频能否关联商品
     */
    @GET("getShortVideoAllow")
    Observable<FetcherResponse<ShortVideoAllowInfo>> getShortVideoAllow();
}

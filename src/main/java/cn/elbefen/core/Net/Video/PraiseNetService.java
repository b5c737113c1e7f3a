package cn.elbefen.core.Net.Video;

import cn.elbefen.core.Module.Video.VideoPraiseCount;
import cn.elbefen.core.Module.Video.VideoPraiseList;
import cn.elbefen.declare.data.FetcherResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 短视频点赞和视频管理的接口（NetConst.getBaseIHApiMeetingUrl，即 /api-ih/titan-cms/）
 */
public interface PraiseNetService {

    /**
     * 点赞列表
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("getPraiseList")
    Observable<FetcherResponse<VideoPraiseList>> getPraiseList(@Body RequestBody body);

    /**
     * 未读点赞数
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("getPraiseCount")
    Observable<FetcherResponse<VideoPraiseCount>> getPraiseCount(@Body RequestBody body);

    /**
     * 待审核处方数
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("getRecipeAuditList")
    Observable<FetcherResponse<VideoPraiseCount>> getRecipeAuditList(@Body RequestBody body);

    /**
     * 清除点赞消息
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("claerPraiseMessage")
    Observable<FetcherResponse<VideoPraiseCount>> claerPraiseMessage(@Body RequestBody body);

    /**
     * 删除短视频
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("deleteVideo")
    Observable<FetcherResponse<VideoPraiseCount>> deleteVideo(@Body RequestBody body);
}

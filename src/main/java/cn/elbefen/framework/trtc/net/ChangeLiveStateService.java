package cn.elbefen.framework.trtc.net;

import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.framework.entity.RefuseList;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 视频通话状态上报与字典值查询，JSON 请求体
 */
public interface ChangeLiveStateService {
    /**
     * 1对1视频通话状态变更
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("changeTRTCLiveState")
    Observable<FetcherResponse<String>> changeTRTCLiveState(@Body RequestBody stringBody);

    /**
     * 多人视频通话状态变更
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("multiPersonDisconnectedLive")
    Observable<FetcherResponse<String>> multiPersonDisconnectedLive(@Body RequestBody stringBody);

    /**
     * 按字典编码取值列表（取消原因、团队职能等）
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("getValueListBySetCode")
    Observable<FetcherResponse<RefuseList>> getValueListBySetCode(@Body RequestBody stringBody);
}

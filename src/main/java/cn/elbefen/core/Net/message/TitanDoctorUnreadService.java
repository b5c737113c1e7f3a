package cn.elbefen.core.Net.message;

import cn.elbefen.declare.data.FetcherResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 未读提醒和医生名片的接口（NetConst.getBaseIHApiUrl，即 /api-ih/titan-doctor/）
 */
public interface TitanDoctorUnreadService {

    /**
     * 获取未读患者数量
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("getUnreadPatient")
    Observable<FetcherResponse<Object>> getUnreadPatient(@Body RequestBody body);

    /**
     * 向患者发送未读提醒
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("send")
    Observable<FetcherResponse<Object>> send(@Body RequestBody body);

    /**
     * 向患者推荐医生名片
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("recommendDoctorCard")
    Observable<FetcherResponse<Object>> recommendDoctorCard(@Body RequestBody body);
}

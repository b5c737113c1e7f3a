package cn.elbefen.core.Net.api;

import cn.elbefen.declare.data.FetcherResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 租户域名下 /api/ 的接口
 */
public interface ApiService {

    /**
     * 患者未读时间接口；聊天投诉（ComplaintActivity）把投诉类型和内容放在请求体里发到这里
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("patientUnreadTime")
    Observable<FetcherResponse<String>> patientUnreadTime(@Body RequestBody body);
}

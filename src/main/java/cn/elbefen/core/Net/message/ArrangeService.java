package cn.elbefen.core.Net.message;

import cn.elbefen.declare.data.FetcherResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 排班（/api/arrange/）的接口，结果看 head.errCode
 */
public interface ArrangeService {

    /**
     * 查询患者的挂号（图文问诊）
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("searchRegister")
    Observable<FetcherResponse<Object>> searchRegister(@Body RequestBody body);
}

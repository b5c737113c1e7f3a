package cn.elbefen.framework.utils;

import cn.elbefen.declare.data.FetcherFaceResponse;
import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.framework.entity.Face;
import cn.elbefen.framework.entity.FaceSucdess;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 人脸认证
 */
public interface ThcCoreFaceService {

    //发起人脸认证：返回认证编号bizId和认证页面地址url
    @POST("face/getFace")
    Observable<FetcherResponse<Face>> getFace(@Body RequestBody requestBody);

    //按认证编号查询认证结果
    @GET("face/getFaceStatus")
    Observable<FetcherFaceResponse<FaceSucdess>> getFaceStatus(@Query("bizId") String bizId);
}

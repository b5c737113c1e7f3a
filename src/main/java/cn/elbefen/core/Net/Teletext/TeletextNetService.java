package cn.elbefen.core.Net.Teletext;

import cn.elbefen.core.Module.teletext.TeletextOrderInfo;
import cn.elbefen.declare.data.FetcherResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 图文问诊订单的接口（NetConst.getBaseIHApiLoginUrl，即 /api-ih/）
 */
public interface TeletextNetService {

    /**
     * 问诊订单详情，id 为群id（订单号）
     */
    @GET("counselDetail")
    Observable<FetcherResponse<TeletextOrderInfo>> counselDetail(@Query("id") String id);

    /**
     * 是否允许推荐商品（"true"/"false"）
     */
    @GET("getGoodsAllow")
    Observable<FetcherResponse<String>> getGoodsAllow(@Query("type") String type);

    /**
     * 完成看诊
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("finishTeletext")
    Observable<FetcherResponse<Object>> finishTeletext(@Body RequestBody body);

    /**
     * 接诊
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("receiveTeletext")
    Observable<FetcherResponse<Object>> receiveTeletext(@Body RequestBody body);

    /**
     * 拒绝接诊，带拒绝原因
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("refuseTeletext")
    Observable<FetcherResponse<Object>> refuseTeletext(@Body RequestBody body);

    /**
     * 重新打开会话（赠送一次问诊/咨询或看诊延长）
     */
    @GET("reOpenIm")
    Observable<FetcherResponse<Object>> reOpenIm(@Query("visitNumber") String visitNumber);

    /**
     * 问卷已作答的次数
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("getAnswerNumBySurveyId")
    Observable<FetcherResponse<String>> getAnswerNumBySurveyId(@Body RequestBody body);

    /**
     * THC 的访问信息（含 fullGroupDomainName）
     */
    @GET("getThcToken")
    Observable<FetcherResponse<Object>> getThcToken();
}

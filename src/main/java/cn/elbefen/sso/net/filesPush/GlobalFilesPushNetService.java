/*
 * Declares Retrofit endpoints under the global-platform paths: one multipart upload and two JSON
 * posts. Each returns an Observable of FetcherHostIDResponse, which the fetchers schedule and
 * error-handle.
 */
package cn.elbefen.sso.net.filesPush;

import cn.elbefen.declare.data.FetcherHostIDResponse;
import cn.elbefen.sso.model.HstSwitchInfo;
import cn.elbefen.sso.model.Myphone;
import cn.elbefen.sso.model.RespFilesPush;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface GlobalFilesPushNetService {

    @Multipart
    @POST("global-platform/phoneMapping/uploadAndCreatePhoneInfo")
    Observable<FetcherHostIDResponse<RespFilesPush>> filesPush(@Part MultipartBody.Part f);

    /**
     * The header declares JSON, so callers must build a RequestBody whose content matches.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("global-platform-extend/apn/axn/set")
    Observable<FetcherHostIDResponse<Myphone>> set(@Body RequestBody params);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("global-platform/keyValueInfo/getKeyValueByKey")
    Observable<FetcherHostIDResponse<HstSwitchInfo>> getKeyValueInfos(@Body RequestBody requestBody);
}

/*
 * Retrofit declaration of the video signature POST: the JSON body goes to getVideoSignature and
 * the reply decodes into VideoUploadBeforeInfo.
 */
package cn.elbefen.sso.net;

import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.sso.model.VideoUploadBeforeInfo;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface VideoNetService {

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("getVideoSignature")
    Observable<FetcherResponse<VideoUploadBeforeInfo>> getVideoSignature(@Body RequestBody body);
}

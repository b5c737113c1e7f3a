/*
 * Retrofit calls for the file store: filesPush uploads one file as a multipart part, and save
 * posts the records of the uploaded media.
 */
package cn.elbefen.sso.net.filesPush;

import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.sso.model.RespFilesPush;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface FilesPushNetService {

    /**
     * The single part must already carry its form name and file body, since only the part is
     * passed in.
     */
    @Multipart
    @POST("filesPush")
    Observable<FetcherResponse<RespFilesPush>> filesPush(@Part MultipartBody.Part f);

    /**
     * Saves the uploaded media records; the body is a JSON array.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("save")
    Observable<FetcherResponse<Object>> save(@Body RequestBody requestBody);
}

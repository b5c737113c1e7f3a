package cn.elbefen.core.Net.appcorrelation;

import cn.elbefen.declare.data.FetcherResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface AppCorrelationService {

    /**
     * The address prefix that file ids are appended to (ApplicationImpl.getGlobalFilePath).
     */
    @GET("getFileUrl")
    Observable<FetcherResponse<String>> getFileUrl();
}

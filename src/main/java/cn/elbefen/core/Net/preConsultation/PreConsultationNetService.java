/*
 * Declares the Retrofit GET call that PreConsultationNetFetcher wraps; deptId is sent as a query
 * parameter and resolved against that fetcher's base URL.
 */
package cn.elbefen.core.Net.preConsultation;

import cn.elbefen.core.Module.preConsultation.PreConsultationInfo;
import cn.elbefen.declare.data.FetcherResponse;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PreConsultationNetService {

    /**
     * The pre-consultation questionnaires a department offers.
     */
    @GET("getPreConsultationList")
    Observable<FetcherResponse<List<PreConsultationInfo>>> getPreConsultationList(@Query("deptId") String deptId);
}

/*
 * Declares the Retrofit endpoints that PatientNetFetcher calls by the same names; Retrofit
 * generates the implementation and resolves each relative path against the client's base URL, with
 * each reply typed as a FetcherResponse of the declared model. Every method except
 * getGlobalKeyValueInfo POSTs a caller-built RequestBody as the request body, and every method
 * declares a JSON content type.
 */
package cn.elbefen.core.Net.patient;

import cn.elbefen.core.Module.Patient.GetByVisitNumberInfo;
import cn.elbefen.core.Module.Patient.HomeVideoCountInfo;
import cn.elbefen.core.Module.Patient.PatientVisitIdInfo;
import cn.elbefen.core.Module.Patient.QueryMainDiagnosesInfoList;
import cn.elbefen.core.Module.meeting.HstSwitchInfo;
import cn.elbefen.core.Module.search.MarkSearchList;
import cn.elbefen.core.Module.teletext.TeletextCardInfoList;
import cn.elbefen.declare.data.FetcherResponse;

import com.android.calendarlibrary.models.HomeCalendarCountInfo;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PatientNetService {

    /**
     * Paths have no leading slash, so Retrofit appends them to the base URL's path instead of
     * replacing it; the version segment in each path is part of the route and must match the
     * server.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("medicalRecord/v1.0/doctor/medicalRecord/getByCodeAndVisitId")
    Observable<FetcherResponse<PatientVisitIdInfo>> getByCodeAndVisitId(@Body RequestBody body);


    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("v1.1/queryMainDiagnoses")
    Observable<FetcherResponse<QueryMainDiagnosesInfoList>> queryMainDiagnoses(@Body RequestBody body);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("counsel/v1.1/getPatientListByDoc")
    Observable<FetcherResponse<TeletextCardInfoList>> getPatientListByDoc(@Body RequestBody body);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("counsel/v1.1/getGraphicInquiriesList")
    Observable<FetcherResponse<TeletextCardInfoList>> getGraphicInquiriesList(@Body RequestBody body);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("arrange/v1.0/appointment/getByVisitNumber")
    Observable<FetcherResponse<GetByVisitNumberInfo>> getByVisitNumber(@Body RequestBody body);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("arrange/v4.11.1/arrange/statistics")
    Observable<FetcherResponse<HomeVideoCountInfo>> getHomeVideoCount(@Body RequestBody body);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("arrange/v4.11.1/arrange/statisticsByDate")
    Observable<FetcherResponse<List<HomeCalendarCountInfo>>> getHomeNeedCount(@Body RequestBody body);

    /**
     * The only GET here: the key argument becomes the key query parameter, URL-encoded by
     * Retrofit, and a null key omits the parameter.
     */
    @GET("getGlobalKeyValueInfo")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Observable<FetcherResponse<HstSwitchInfo>> getGlobalKeyValueInfo(@Query("key") String key);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("market/v4.1/scheduledtask/instance/search")
    Observable<FetcherResponse<MarkSearchList>> markSearch(@Body RequestBody body);

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("arrange/v4.11.1/appointment/detail")
    Observable<FetcherResponse<GetByVisitNumberInfo>> getDetail(@Body RequestBody body);

}

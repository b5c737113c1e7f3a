package cn.elbefen.core.Net.PatientsPaiban;

import cn.elbefen.core.Module.Patient.GetByVisitNumberInfo;
import cn.elbefen.declare.data.FetcherResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 按患者列表查询预约（地址由 GetByVisitNumberNetFetcher 给出：/api-ih/）
 */
public interface GetByVisitNumberNetService {

    /**
     * 按患者列表查询预约
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("queryByPatientsList")
    Observable<FetcherResponse<GetByVisitNumberInfo>> queryByPatientsList(@Body RequestBody body);
}

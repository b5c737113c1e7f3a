/*
 * Declares five JSON POST endpoints under c-union/doctor: two group-patient calls and three
 * patient searches. Each takes a RequestBody the caller has already built and returns a
 * FetcherResponse. None of them sets any header beyond Content-Type, unlike the mall endpoints.
 */
package cn.elbefen.core.Net.Member;

import cn.elbefen.core.netmodel.member.result.MemberLIstLetter;
import cn.elbefen.core.netmodel.member.result.MemberPersionItem;
import cn.elbefen.core.netmodel.member.result.Memberdetail;
import cn.elbefen.declare.data.FetcherResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface MemberNetService {

    /**
     * createGroupPatientByPatient and delGroupPatient return untyped Object payloads, so callers
     * inspect the result themselves.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("c-union/doctor/group/createGroupPatientByPatient")
    Observable<FetcherResponse<Object>> createGroupPatientByPatient(@Body RequestBody requestBody);


    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("c-union/doctor/group/delGroupPatient")
    Observable<FetcherResponse<Object>> delGroupPatient(@Body RequestBody requestBody);


    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("c-union/doctor/patient/searchList")
    Observable<FetcherResponse<Memberdetail>> searchList(@Body RequestBody requestBody);


    /**
     * This is the only endpoint here whose payload is a bare List rather than a wrapper model.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("c-union/doctor/patient/searchFollowList")
    Observable<FetcherResponse<List<MemberPersionItem>>> searchFollowList(@Body RequestBody requestBody);


    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("c-union/doctor/patient/searchListLetter")
    Observable<FetcherResponse<MemberLIstLetter>> searchListLetter(@Body RequestBody requestBody);
}

/*
 * Declares the Retrofit endpoints used by MeetingNetFetcher. The JSON POSTs take a caller-built
 * RequestBody; the GETs pass a single id as either a query parameter or a path segment. Every
 * method sets only the Content-Type header and returns a cold Observable of FetcherResponse. The
 * paths have no leading slash and mix prefixes such as admin, plan, config and titan-cms, all
 * resolved under one base URL.
 */
package cn.elbefen.core.Net.Metting;

import cn.elbefen.core.Module.IM.TeamPlan;
import cn.elbefen.core.Module.home.HomeShow;
import cn.elbefen.core.Module.inquiry.GroupIdInquiry;
import cn.elbefen.core.Module.inquiry.InquiryEntity;
import cn.elbefen.core.Module.meeting.HomeMineInfo;
import cn.elbefen.core.Module.meeting.HstMeetingInfo;
import cn.elbefen.core.Module.message.OpenRecipeSp;
import cn.elbefen.core.Module.message.QuickDetail;
import cn.elbefen.declare.data.FetcherResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MeetingNetService {

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("admin/v2.0/meeting")
    Observable<FetcherResponse<HstMeetingInfo>> meeting(@Body RequestBody requestBody);

    /**
     * This path has no prefix segment, so it sits directly under the base URL's path.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("queryArrangeList")
    Observable<FetcherResponse<InquiryEntity>> getVideoInquiryList(@Body RequestBody body);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("titan-cms-speed/searchOverTimeOrderList")
    Observable<FetcherResponse<InquiryEntity>> searchOverTimeOrderList(@Body RequestBody body);

    /**
     * Annotation order does not matter to Retrofit. A null doctorId drops the query parameter and
     * the request is still sent.
     */
    @GET("admin/v1.1/checkDoctorPrescription")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<FetcherResponse<String>> checkDoctorPrescription(@Query("doctorId") String doctorId);

    @GET("member/getByDoctorId")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<FetcherResponse<List<String>>> getByDoctorId(@Query("doctorId") String doctorId);

    /**
     * Path values are percent-encoded, so a visitNumber that contains a slash stays one segment. A
     * null value throws IllegalArgumentException when the call is created.
     */
    @GET("admin/getGroupId/{visitNumber}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<FetcherResponse<GroupIdInquiry>> getGroupId(@Path("visitNumber") String visitNumber);

    /**
     * The Java parameter is named groupId but is sent as the query parameter id, the same wire
     * name getTeamMemberExtendInfoByGroupId uses.
     */
    @GET("plan/getTeamMemberByGroupId")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<FetcherResponse<TeamPlan>> getTeamPlan(@Query("id") String groupId);

    @GET("plan/getTeamMemberExtendInfoByGroupId")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<FetcherResponse<TeamPlan>> getTeamMemberExtendInfoByGroupId(@Query("id") String id);

    /**
     * doctorId fills the path segment here, unlike getByDoctorId and checkDoctorPrescription,
     * which send it as a query parameter.
     */
    @GET("admin/v1.1/getServiceItem/{doctorId}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<FetcherResponse<List<HomeMineInfo>>> getServiceItem(@Path("doctorId") String doctorId);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("config/getDoctorConfig")
    Observable<FetcherResponse<HomeShow>> getDoctorConfig(@Body RequestBody body);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("titan-cms-bind-group/getBind")
    Observable<FetcherResponse<OpenRecipeSp>>getBind(@Body RequestBody body);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("titan-cms-bind-group/bind")
    Observable<FetcherResponse<OpenRecipeSp>>bind(@Body RequestBody body);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("titan-cms-speed/race_detail")
    Observable<FetcherResponse<QuickDetail>>race_detail(@Body RequestBody body);

    /**
     * 抢单成功进入回复页面查看病人信息
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("titan-cms-speed/race_answer")
    Observable<FetcherResponse<QuickDetail>>race_answer(@Body RequestBody body);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("config/getTitanOrg")
    Observable<FetcherResponse<Object>>getTitanOrg(@Body RequestBody body);
}

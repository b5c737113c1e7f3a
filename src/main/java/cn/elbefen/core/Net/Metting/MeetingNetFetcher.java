/*
 * Adapts each of the fifteen MeetingNetService endpoints into an Observable. Every method takes
 * the service from createService(), casts it, runs the request on the io scheduler, observes on
 * the Android main thread and lets HttpResponseFunc replace any error. Arguments pass straight
 * through: either a caller-built JSON RequestBody or a single id string. getBaseUrl returns the
 * meeting URL rather than the login URL used by the mall and member fetchers.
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
import cn.elbefen.declare.net.FetcherBase;
import cn.elbefen.declare.net.HttpResponseFunc;
import cn.elbefen.declare.net.NetConst;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;

public class MeetingNetFetcher extends FetcherBase {

    private static final String TAG = "MeetingNetFetcher";

    public MeetingNetFetcher() {
        // The casts in every method rely on createService() building from this interface class.
        super(MeetingNetService.class);
    }

    public Observable<FetcherResponse<HstMeetingInfo>> meeting(RequestBody requestBody) {
        // subscribeOn puts the blocking HTTP call on an io thread and observeOn brings emissions
        // back to the main thread. onErrorResumeNext comes last, so HttpResponseFunc also sees
        // failures raised after the thread switch.
        return ((MeetingNetService) createService()).meeting(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<>());
    }

    /**
     * The caller's prebuilt body is forwarded as is. Its JSON layout is set by the
     * queryArrangeList endpoint, not by this class.
     */
    public Observable<FetcherResponse<InquiryEntity>> getVideoInquiryList(@Body RequestBody requestBody) {
        return ((MeetingNetService) createService()).getVideoInquiryList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<>());
    }

    public Observable<FetcherResponse<InquiryEntity>> searchOverTimeOrderList(@Body RequestBody requestBody) {
        return ((MeetingNetService) createService()).searchOverTimeOrderList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<>());
    }
    /**
     * patientVisitNumber becomes the {visitNumber} path segment, so Retrofit percent-encodes it,
     * and a null value throws instead of sending a request.
     */
    public Observable<FetcherResponse<GroupIdInquiry>> getGroupId(String patientVisitNumber) {
        return ((MeetingNetService) createService()).getGroupId(patientVisitNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<>());
    }

    /**
     * The id is sent as the query parameter id. This method and the next return the same TeamPlan
     * model from different plan paths.
     */
    public Observable<FetcherResponse<TeamPlan>> getTeamPlan(String id) {
        return ((MeetingNetService) createService()).getTeamPlan(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<>());
    }

    public Observable<FetcherResponse<TeamPlan>> getTeamMemberExtendInfoByGroupId(String id) {
        return ((MeetingNetService) createService()).getTeamMemberExtendInfoByGroupId(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<>());
    }

    /**
     * doctorId is a query parameter here, while getServiceItem places it in the path.
     */
    public Observable<FetcherResponse<List<String>>> getByDoctorId(String doctorId) {
        return ((MeetingNetService) createService()).getByDoctorId(doctorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<>());
    }

    public Observable<FetcherResponse<HomeShow>> getDoctorConfig(@Body RequestBody requestBody) {
        return ((MeetingNetService) createService()).getDoctorConfig(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<>());
    }


    public Observable<FetcherResponse<List<HomeMineInfo>>> getServiceItem(String doctorId) {
        return ((MeetingNetService) createService()).getServiceItem(doctorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<>());
    }

    /**
     * The payload is a bare String wrapped in FetcherResponse. The doctorId is sent as a query
     * parameter and is omitted if null.
     */
    public Observable<FetcherResponse<String>> checkDoctorPrescription(String doctorId) {
        return ((MeetingNetService) createService()).checkDoctorPrescription(doctorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<>());
    }

    /**
     * getBind and bind post to sibling paths under titan-cms-bind-group and share the OpenRecipeSp
     * result type.
     */
    public Observable<FetcherResponse<OpenRecipeSp>> getBind(@Body RequestBody requestBody) {
        return ((MeetingNetService) createService()).getBind(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<>());
    }

    public Observable<FetcherResponse<OpenRecipeSp>> bind(@Body RequestBody requestBody) {
        return ((MeetingNetService) createService()).bind(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<>());
    }


    /**
     * 抢单详情
     * */

    public Observable<FetcherResponse<QuickDetail>> race_detail(@Body RequestBody requestBody) {
        // race_answer below differs only in path and shares the QuickDetail result type.
        return ((MeetingNetService) createService()).race_detail(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<>());
    }

    /**
     * 进入回复页
     * */

    public Observable<FetcherResponse<QuickDetail>> race_answer(@Body RequestBody requestBody) {
        return ((MeetingNetService) createService()).race_answer(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<>());
    }

    /**
     * The result type is Object, so the caller gets whatever the configured converter builds for
     * an untyped target and must cast or inspect it.
     */
    public Observable<FetcherResponse<Object>> getTitanOrg(@Body RequestBody body) {
        return ((MeetingNetService) createService()).getTitanOrg(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<>());
    }

    @Override
    protected String getBaseUrl() {
        // Moving an endpoint between this service and the mall or member services changes which
        // getBaseUrl value applies to it.
        return NetConst.getBaseIHApiMeetingUrl();
    }

}

/*
 * Bridges SearchDoctorService to callers for doctor search, team membership changes, captain
 * transfer, group nicknames, phone packages and supervision order settings. Each method creates
 * the service through createService(), runs the call on the io scheduler, switches to the Android
 * main thread for results, and routes any error to HttpResponseFunc, whose Observable replaces the
 * failed stream. String arguments become GET query parameters. RequestBody arguments are posted as
 * given, so the caller is responsible for the JSON shape. No state is kept between calls.
 */
package cn.elbefen.core.Net.message;

import cn.elbefen.core.Module.IM.TeamName;
import cn.elbefen.core.Module.IM.VideoLengthEntity;
import cn.elbefen.core.Module.home.ordermanage.OrderMange;
import cn.elbefen.core.Module.message.DoctorCardList;
import cn.elbefen.core.Module.message.MobilePackInfo;
import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.net.FetcherBase;
import cn.elbefen.declare.net.HttpResponseFunc;
import cn.elbefen.declare.net.NetConst;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.RequestBody;

/**
 * 搜索医生和团队管理的请求
 */
public class SearchDoctorFetcher extends FetcherBase {
    private static final String TAG = SearchDoctorFetcher.class.getSimpleName();

    public SearchDoctorFetcher() {
        super(SearchDoctorService.class);
    }

    @Override
    protected String getBaseUrl() {
        // Shares NetConst.getBaseIHApiMeetingUrl() with the video fetchers, so the team and doctor
        // search endpoints sit under the same prefix as the live and short-video ones.
        return NetConst.getBaseIHApiMeetingUrl();
    }

    /**
     * 按姓名分页搜索医生
     */
    public Observable<FetcherResponse<DoctorCardList>> searchTitanDoctor(RequestBody body) {
        return ((SearchDoctorService) createService()).searchTitanDoctor(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<DoctorCardList>>());
    }

    /**
     * 添加团队成员
     */
    public Observable<FetcherResponse<Object>> addTeamOutsideMember(RequestBody body) {
        // The membership, captain and nickname calls return Object data. The caller can read only
        // the FetcherResponse wrapper; there is no typed payload to inspect.
        return ((SearchDoctorService) createService()).addTeamOutsideMember(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<Object>>());
    }

    /**
     * 移除团队成员
     */
    public Observable<FetcherResponse<Object>> deleteTeamOutsideMember(RequestBody body) {
        return ((SearchDoctorService) createService()).deleteTeamOutsideMember(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<Object>>());
    }

    /**
     * 队长管理权转让
     */
    public Observable<FetcherResponse<Object>> transferCaptainRight(RequestBody body) {
        // As with the other team calls, whatever identifies the team and its members travels only
        // in the caller's body; this class adds no fields.
        return ((SearchDoctorService) createService()).transferCaptainRight(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<Object>>());
    }

    /**
     * 修改自己在群里的昵称
     */
    public Observable<FetcherResponse<Object>> setMemberNickName(RequestBody body) {
        return ((SearchDoctorService) createService()).setMemberNickName(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<Object>>());
    }

    /**
     * 订单的电话套餐（回调地址）
     */
    public Observable<FetcherResponse<MobilePackInfo>> getMobileBackInfo(String orderId) {
        // orderId is sent as a query parameter. Retrofit drops null query values, so a null
        // orderId sends the GET with no orderId at all.
        return ((SearchDoctorService) createService()).getMobileBackInfo(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<MobilePackInfo>>());
    }

    /**
     * 按团队id查询团队和成员
     */
    public Observable<FetcherResponse<TeamName>> getById(String id) {
        // The same rule applies to id: an empty string still sends id= with no value, while null
        // omits the parameter.
        return ((SearchDoctorService) createService()).getById(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<TeamName>>());
    }

    /**
     * 视频问诊时长提醒设置
     */
    public Observable<FetcherResponse<VideoLengthEntity>> getVideoVisitTimeRemindSet(RequestBody body) {
        // Although it is named get, this is a POST with a JSON body.
        return ((SearchDoctorService) createService()).getVideoVisitTimeRemindSet(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<VideoLengthEntity>>());
    }

    /**
     * 督导订单超时设置查询
     */
    public Observable<FetcherResponse<List<OrderMange>>> getSuperviseOrder(RequestBody body) {
        return ((SearchDoctorService) createService()).getSuperviseOrder(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<List<OrderMange>>>());
    }

    /**
     * 督导订单超时设置
     */
    public Observable<FetcherResponse<List<OrderMange>>> createOrUpdateSuperviseOrder(RequestBody body) {
        // Returns the same List<OrderMange> type as getSuperviseOrder, so one handler can consume
        // both the query response and the save response.
        return ((SearchDoctorService) createService()).createOrUpdateSuperviseOrder(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<List<OrderMange>>>());
    }
}

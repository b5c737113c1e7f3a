/*
 * Exposes the doctor service endpoints as Observables: sign-in, invitations, visit records,
 * settings, sessions, group messages, prices and patient lists. Each method fetches the service
 * from createService(), casts it to TitanDoctorService, makes one call and returns the resulting
 * stream. Requests resolve against NetConst.getBaseIHApiUrl, unlike TeletextNetFetcher, which uses
 * the login variant. Calls share no state in this class and can be made in any order. A request is
 * sent only when the returned Observable is subscribed, and subscribing twice sends it twice.
 */
package cn.elbefen.core.Net.TitanDoctor;

import cn.elbefen.core.Module.CreateLiveSessionResult;
import cn.elbefen.core.Module.IM.CheckTalkInfo;
import cn.elbefen.core.Module.IM.TeamZT;
import cn.elbefen.core.Module.PageCardList;
import cn.elbefen.core.Module.Patient.PatientVisitRecordInfoList;
import cn.elbefen.core.Module.TitanDoctor.DocAccountTenantsInfo;
import cn.elbefen.core.Module.UserMessage;
import cn.elbefen.core.Module.home.LatestOnlinePatientsInfoList;
import cn.elbefen.core.Module.invitation.DocInvitationDocHisInfoList;
import cn.elbefen.core.Module.invitation.DocInvitationInfo;
import cn.elbefen.core.Module.invitation.DocInvitationPatientHisInfoList;
import cn.elbefen.core.Module.mine.RespDoctorCustomPrice;
import cn.elbefen.core.Module.mine.RespDoctorInfoList;
import cn.elbefen.core.Module.mine.RespSetDoctorPrice;
import cn.elbefen.core.Module.search.PatientBrieflyInfo;
import cn.elbefen.core.Module.setting.DoctorMySetInfo;
import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.net.FetcherBase;
import cn.elbefen.declare.net.HttpResponseFunc;
import cn.elbefen.declare.net.NetConst;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 医生服务的请求：在 io 线程请求，主线程回调，出错交给 HttpResponseFunc
 */
public class TitanDoctorFetcher extends FetcherBase {
    private static final String TAG = TitanDoctorFetcher.class.getSimpleName();

    /**
     * Every method casts createService() to TitanDoctorService, so the class passed here must stay
     * in step with that cast.
     */
    public TitanDoctorFetcher() {
        super(TitanDoctorService.class);
    }

    @Override
    protected String getBaseUrl() {
        // Every relative path in TitanDoctorService resolves against this base URL.
        return NetConst.getBaseIHApiUrl();
    }

    /**
     * 根据手机号和指定医院登录：返回该账号在租户下的审核状态、token 和 IM 签名
     */
    public Observable<FetcherResponse<DocAccountTenantsInfo>> searchDocAccountTenants(RequestBody body) {
        // The body is forwarded untouched. This method neither builds nor checks it, so the phone
        // number and hospital must already be encoded in it.
        return ((TitanDoctorService) createService()).searchDocAccountTenants(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<DocAccountTenantsInfo>>());
    }

    /**
     * 查询医生信息（按医生id列表）
     */
    public Observable<FetcherResponse<RespDoctorInfoList>> getStaffRecordVoInfoForService(RequestBody body) {
        // The payload is a RespDoctorInfoList, which is itself an ArrayList of RespDoctorInfo.
        // Callers can iterate it directly without unwrapping another list.
        return ((TitanDoctorService) createService()).getStaffRecordVoInfoForService(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<RespDoctorInfoList>>());
    }

    /**
     * 医生邀请医生的历史
     */
    public Observable<FetcherResponse<DocInvitationDocHisInfoList>> getDocInvitationDocHis(RequestBody body) {
        // Any paging or filtering must already be in the caller's body, because this method adds
        // no parameters of its own.
        return ((TitanDoctorService) createService()).getDocInvitationDocHis(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<DocInvitationDocHisInfoList>>());
    }

    /**
     * 查询医生一对一邀请详情
     */
    public Observable<FetcherResponse<DocInvitationInfo>> getDocInvitationDoc(RequestBody body) {
        // Returns the same DocInvitationInfo type as getInvitationMember, so one result handler
        // can serve both calls.
        return ((TitanDoctorService) createService()).getDocInvitationDoc(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<DocInvitationInfo>>());
    }

    /**
     * 邀请患者的二维码信息
     */
    public Observable<FetcherResponse<DocInvitationInfo>> getInvitationMember() {
        // Takes no arguments, so any identity for this request comes from outside the method.
        return ((TitanDoctorService) createService()).getInvitationMember()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<DocInvitationInfo>>());
    }

    /**
     * 公众号二维码地址
     */
    public Observable<FetcherResponse<String>> getPublicQrCodeUrl() {
        // The address arrives as a plain String payload. On failure, HttpResponseFunc supplies the
        // replacement stream, so subscribers should check the wrapper before using the payload.
        return ((TitanDoctorService) createService()).getPublicQrCodeUrl()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<String>>());
    }

    /**
     * 查询医生正在邀请的患者
     */
    public Observable<FetcherResponse<DocInvitationPatientHisInfoList>> getDocInvitationPatientHis(RequestBody body) {
        // The caller's body goes out unchanged. The result list arrives on the main thread, ready
        // for the adapter.
        return ((TitanDoctorService) createService()).getDocInvitationPatientHis(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<DocInvitationPatientHisInfoList>>());
    }

    /**
     * 查询就诊记录
     */
    public Observable<FetcherResponse<PatientVisitRecordInfoList>> getPatientVisitRecord(RequestBody body) {
        // The payload is a PatientVisitRecordInfoList. Any patient or paging filter must already
        // be in the body.
        return ((TitanDoctorService) createService()).getPatientVisitRecord(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<PatientVisitRecordInfoList>>());
    }

    /**
     * 查询医生个人设置
     */
    public Observable<FetcherResponse<DoctorMySetInfo>> queryDoctorMySet() {
        // Pairs with saveDoctorMySet. Nothing in this class caches the result, so a fresh query is
        // needed to see a change that was just saved.
        return ((TitanDoctorService) createService()).queryDoctorMySet()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<DoctorMySetInfo>>());
    }

    /**
     * 保存医生个人设置
     */
    public Observable<FetcherResponse<String>> saveDoctorMySet(RequestBody body) {
        // Returns only a String payload, not the saved settings. A caller that needs the new state
        // must call queryDoctorMySet after this completes.
        return ((TitanDoctorService) createService()).saveDoctorMySet(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<String>>());
    }

    /**
     * 创建音视频会话
     */
    public Observable<FetcherResponse<CreateLiveSessionResult>> createLiveSession(RequestBody body) {
        // createMultiplePersonGroup and inviateMember return the same CreateLiveSessionResult
        // type, so handling of the session result can be shared.
        return ((TitanDoctorService) createService()).createLiveSession(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<CreateLiveSessionResult>>());
    }

    /**
     * 患者简要信息
     */
    public Observable<FetcherResponse<PatientBrieflyInfo>> getLessById(String id) {
        // The id is passed through unchanged as a parameter. Unlike most methods here, this one
        // takes a plain string instead of a prebuilt RequestBody.
        return ((TitanDoctorService) createService()).getLessById(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<PatientBrieflyInfo>>());
    }

    /**
     * 向患者成员发送消息
     */
    public Observable<FetcherResponse<String>> imSendToMember(RequestBody body) {
        // The message target and content come entirely from the caller's body. The String payload
        // is handed back as received.
        return ((TitanDoctorService) createService()).imSendToMember(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<String>>());
    }

    /**
     * 检查会话是否可以聊天
     */
    public Observable<FetcherResponse<CheckTalkInfo>> checkTalk(RequestBody body) {
        // Returns at once without waiting. A caller must wait for the CheckTalkInfo payload on the
        // main thread before letting the user send.
        return ((TitanDoctorService) createService()).checkTalk(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<CheckTalkInfo>>());
    }

    /**
     * 推荐商品
     */
    public Observable<FetcherResponse<Object>> recommendedProducts(RequestBody body) {
        // The payload is untyped Object, so success can only be judged from the FetcherResponse
        // wrapper itself.
        return ((TitanDoctorService) createService()).recommendedProducts(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<Object>>());
    }

    /**
     * 向指定群发送提醒
     */
    public Observable<FetcherResponse<Object>> sendRemindPatientMsg(RequestBody body) {
        // The group and reminder type must already be in the body; this method only forwards it.
        return ((TitanDoctorService) createService()).sendRemindPatientMsg(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<Object>>());
    }

    /**
     * 完成沟通，会话将在5分钟后关闭
     */
    public Observable<FetcherResponse<Object>> getComplete(RequestBody body) {
        // This only sends the request. Nothing here schedules the later closing of the session on
        // the device.
        return ((TitanDoctorService) createService()).getComplete(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<Object>>());
    }

    /**
     * 按群id查询团队
     */
    public Observable<FetcherResponse<TeamZT>> getTeamIdByGroupId(String groupId) {
        // The group id is passed as a plain string argument, and the team comes back as a TeamZT
        // payload.
        return ((TitanDoctorService) createService()).getTeamIdByGroupId(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<TeamZT>>());
    }

    /**
     * 群成员，按IM账号
     */
    public Observable<FetcherResponse<Map<String, UserMessage>>> getGroupMember2(String groupId) {
        // Members are looked up by key in the returned map. Map.get returns null for a missing
        // key, and callers must handle that.
        return ((TitanDoctorService) createService()).getGroupMember2(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<Map<String, UserMessage>>>());
    }

    /**
     * 最近在线的患者
     */
    public Observable<FetcherResponse<LatestOnlinePatientsInfoList>> getLatestOnlinePatients() {
        // Takes no arguments. The patient list comes back as a LatestOnlinePatientsInfoList
        // payload on the main thread.
        return ((TitanDoctorService) createService()).getLatestOnlinePatients()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<LatestOnlinePatientsInfoList>>());
    }

    /**
     * 医生（或对某个患者）的服务价格
     */
    public Observable<FetcherResponse<RespDoctorCustomPrice>> getCustomPriceList(String doctorId, String patientId, int type) {
        // The doctor's own price and a per-patient price share this one call. The three arguments
        // go to the service unchanged, in the same order.
        return ((TitanDoctorService) createService()).getCustomPriceList(doctorId, patientId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<RespDoctorCustomPrice>>());
    }

    /**
     * 设置医生服务价格
     */
    public Observable<FetcherResponse<RespSetDoctorPrice>> setDoctorPrice(RequestBody body) {
        // Has the same result type as setPatientPrice; the two differ only in the endpoint called.
        // The content of the body is entirely the caller's.
        return ((TitanDoctorService) createService()).setDoctorPrice(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<RespSetDoctorPrice>>());
    }

    /**
     * 设置对某个患者的价格
     */
    public Observable<FetcherResponse<RespSetDoctorPrice>> setPatientPrice(RequestBody body) {
        // The patient to price must be identified inside the body; this method adds no patient
        // argument.
        return ((TitanDoctorService) createService()).setPatientPrice(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<RespSetDoctorPrice>>());
    }

    /**
     * 创建多人视频
     */
    public Observable<FetcherResponse<CreateLiveSessionResult>> createMultiplePersonGroup(RequestBody body) {
        // Creates the group session that inviateMember and checkMultiPersonSessionRoomState then
        // refer to, through values the caller places in their bodies.
        return ((TitanDoctorService) createService()).createMultiplePersonGroup(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<CreateLiveSessionResult>>());
    }

    /**
     * 多人视频邀请成员
     */
    public Observable<FetcherResponse<CreateLiveSessionResult>> inviateMember(RequestBody body) {
        // Returns a CreateLiveSessionResult, like the creation calls, so the invite result can be
        // read in the same way.
        return ((TitanDoctorService) createService()).inviateMember(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<CreateLiveSessionResult>>());
    }

    /**
     * 多人视频房间是否还在
     */
    public Observable<FetcherResponse<Object>> checkMultiPersonSessionRoomState(RequestBody body) {
        // The payload is untyped Object. Whether the room still exists must be read from the
        // response wrapper.
        return ((TitanDoctorService) createService()).checkMultiPersonSessionRoomState(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<Object>>());
    }

    /**
     * 多人视频的签名
     */
    public Observable<FetcherResponse<String>> getGroupSessionSign(String docAccountId) {
        // Only the account id goes out, as a plain string. The signature comes back as the String
        // payload.
        return ((TitanDoctorService) createService()).getGroupSessionSign(docAccountId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<String>>());
    }

    /**
     * 未就诊患者列表
     */
    public Observable<FetcherResponse<PageCardList>> getUnVisitPatientList(RequestBody body) {
        // The payload is a PageCardList. Offset and page size must already be in the body, for
        // example as the strings of UnVisitPatienRequest.
        return ((TitanDoctorService) createService()).getUnVisitPatientList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<PageCardList>>());
    }
}

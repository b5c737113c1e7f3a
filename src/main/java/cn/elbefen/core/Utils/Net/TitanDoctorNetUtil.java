/*
 * Wraps the app's HTTP calls to the doctor, meeting, visit-number and unread-message services
 * behind static methods that report through IBaseCallBack. Methods that take a request turn it
 * into a JSON body with Gson, hand it to a newly created fetcher, and subscribe to the returned
 * RxJava stream. The observer then turns the FetcherResponse envelope into onSuccess or onError,
 * with code 0 meaning success. searchDocAccountTenants also stores the returned token in the
 * logged-in UserInfo and may log into TUIKit before it reports. The class keeps no shared state,
 * but null checks, toasts and error codes differ from method to method.
 */
package cn.elbefen.core.Utils.Net;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.elbefen.core.Module.Patient.GetByVisitNumberInfo;
import cn.elbefen.core.Module.Patient.PatientVisitRecordInfoList;
import cn.elbefen.core.Module.TitanDoctor.DocAccountTenantsInfo;
import cn.elbefen.core.Module.inquiry.GroupIdInquiry;
import cn.elbefen.core.Module.inquiry.InquiryEntity;
import cn.elbefen.core.Module.invitation.DocInvitationDocHisInfoList;
import cn.elbefen.core.Module.invitation.DocInvitationInfo;
import cn.elbefen.core.Module.invitation.DocInvitationPatientHisInfoList;
import cn.elbefen.core.Module.message.SendMessasge;
import cn.elbefen.core.Module.mine.RespDoctorInfoList;
import cn.elbefen.core.Module.setting.DoctorMySetInfo;
import cn.elbefen.core.Net.Metting.MeetingNetFetcher;
import cn.elbefen.core.Net.PatientsPaiban.GetByVisitNumberNetFetcher;
import cn.elbefen.core.Net.Request.DocInvitationHisRequest;
import cn.elbefen.core.Net.Request.DocInvitationPatientRequest;
import cn.elbefen.core.Net.Request.DocStaffListRequest;
import cn.elbefen.core.Net.Request.PatientVisitRecordRequest;
import cn.elbefen.core.Net.Request.QueryByPatientsListRequest;
import cn.elbefen.core.Net.Request.SearchDocAccountTenantsRequest;
import cn.elbefen.core.Net.TitanDoctor.TitanDoctorFetcher;
import cn.elbefen.core.Net.message.TitanDoctorUnreadFetcher;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.net.BaseObserver;

import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import me.drakeet.support.toast.ToastCompat;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Has only static methods and no fields, so calls made at the same time share nothing but the
 * login service and the TUIKit singletons that searchDocAccountTenants touches.
 */
public class TitanDoctorNetUtil {

    public static void searchDocAccountByCMS(final Context context, String memberId, final IBaseCallBack baseCallBack) {

    }

    /**
     * 根据手机号和指定医院登录
     */
    public static void searchDocAccountTenants(Context context, SearchDocAccountTenantsRequest request, final IBaseCallBack baseCallBack) {
        // Gson.toJson writes the request's runtime class, leaving out null fields by default. The
        // body is then sent as a UTF-8 JSON string through OkHttp's RequestBody.
        Gson gson = new Gson();
        String strrequest = gson.toJson(request);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strrequest);
        final TitanDoctorFetcher fetcher = new TitanDoctorFetcher();
        // The Disposable from onSubscribe is not kept, so nothing here can cancel the call once it
        // has been subscribed.
        fetcher.searchDocAccountTenants(body).subscribe(new Observer<FetcherResponse<DocAccountTenantsInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(final FetcherResponse<DocAccountTenantsInfo> result) {
                // Any of three cases fails the login here: no envelope, a non-zero code, or no
                // data. The error code is 0 and the message is the server's errmsg.
                if (result == null || result.code != 0 || result.data == null) {
                    baseCallBack.onError("", 0, result.errmsg);
                    return;
                }

                final DocAccountTenantsInfo mDocAccountTenantsInfo = result.data;

                // The session is updated only when the response has a non-empty token. Without
                // one, control drops to the plain success call at the end of onNext.
                if (mDocAccountTenantsInfo != null
                        && mDocAccountTenantsInfo.token != null && !mDocAccountTenantsInfo.token.equals("")) {
                    // The login service's user object is cast to UserInfo. If there is none, the
                    // token is not stored and the data is still reported as success below.
                    UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                    if (mUserInfo != null) {
                        // The token is stored before the imSig check, so both the IM branch and
                        // the non-IM branch carry the new token.
                        mUserInfo.token = mDocAccountTenantsInfo.token;
                        if (mDocAccountTenantsInfo.imSig != null && !mDocAccountTenantsInfo.imSig.equals("")) {
                            mUserInfo.imSig = mDocAccountTenantsInfo.imSig;
                            // Logs into the TUIKit IM service with the doctor account id and the
                            // new signature. The callback fires only when TUIKit answers, not when
                            // this method returns.
                            TUIKit.login(mUserInfo.docAccountId, mUserInfo.imSig, new IUIKitCallBack() {

                                @Override
                                public void onError(String module, int errCode, String errMsg) {
                                    // An IM login failure does not fail the account login. It
                                    // shows a long toast with TUIKit's message and then reports
                                    // the same success as the onSuccess branch.
                                    Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
                                    baseCallBack.onSuccess(result.data);
                                }

                                @Override
                                public void onSuccess(Object data) {
                                    baseCallBack.onSuccess(result.data);
                                }
                            });
                            // Returning here keeps the success call below from firing as well, so
                            // the callback is invoked once, from the TUIKit callback.
                            return;
                        }
                        // The callback runs first and setUserInfo runs after it returns. Code in
                        // the callback therefore runs before setUserInfo does.
                        baseCallBack.onSuccess(result.data);
                        ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);
                        return;
                    }
                }
                // Reached when the token is missing or empty, or when there is no UserInfo. The
                // data goes to the caller without any session change.
                baseCallBack.onSuccess(result.data);
                return;
            }

            @Override
            public void onError(Throwable e) {
                // The error code passed is the Throwable's hashCode and the message is empty, so
                // callers get no readable cause for transport failures here.
                baseCallBack.onError("", e.hashCode(), "");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 查询当前医生下的所有医健助手
     */
    public static void getStaffRecordVoInfoForService(Context context, DocStaffListRequest request, final IBaseCallBack baseCallBack) {
        Gson gson = new Gson();
        String req = gson.toJson(request);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), req);
        final TitanDoctorFetcher fetcher = new TitanDoctorFetcher();
        // Success needs code 0 and non-null data. A null envelope, or code 0 with null data,
        // returns without calling the callback, so callers may never hear back.
        fetcher.getStaffRecordVoInfoForService(body).subscribe(new Observer<FetcherResponse<RespDoctorInfoList>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<RespDoctorInfoList> result) {
                if (result != null) {
                    if (result.code == 0) {
                        if (result.data != null) {
                            baseCallBack.onSuccess(result.data);
                        }
                    } else {
                        // A non-zero code is reported with error code 0 and the server's errmsg.
                        // This is how callers tell server rejections apart from the -1 used for
                        // transport errors below.
                        baseCallBack.onError("", 0, result.errmsg);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport errors are passed to the callback. A toast is also shown, but only when
                // the throwable has a message and TUIKit has an application context.
                if (!TextUtils.isEmpty(e.getMessage()) && TUIKit.getAppContext() != null) {
                    ToastCompat.makeText(TUIKit.getAppContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                baseCallBack.onError("", -1, e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public static void getDocInvitationDocHis(Context context, DocInvitationHisRequest request, final IBaseCallBack baseCallBack) {
        Gson gson = new Gson();
        String req = gson.toJson(request);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), req);
        final TitanDoctorFetcher fetcher = new TitanDoctorFetcher();
        // Here BaseObserver decides between success and failure. This method only forwards both
        // outcomes, and it skips them quietly when no callback was given.
        fetcher.getDocInvitationDocHis(body).subscribe(new BaseObserver<DocInvitationDocHisInfoList>() {
            @Override
            protected void onSuccess(Object data) {
                if (baseCallBack != null) {
                    baseCallBack.onSuccess(data);
                }
            }

            @Override
            protected void onFail(String message) {
                if (baseCallBack != null) {
                    // Failures from BaseObserver arrive as a message only and are reported with
                    // error code 0.
                    baseCallBack.onError("", 0, message);
                }
            }
        });
    }

    /**
     * 查询医生一对一邀请详情
     */
    public static void getDocInvitationDoc(Context context, DocInvitationHisRequest request, final IBaseCallBack baseCallBack) {
        Gson gson = new Gson();
        String req = gson.toJson(request);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), req);
        final TitanDoctorFetcher fetcher = new TitanDoctorFetcher();
        // The server's invitation detail is deserialized into DocInvitationInfo and passed to the
        // callback unchanged.
        fetcher.getDocInvitationDoc(body).subscribe(new Observer<FetcherResponse<DocInvitationInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<DocInvitationInfo> result) {
                // A null context or a null envelope ends the call with no callback. The captured
                // context serves only as this gate, so passing null stops every onNext result.
                if (context == null || result == null) {
                    return;
                }
                if (result.code == 0) {
                    if (result.data != null) {
                        baseCallBack.onSuccess(result.data);
                    }
                } else {
                    // A non-zero code gives error code 0 with the server text, and transport
                    // errors below give -1 with the Throwable's message.
                    baseCallBack.onError("", 0, result.errmsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!TextUtils.isEmpty(e.getMessage()) && TUIKit.getAppContext() != null) {
                    ToastCompat.makeText(TUIKit.getAppContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                baseCallBack.onError("", -1, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 按照医生搜索接口
     */
    public static void getInvitationMember(Context context, final IBaseCallBack baseCallBack) {
        final TitanDoctorFetcher fetcher = new TitanDoctorFetcher();
        // Sends no request body; the fetcher call takes no arguments. The result is read as a
        // DocInvitationInfo.
        fetcher.getInvitationMember().subscribe(new Observer<FetcherResponse<DocInvitationInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<DocInvitationInfo> result) {
                if (result != null) {
                    if (result.code == 0) {
                        if (result.data != null) {
                            baseCallBack.onSuccess(result.data);
                        }
                    } else {
                        // A server error reaches the callback with code 0. With code 0 but no
                        // data, nothing is reported.
                        baseCallBack.onError("", 0, result.errmsg);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // On a transport failure only the toast is shown. The callback is not invoked from
                // onError in this method.
                if (!TextUtils.isEmpty(e.getMessage()) && TUIKit.getAppContext() != null) {
                    ToastCompat.makeText(TUIKit.getAppContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public static void getPublicQrCodeUrl(Context context, IBaseCallBack baseCallBack) {
        final TitanDoctorFetcher fetcher = new TitanDoctorFetcher();
        // The payload is a plain String, which is passed to the callback on code 0 when it is not
        // null.
        fetcher.getPublicQrCodeUrl().subscribe(new Observer<FetcherResponse<String>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<String> result) {
                if (result != null) {
                    if (result.code == 0) {
                        if (result.data != null) {
                            baseCallBack.onSuccess(result.data);
                        }
                    } else {
                        baseCallBack.onError("", 0, result.errmsg);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport errors produce the toast alone, and only when the message is non-empty
                // and TUIKit has an application context.
                if (!TextUtils.isEmpty(e.getMessage()) && TUIKit.getAppContext() != null) {
                    ToastCompat.makeText(TUIKit.getAppContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 查询医生正在邀请的患者
     */
    public static void getDocInvitationPatientHis(Context context, DocInvitationPatientRequest request, final IBaseCallBack baseCallBack) {
        Gson gson = new Gson();
        String req = gson.toJson(request);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), req);
        final TitanDoctorFetcher fetcher = new TitanDoctorFetcher();
        // Same envelope handling as the other TitanDoctorFetcher queries. The list type returned
        // is DocInvitationPatientHisInfoList.
        fetcher.getDocInvitationPatientHis(body).subscribe(new Observer<FetcherResponse<DocInvitationPatientHisInfoList>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<DocInvitationPatientHisInfoList> result) {
                if (result != null) {
                    if (result.code == 0) {
                        if (result.data != null) {
                            baseCallBack.onSuccess(result.data);
                        }
                    } else {
                        baseCallBack.onError("", 0, result.errmsg);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Like getInvitationMember, transport failures here are shown as a toast and not
                // passed to the callback.
                if (!TextUtils.isEmpty(e.getMessage()) && TUIKit.getAppContext() != null) {
                    ToastCompat.makeText(TUIKit.getAppContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 查询就诊记录
     */
    public static void getPatientVisitRecord(Context context, PatientVisitRecordRequest request, IBaseCallBack baseCallBack) {
        Gson gson = new Gson();
        String req = gson.toJson(request);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), req);
        final TitanDoctorFetcher fetcher = new TitanDoctorFetcher();
        // Unlike most methods above, transport errors here skip the toast and go straight to the
        // callback.
        fetcher.getPatientVisitRecord(body).subscribe(new Observer<FetcherResponse<PatientVisitRecordInfoList>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<PatientVisitRecordInfoList> result) {
                if (result != null) {
                    if (result.code == 0) {
                        if (result.data != null) {
                            // Code 0 with null data sends no callback. Callers that wait for one
                            // of the two callbacks should allow for this case.
                            baseCallBack.onSuccess(result.data);
                        }
                    } else {
                        baseCallBack.onError("", 0, result.errmsg);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport failures are reported with error code -1 and the Throwable's message,
                // which may be null.
                baseCallBack.onError("", -1, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * This method uses a different fetcher from the TitanDoctor ones. Apart from that it reports
     * the same way as getPatientVisitRecord: success with data is passed on, and a non-zero code
     * or a transport error is reported as an error.
     */
    public static void queryByPatientsList(QueryByPatientsListRequest request, final IBaseCallBack baseCallBack) {
        Gson gson = new Gson();
        String req = gson.toJson(request);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), req);
        final GetByVisitNumberNetFetcher fetcher = new GetByVisitNumberNetFetcher();
        // The result is read as GetByVisitNumberInfo and passed to the callback as is.
        fetcher.queryByPatientsList(body).subscribe(new Observer<FetcherResponse<GetByVisitNumberInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<GetByVisitNumberInfo> result) {
                if (result != null) {
                    if (result.code == 0) {
                        if (result.data != null) {
                            baseCallBack.onSuccess(result.data);
                        }
                    } else {
                        baseCallBack.onError("", 0, result.errmsg);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Unlike the toast-only methods, a transport error always reaches the callback
                // here, with code -1.
                baseCallBack.onError("", -1, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 查询医生个人设置
     */
    public static void queryDoctorMySet(final IBaseCallBack baseCallBack) {
        final TitanDoctorFetcher fetcher = new TitanDoctorFetcher();
        // Takes no request body; the fetcher reads the current doctor's settings. A null callback
        // is not checked.
        fetcher.queryDoctorMySet().subscribe(new Observer<FetcherResponse<DoctorMySetInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<DoctorMySetInfo> result) {
                if (result != null) {
                    if (result.code == 0) {
                        if (result.data != null) {
                            baseCallBack.onSuccess(result.data);
                        }
                    } else {
                        // A server refusal gives error code 0 with errmsg. A network failure below
                        // only shows a toast.
                        baseCallBack.onError("", 0, result.errmsg);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!TextUtils.isEmpty(e.getMessage()) && TUIKit.getAppContext() != null) {
                    ToastCompat.makeText(TUIKit.getAppContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 保存医生个人设置
     */
    public static <T> void saveDoctorMySet(T request, final IBaseCallBack baseCallBack) {
        // T is generic, so any object Gson can serialize is accepted. A null request becomes the
        // JSON literal null in the body.
        Gson gson = new Gson();
        String req = gson.toJson(request);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), req);
        final TitanDoctorFetcher fetcher = new TitanDoctorFetcher();
        fetcher.saveDoctorMySet(body).subscribe(new Observer<FetcherResponse<String>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<String> result) {
                if (result != null) {
                    // Success depends only on code 0. A null data field still counts as success
                    // because the whole envelope is passed on.
                    if (result.code == 0) {
                        // The whole FetcherResponse is handed over rather than its data field.
                        baseCallBack.onSuccess(result);
                    } else {
                        baseCallBack.onError("", 0, result.errmsg);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!TextUtils.isEmpty(e.getMessage()) && TUIKit.getAppContext() != null) {
                    // Transport errors only show a toast here, so a failed save gives no callback.
                    ToastCompat.makeText(TUIKit.getAppContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public static <T> void getVideoInquiryList(T request, final IBaseCallBack baseCallBack) {
        Gson gson = new Gson();
        String req = gson.toJson(request);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), req);
        // Video inquiry lists come from MeetingNetFetcher, and the request is serialized the same
        // way as the TitanDoctor calls.
        final MeetingNetFetcher fetcher = new MeetingNetFetcher();
        fetcher.getVideoInquiryList(body).subscribe(new Observer<FetcherResponse<InquiryEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<InquiryEntity> result) {
                if (result != null) {
                    if (result.code == 0) {
                        // Code 0 reports success even when data is null. Each callback use here is
                        // guarded because a null callback is allowed.
                        if (baseCallBack != null)
                            baseCallBack.onSuccess(result.data);
                        return;
                    } else {
                        // A non-zero code is reported as -1 with an empty message. The server's
                        // errmsg is not passed on, unlike the TitanDoctorFetcher methods.
                        if (baseCallBack != null)
                            baseCallBack.onError("", -1, "");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport failures use the same -1 code as server refusals. Only the message,
                // taken from the Throwable, tells them apart.
                if (baseCallBack != null)
                    baseCallBack.onError("", -1, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 超时订单
     */
    public static <T> void searchOverTimeOrderList(T request, final IBaseCallBack baseCallBack) {
        Gson gson = new Gson();
        String req = gson.toJson(request);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), req);
        final MeetingNetFetcher fetcher = new MeetingNetFetcher();
        // Has the same envelope handling as getVideoInquiryList and a separate endpoint, and also
        // yields an InquiryEntity.
        fetcher.searchOverTimeOrderList(body).subscribe(new Observer<FetcherResponse<InquiryEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<InquiryEntity> result) {
                if (result != null) {
                    if (result.code == 0) {
                        if (baseCallBack != null)
                            baseCallBack.onSuccess(result.data);
                        return;
                    } else {
                        // As above, a non-zero code gives -1 and an empty message, so a caller
                        // cannot tell one server refusal from another.
                        if (baseCallBack != null)
                            baseCallBack.onError("", -1, "");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // The callback is optional here too, so every call on it checks for null.
                if (baseCallBack != null)
                    baseCallBack.onError("", -1, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 根据就诊号获取群聊组id
     */
    public static void getGroupId(String visitNumber, final IBaseCallBack baseCallBack) {
        final MeetingNetFetcher fetcher = new MeetingNetFetcher();
        // The visit number is passed straight to the fetcher as a String, so no JSON body is built
        // for this call.
        fetcher.getGroupId(visitNumber).subscribe(new Observer<FetcherResponse<GroupIdInquiry>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<GroupIdInquiry> result) {
                if (result != null) {
                    if (result.code == 0) {
                        // On code 0 the GroupIdInquiry, possibly null, goes to the callback. A
                        // non-zero code gives -1 with no message.
                        if (baseCallBack != null)
                            baseCallBack.onSuccess(result.data);
                        return;
                    } else {
                        if (baseCallBack != null)
                            baseCallBack.onError("", -1, "");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport errors are reported with -1 and the Throwable's message when a
                // callback is present.
                if (baseCallBack != null)
                    baseCallBack.onError("", -1, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取未读患者数量
     */
    public static void getUnreadPatient(SendMessasge request, final IBaseCallBack baseCallBack) {
        // The unread service has its own fetcher, and the SendMessasge request is serialized
        // inline into the JSON body.
        TitanDoctorUnreadFetcher fetcher = new TitanDoctorUnreadFetcher();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(request));
        fetcher.getUnreadPatient(body)
                .subscribe(new Observer<FetcherResponse<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FetcherResponse<Object> result) {
                        // With no envelope or no callback, nothing happens. Otherwise exactly one
                        // of onSuccess or onError is called.
                        if (result == null || baseCallBack == null)
                            return;
                        if (result.code == 0) {
                            baseCallBack.onSuccess(result.data);
                        } else if (result.code != 0) {
                            // Any non-zero code is reported as -1 with an empty message, the same
                            // shape as a transport error but with no text.
                            baseCallBack.onError("", -1, "");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors carry the Throwable's message, the only thing that sets
                        // them apart from server refusals here.
                        if (baseCallBack != null)
                            baseCallBack.onError("", -1, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Uses the same SendMessasge request type and the same unread-service fetcher as
     * getUnreadPatient, but calls the send endpoint.
     */
    public static void send(SendMessasge request, final IBaseCallBack baseCallBack) {
        TitanDoctorUnreadFetcher fetcher = new TitanDoctorUnreadFetcher();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(request));
        fetcher.send(body)
                .subscribe(new Observer<FetcherResponse<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FetcherResponse<Object> result) {
                        // Result handling matches getUnreadPatient: code 0 passes the untyped data
                        // through, and any other code gives -1 with an empty message.
                        if (result == null || baseCallBack == null)
                            return;
                        if (result.code == 0) {
                            baseCallBack.onSuccess(result.data);
                        } else if (result.code != 0) {
                            baseCallBack.onError("", -1, "");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures reach the callback with code -1 and the Throwable's
                        // message, provided a callback was supplied.
                        if (baseCallBack != null)
                            baseCallBack.onError("", -1, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

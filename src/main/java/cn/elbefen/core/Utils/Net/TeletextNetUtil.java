/*
 * Turns TeletextNetFetcher calls, and for prices a TitanDoctorFetcher call, into fire-and-forget
 * static methods for picture-and-text consultation orders. Each method builds its request as a
 * Gson-serialised JSON body or as plain parameters, subscribes once and translates the single
 * response into IBaseCallBack. A null response maps to onError with -1 and an empty message, and a
 * stream error maps to onError with -1 and the exception message. onSubscribe is empty everywhere,
 * so the Disposable is dropped and a started request can't be cancelled from here.
 */
package cn.elbefen.core.Utils.Net;

import android.content.Context;

import cn.elbefen.core.Module.mine.RespDoctorCustomPrice;
import cn.elbefen.core.Module.teletext.TeletextOrderInfo;
import cn.elbefen.core.Net.Request.AnswerNumRequest;
import cn.elbefen.core.Net.Request.TeletextRequest;
import cn.elbefen.core.Net.Teletext.TeletextNetFetcher;
import cn.elbefen.core.Net.TitanDoctor.TitanDoctorFetcher;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.module.UserInfo;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 图文问诊订单的请求。请求体用 Gson 转成 JSON；code 为 0 算成功，其余 code 以
 * onError("", code, errmsg) 返回，网络错误以 onError("", -1, 异常信息) 返回。回调不能为空
 */
public class TeletextNetUtil {

    /**
     * 问诊订单详情。code 为 0 时把 data 交给 onSuccess（可能为空，调用方自己判断）
     */
    public static void counselDetail(Context context, String id, final IBaseCallBack baseCallBack) {
        // A fresh fetcher is created per call, so nothing is shared between requests.
        TeletextNetFetcher fetcher = new TeletextNetFetcher();
        // The id is passed as a plain parameter, and the fetcher decides how it is sent.
        fetcher.counselDetail(id).subscribe(new Observer<FetcherResponse<TeletextOrderInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<TeletextOrderInfo> result) {
                // Only the code is checked, so a code-0 reply with null data reaches onSuccess as
                // null.
                if (result != null && result.code == 0) {
                    baseCallBack.onSuccess(result.data);
                } else {
                    baseCallBack.onError("", result == null ? -1 : result.code, result == null ? "" : result.errmsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                // -1 is also what a null response gives, so callers can't tell those two cases
                // apart by code; e.getMessage() can be null for exceptions without a message.
                baseCallBack.onError("", -1, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 是否允许推荐商品，成功时 data 为 "true" 或 "false"
     */
    public static void getGoodsAllow(String type, final IBaseCallBack baseCallBack) {
        // type goes into the request unchanged; the reply's String data is passed straight on, so
        // callers compare it with "true" themselves.
        TeletextNetFetcher fetcher = new TeletextNetFetcher();
        fetcher.getGoodsAllow(type).subscribe(new Observer<FetcherResponse<String>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<String> result) {
                // Unlike counselDetail, a code-0 reply with null data is reported as onError with
                // code 0 and the server errmsg.
                if (result != null && result.code == 0 && result.data != null) {
                    baseCallBack.onSuccess(result.data);
                } else {
                    baseCallBack.onError("", result == null ? -1 : result.code, result == null ? "" : result.errmsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                baseCallBack.onError("", -1, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 完成看诊
     */
    public static void finishTeletext(Context context, TeletextRequest request, final IBaseCallBack baseCallBack) {
        // Gson writes the request's non-null fields into the body, and the explicit UTF-8 JSON
        // media type sets the Content-Type sent with it.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(request));
        TeletextNetFetcher fetcher = new TeletextNetFetcher();
        fetcher.finishTeletext(body).subscribe(new Observer<FetcherResponse<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<Object> result) {
                // Example: a reply with code 0 gives onSuccess(data) whatever data holds; a reply
                // with code 1 and errmsg "x" gives onError("", 1, "x").
                if (result != null && result.code == 0) {
                    baseCallBack.onSuccess(result.data);
                } else {
                    baseCallBack.onError("", result == null ? -1 : result.code, result == null ? "" : result.errmsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                // This is reached only if the stream still errors after HttpResponseFunc, so what
                // that function substitutes decides whether a failure ends up here or in onNext.
                baseCallBack.onError("", -1, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 接诊
     */
    public static void receiveTeletext(Context context, TeletextRequest request, final IBaseCallBack baseCallBack) {
        // Receive and refuse share finishTeletext's body format and result mapping; only the
        // fetcher endpoint differs.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(request));
        TeletextNetFetcher fetcher = new TeletextNetFetcher();
        fetcher.receiveTeletext(body).subscribe(new Observer<FetcherResponse<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<Object> result) {
                if (result != null && result.code == 0) {
                    baseCallBack.onSuccess(result.data);
                } else {
                    baseCallBack.onError("", result == null ? -1 : result.code, result == null ? "" : result.errmsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                baseCallBack.onError("", -1, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 拒绝接诊，cancelReason 为拒绝原因
     */
    public static void refuseTeletext(Context context, TeletextRequest request, final IBaseCallBack baseCallBack) {
        // The refusal reason travels as a field of the serialised request, so it has to be set on
        // the request before this call.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(request));
        TeletextNetFetcher fetcher = new TeletextNetFetcher();
        fetcher.refuseTeletext(body).subscribe(new Observer<FetcherResponse<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<Object> result) {
                if (result != null && result.code == 0) {
                    baseCallBack.onSuccess(result.data);
                } else {
                    baseCallBack.onError("", result == null ? -1 : result.code, result == null ? "" : result.errmsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                baseCallBack.onError("", -1, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 按就诊号重新打开会话（赠送一次免费问诊/咨询、看诊延长）
     */
    public static void reOpenIm(String visitNumber, final IBaseCallBack baseCallBack) {
        TeletextNetFetcher fetcher = new TeletextNetFetcher();
        // visitNumber is handed to the fetcher unchanged, and no body is built here.
        fetcher.reOpenIm(visitNumber).subscribe(new Observer<FetcherResponse<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<Object> result) {
                // Code 0 alone means success, so onSuccess may receive null data.
                if (result != null && result.code == 0) {
                    baseCallBack.onSuccess(result.data);
                } else {
                    baseCallBack.onError("", result == null ? -1 : result.code, result == null ? "" : result.errmsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                baseCallBack.onError("", -1, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 问卷已作答的次数，成功时 data 为次数的文字，例如 "0"
     */
    public static void getAnswerNumBySurveyId(AnswerNumRequest request, final IBaseCallBack baseCallBack) {
        // The count arrives as text and callers parse it, so a non-numeric value has to be handled
        // on their side.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(request));
        TeletextNetFetcher fetcher = new TeletextNetFetcher();
        fetcher.getAnswerNumBySurveyId(body).subscribe(new Observer<FetcherResponse<String>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<String> result) {
                // Null data with code 0 is treated as a failure, so onSuccess always receives a
                // non-null String.
                if (result != null && result.code == 0 && result.data != null) {
                    baseCallBack.onSuccess(result.data);
                } else {
                    baseCallBack.onError("", result == null ? -1 : result.code, result == null ? "" : result.errmsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                baseCallBack.onError("", -1, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * THC 的访问信息，成功时 data 是含 fullGroupDomainName 的 Map
     */
    public static void getThcToken(final IBaseCallBack baseCallBack) {
        TeletextNetFetcher fetcher = new TeletextNetFetcher();
        // data is typed as Object, so callers must cast it to the map they expect.
        fetcher.getThcToken().subscribe(new Observer<FetcherResponse<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<Object> result) {
                // Non-null data is required here, as in getGoodsAllow.
                if (result != null && result.code == 0 && result.data != null) {
                    baseCallBack.onSuccess(result.data);
                } else {
                    baseCallBack.onError("", result == null ? -1 : result.code, result == null ? "" : result.errmsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                baseCallBack.onError("", -1, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 当前医生（patientId 不为空时是对该患者）某类服务的价格；与 TeletextPriceActivity 用的是同一个接口
     */
    public static void getCustomPriceList(Context context, String patientId, int type, final IBaseCallBack baseCallBack) {
        // The logged-in doctor's id is read before any request, so this may only be called while a
        // UserInfo is logged in; otherwise the field access throws in the caller's thread.
        String doctorId = ((UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo()).doctorId;
        TitanDoctorFetcher fetcher = new TitanDoctorFetcher();
        // patientId and type are forwarded untouched.
        fetcher.getCustomPriceList(doctorId, patientId, type).subscribe(new Observer<FetcherResponse<RespDoctorCustomPrice>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<RespDoctorCustomPrice> result) {
                // Same code-only check as counselDetail, so a null price object can reach
                // onSuccess.
                if (result != null && result.code == 0) {
                    baseCallBack.onSuccess(result.data);
                } else {
                    baseCallBack.onError("", result == null ? -1 : result.code, result == null ? "" : result.errmsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors use the same -1 mapping as the teletext calls, even though this request
                // goes to TitanDoctorFetcher.
                baseCallBack.onError("", -1, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}

/*
 * Wraps patient-related backend calls as static methods that take a request and an IBaseCallBack.
 * Most methods turn the request into JSON with Gson, wrap it as an OkHttp RequestBody with a UTF-8
 * JSON media type, hand it to a fetcher's RxJava Observable and subscribe an anonymous Observer.
 * That Observer unwraps the FetcherResponse envelope. Code 0 with non-null data goes to onSuccess
 * with the data payload, and any other result goes to onError with the server's errmsg. Errors
 * from the stream go to onError with the throwable's message. getLatestOnlinePatients and
 * getGlobalKeyValueInfo send no JSON body, and countByOrderId builds its own request from an order
 * id.
 */
package cn.elbefen.core.Utils.Net;

import cn.elbefen.core.Module.Patient.GetByVisitNumberInfo;
import cn.elbefen.core.Module.Patient.HomeVideoCountInfo;
import cn.elbefen.core.Module.Patient.PatientVisitIdInfo;
import cn.elbefen.core.Module.Patient.QueryMainDiagnosesInfoList;
import cn.elbefen.core.Module.home.LatestOnlinePatientsInfoList;
import cn.elbefen.core.Module.meeting.HstSwitchInfo;
import cn.elbefen.core.Module.search.MarkSearchList;
import cn.elbefen.core.Module.teletext.TeletextCardInfoList;
import cn.elbefen.core.Net.Ihc.IhcListhomeFetcher;
import cn.elbefen.core.Net.PatientsPaiban.GetByVisitNumberNetFetcher;
import cn.elbefen.core.Net.Request.GetByVisitNumberRequest;
import cn.elbefen.core.Net.Request.GetDetailRequest;
import cn.elbefen.core.Net.Request.GetHomeVideoRequest;
import cn.elbefen.core.Net.Request.GetPatientVisitIdRequest;
import cn.elbefen.core.Net.Request.MarkCountRequest;
import cn.elbefen.core.Net.Request.MarkSearchRequest;
import cn.elbefen.core.Net.Request.QueryByPatientsListRequest;
import cn.elbefen.core.Net.Request.TeletextCardListRequest;
import cn.elbefen.core.Net.Request.VisitRecordNumbersRequest;
import cn.elbefen.core.Net.TitanDoctor.TitanDoctorFetcher;
import cn.elbefen.core.Net.patient.PatientNetFetcher;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.FetcherResponse;

import com.android.calendarlibrary.models.HomeCalendarCountInfo;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Has no fields; every method builds its own Gson, RequestBody and fetcher per call, so calls
 * share no state and need no particular order.
 */
public class PatientNetUtil {

    /**
     * Calls the fetcher without passing a request. Success here needs only a non-null envelope
     * with code 0, and data is not checked, so onSuccess can receive null, unlike the other
     * methods in this class.
     */
    public static void getLatestOnlinePatients(final IBaseCallBack baseCallBack) {
        String strrequest = new Gson().toJson("");
        RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strrequest);
        TitanDoctorFetcher fetcher = new TitanDoctorFetcher();
        fetcher.getLatestOnlinePatients().subscribe(new Observer<FetcherResponse<LatestOnlinePatientsInfoList>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<LatestOnlinePatientsInfoList> result) {
                // When the envelope itself is null, neither callback is called.
                if(result != null ){
                    if(result.code == 0){
                        baseCallBack.onSuccess(result.data);
                    }else{
                        baseCallBack.onError("",0,result.errmsg);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Anything the Observable signals as an error arrives here and is reported as
                // empty string, 0 and the throwable's message, the same argument shape used for
                // server-side failures.
                baseCallBack.onError("",0,e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Looks up a visit by code and visit id: Gson writes the request's fields as the JSON object
     * sent to getByCodeAndVisitId, and the parsed PatientVisitIdInfo is handed to onSuccess.
     */
    public static void getByCodeAndVisitId(GetPatientVisitIdRequest request, final IBaseCallBack baseCallBack){
        Gson gson = new Gson();
        String strrequest = gson.toJson(request);
        RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strrequest);
        PatientNetFetcher fetcher = new PatientNetFetcher();
        fetcher.getByCodeAndVisitId(mRequestBody).subscribe(new Observer<FetcherResponse<PatientVisitIdInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<PatientVisitIdInfo> result) {
                // All three checks must pass for success; for example an envelope with code 0 but
                // null data takes the else branch and reports errmsg, as does one with code 1 and
                // data present.
                if(result != null && result.code == 0 && result.data != null){
                    baseCallBack.onSuccess(result.data);
                }else {
                    // The server's code is not forwarded: the callback always gets 0 as its second
                    // argument and errmsg as the message.
                    baseCallBack.onError("",0,result.errmsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                baseCallBack.onError("",0,e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Posts the visit record numbers and returns a QueryMainDiagnosesInfoList, with the same
     * envelope checks as getByCodeAndVisitId.
     */
    public static void queryMainDiagnoses(VisitRecordNumbersRequest request, final IBaseCallBack baseCallBack){
        Gson gson = new Gson();
        String strrequest = gson.toJson(request);
        RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strrequest);
        PatientNetFetcher fetcher = new PatientNetFetcher();
        fetcher.queryMainDiagnoses(mRequestBody).subscribe(new Observer<FetcherResponse<QueryMainDiagnosesInfoList>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<QueryMainDiagnosesInfoList> result) {
                if(result != null && result.code == 0 && result.data != null){
                    baseCallBack.onSuccess(result.data);
                }else {
                    baseCallBack.onError("",0,result.errmsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                baseCallBack.onError("",0,e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Posts a TeletextCardListRequest to getPatientListByDoc and returns a TeletextCardInfoList;
     * getGraphicInquiriesList takes the same request and result types, so the two differ only in
     * which fetcher call they make.
     */
    public static void getPatientListByDoc(TeletextCardListRequest request, final IBaseCallBack baseCallBack){
        Gson gson = new Gson();
        String strrequest = gson.toJson(request);
        RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strrequest);
        PatientNetFetcher fetcher = new PatientNetFetcher();
        fetcher.getPatientListByDoc(mRequestBody).subscribe(new Observer<FetcherResponse<TeletextCardInfoList>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<TeletextCardInfoList> result) {
                if(result != null && result.code == 0 && result.data != null){
                    baseCallBack.onSuccess(result.data);
                }else {
                    baseCallBack.onError("",0,result.errmsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                baseCallBack.onError("",0,e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Same request and result types as getPatientListByDoc; only the fetcher method differs.
     */
    public static void getGraphicInquiriesList(TeletextCardListRequest request ,final IBaseCallBack baseCallBack){
        Gson gson = new Gson();
        String strrequest = gson.toJson(request);
        RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strrequest);
        PatientNetFetcher fetcher = new PatientNetFetcher();
        fetcher.getGraphicInquiriesList(mRequestBody).subscribe(new Observer<FetcherResponse<TeletextCardInfoList>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<TeletextCardInfoList> result) {
                if(result != null && result.code == 0 && result.data != null){
                    baseCallBack.onSuccess(result.data);
                }else {
                    baseCallBack.onError("",0,result.errmsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                baseCallBack.onError("",0,e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Returns a GetByVisitNumberInfo for the given visit number; getDeatil and queryByPatientsList
     * produce the same result type from other requests, so one payload handler can serve all
     * three.
     */
    public static void getByVisitNumber(GetByVisitNumberRequest request , final IBaseCallBack baseCallBack){
        Gson gson = new Gson();
        String strrequest = gson.toJson(request);
        RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strrequest);
        PatientNetFetcher fetcher = new PatientNetFetcher();
        fetcher.getByVisitNumber(mRequestBody).subscribe(new Observer<FetcherResponse<GetByVisitNumberInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<GetByVisitNumberInfo> result) {
                if(result != null && result.code == 0 && result.data != null){
                    baseCallBack.onSuccess(result.data);
                }else {
                    baseCallBack.onError("",0,result.errmsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                baseCallBack.onError("",0,e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Builds the body from a GetDetailRequest and calls the fetcher's getDetail, yielding the same
     * GetByVisitNumberInfo shape as getByVisitNumber.
     */
    public static void getDeatil(GetDetailRequest request , final IBaseCallBack baseCallBack){
        Gson gson = new Gson();
        String strrequest = gson.toJson(request);
        RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strrequest);
        PatientNetFetcher fetcher = new PatientNetFetcher();
        fetcher.getDetail(mRequestBody).subscribe(new Observer<FetcherResponse<GetByVisitNumberInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<GetByVisitNumberInfo> result) {
                if(result != null && result.code == 0 && result.data != null){
                    baseCallBack.onSuccess(result.data);
                }else {
                    baseCallBack.onError("",0,result.errmsg);
                }

            }

            @Override
            public void onError(Throwable e) {
                baseCallBack.onError("",0,e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Returns at once, with no request and no callback, unless ApplicationImpl.getCerStatus() is
     * 5, so a caller must not wait on baseCallBack when that status differs.
     */
    public static void getHomeVideoCount(GetHomeVideoRequest request , final IBaseCallBack baseCallBack){
        if(ApplicationImpl.getCerStatus() != 5)return;
        Gson gson = new Gson();
        String strrequest = gson.toJson(request);
        RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strrequest);
        PatientNetFetcher fetcher = new PatientNetFetcher();
        fetcher.getHomeVideoCount(mRequestBody).subscribe(new Observer<FetcherResponse<HomeVideoCountInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<HomeVideoCountInfo> result) {
                if(result != null && result.code == 0 && result.data != null){
                    baseCallBack.onSuccess(result.data);
                }else {
                    baseCallBack.onError("",0,result.errmsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                baseCallBack.onError("",0,e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Same status gate and same GetHomeVideoRequest as getHomeVideoCount, but the fetcher returns
     * a list of HomeCalendarCountInfo.
     */
    public static void getHomeNeedCount(GetHomeVideoRequest request , final IBaseCallBack baseCallBack){
        if(ApplicationImpl.getCerStatus() != 5)return;
        Gson gson = new Gson();
        String strrequest = gson.toJson(request);
        RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strrequest);
        PatientNetFetcher fetcher = new PatientNetFetcher();
        fetcher.getHomeNeedCount(mRequestBody).subscribe(new Observer<FetcherResponse<List<HomeCalendarCountInfo>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<List<HomeCalendarCountInfo>> result) {
                // An empty list is non-null and so reaches onSuccess; only a missing list or a
                // non-zero code is reported as an error.
                if(result != null && result.code == 0 && result.data != null){
                    baseCallBack.onSuccess(result.data);
                }else {
                    baseCallBack.onError("",0,result.errmsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                baseCallBack.onError("",0,e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Goes through GetByVisitNumberNetFetcher instead of PatientNetFetcher, yet yields the same
     * GetByVisitNumberInfo payload as getByVisitNumber.
     */
    public static void queryByPatientsList(QueryByPatientsListRequest request , final IBaseCallBack baseCallBack){
        Gson gson = new Gson();
        String strrequest = gson.toJson(request);
        RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strrequest);
        GetByVisitNumberNetFetcher fetcher = new GetByVisitNumberNetFetcher();
        fetcher.queryByPatientsList(mRequestBody).subscribe(new Observer<FetcherResponse<GetByVisitNumberInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<GetByVisitNumberInfo> result) {
                if(result != null && result.code == 0 && result.data != null){
                    baseCallBack.onSuccess(result.data);
                }else {
                    baseCallBack.onError("",0,result.errmsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                baseCallBack.onError("",0,e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Passes the key string straight to the fetcher, with no JSON body, and returns the matching
     * HstSwitchInfo.
     */
    public static void getGlobalKeyValueInfo(String key , final IBaseCallBack baseCallBack){
        PatientNetFetcher fetcher = new PatientNetFetcher();
        fetcher.getGlobalKeyValueInfo(key).subscribe(new Observer<FetcherResponse<HstSwitchInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<HstSwitchInfo> result) {
                if(result != null && result.code == 0 && result.data != null){
                    baseCallBack.onSuccess(result.data);
                }else {
                    baseCallBack.onError("",0,result.errmsg);
                }

            }

            @Override
            public void onError(Throwable e) {
                baseCallBack.onError("",0,e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Serialises the search request and returns a MarkSearchList, with the success and error paths
     * used throughout this class.
     */
    public static void markSearch(MarkSearchRequest request , final IBaseCallBack baseCallBack){
        Gson gson = new Gson();
        String strrequest = gson.toJson(request);
        RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strrequest);
        PatientNetFetcher fetcher = new PatientNetFetcher();
        fetcher.markSearch(mRequestBody).subscribe(new Observer<FetcherResponse<MarkSearchList>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(FetcherResponse<MarkSearchList> result) {
                if(result != null && result.code == 0 && result.data != null){
                    baseCallBack.onSuccess(result.data);
                }else {
                    baseCallBack.onError("",0,result.errmsg);
                }

            }

            @Override
            public void onError(Throwable e) {
                baseCallBack.onError("",0,e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Builds a MarkCountRequest from the order id alone; if orderId is null, Gson's default
     * settings leave that field out of the JSON.
     */
    public static void countByOrderId(String orderId , final IBaseCallBack baseCallBack){
        MarkCountRequest request = new MarkCountRequest();
        request.orderId = orderId;
        Gson gson = new Gson();
        String strrequest = gson.toJson(request);
        RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strrequest);
        IhcListhomeFetcher fetcher = new IhcListhomeFetcher();
        // The payload is typed Object, so onSuccess receives whatever value the fetcher's parser
        // produced, and the caller must know its shape.
        fetcher.countByOrderId(mRequestBody).subscribe(new Observer<FetcherResponse<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(FetcherResponse<Object> result) {
                if(result != null && result.code == 0 && result.data != null){
                    baseCallBack.onSuccess(result.data);
                }else {
                    baseCallBack.onError("",0,result.errmsg);
                }

            }

            @Override
            public void onError(Throwable e) {
                baseCallBack.onError("",0,e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

}

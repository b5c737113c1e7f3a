/*
 * Wraps video praise, recipe audit and video deletion calls as static methods that turn a request
 * object into a UTF-8 JSON RequestBody, call a fetcher's Observable and report through a callback.
 * getPraiseCount, clearPraiseMessage and getAllListCount first read doctorId and tenantId from the
 * logged-in UserInfo, so a user must be logged in. Stream errors reach callers only as empty
 * strings and 0. Several success paths forward a single value, either a count or the response
 * code, instead of the data object. clearPraiseMessage, deleteVideo and getAllListCount skip
 * reporting when given a null callback, while the others call theirs unconditionally.
 */
package cn.elbefen.core.Utils.Net;

import cn.elbefen.core.Module.Video.VideoPraiseCount;
import cn.elbefen.core.Module.Video.VideoPraiseList;
import cn.elbefen.core.Net.Home.HomeHosptailRecipeFetcher;
import cn.elbefen.core.Net.Home.HosptailRecipeRequest;
import cn.elbefen.core.Net.Request.AuthorVideoListRequest;
import cn.elbefen.core.Net.Request.VideoDeleteRequest;
import cn.elbefen.core.Net.Request.VideoImageRequest;
import cn.elbefen.core.Net.Request.VideoPraiseCountRequest;
import cn.elbefen.core.Net.Request.WaitCheckPrecipeRequest;
import cn.elbefen.core.Net.Video.PraiseNetFetcher;
import cn.elbefen.core.inter.IOnClearPraiseCallBack;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.FetcherHostIDResponse;
import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.module.UserInfo;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PraiseDetailListUtil {

    /**
     * Posts the author video list request and hands the whole VideoPraiseList to onSuccess when
     * code is 0 and data is present.
     */
    public static void getPraiseLiat(AuthorVideoListRequest request, final IBaseCallBack baseCallBack){
        RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(request));
        PraiseNetFetcher fetcher = new PraiseNetFetcher();
        fetcher.getPraiseList(mRequestBody).subscribe(new Observer<FetcherResponse<VideoPraiseList>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<VideoPraiseList> result) {
                if(result != null && result.code == 0 && result.data !=null){
                    baseCallBack.onSuccess(result.data);
                }else {
                    baseCallBack.onError("",0,result.errmsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The throwable is dropped, so failures reach the caller as empty strings and 0
                // with no message, unlike PatientNetUtil, which forwards it.
                baseCallBack.onError("",0,"");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public static void getPraiseCount(final IBaseCallBack baseCallBack){

        // The login service's user must be a UserInfo or the cast throws ClassCastException; a
        // null user throws NullPointerException here, before any request is built.
        String doctorId = ((UserInfo)ApplicationImpl.getIApplication().getLoginService().getUserInfo()).doctorId;
        String tenantId = ((UserInfo)ApplicationImpl.getIApplication().getLoginService().getUserInfo()).tenantId;
        VideoPraiseCountRequest request = new VideoPraiseCountRequest(doctorId,tenantId);
        RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(request));
        PraiseNetFetcher fetcher = new PraiseNetFetcher();
        fetcher.getPraiseCount(mRequestBody).subscribe(new Observer<FetcherResponse<VideoPraiseCount>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<VideoPraiseCount> result) {
                if(result != null && result.code==0 && result.data != null){
                    // Only beingReadMessageNum is forwarded, not the VideoPraiseCount object; for
                    // example data with beingReadMessageNum 3 makes the callback receive 3.
                    baseCallBack.onSuccess(result.data.beingReadMessageNum);
                }else {
                    baseCallBack.onError("",0,result.errmsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                baseCallBack.onError("",0,"");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public static void getRecipeAuditList(final IBaseCallBack baseCallBack){
        // Sends a WaitCheckPrecipeRequest exactly as its constructor leaves it, since no fields
        // are set here.
        WaitCheckPrecipeRequest mWaitCheckPrecipeRequest = new WaitCheckPrecipeRequest();
        RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(mWaitCheckPrecipeRequest));
        PraiseNetFetcher fetcher = new PraiseNetFetcher();
        fetcher.getRecipeAuditList(mRequestBody).subscribe(new Observer<FetcherResponse<VideoPraiseCount>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<VideoPraiseCount> result) {
                // The envelope code is not checked: any non-null result with data counts as
                // success, so a response with code 1 and data still reaches onSuccess with its
                // totalCount.
                if(result != null && result.data !=null){
                    baseCallBack.onSuccess(result.data.totalCount);
                }else {
                    baseCallBack.onError("",0,result.errmsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                baseCallBack.onError("",0,"");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public static void getOverRecipeAuditList(final IBaseCallBack baseCallBack){
        // Uses a default HosptailRecipeRequest and HomeHosptailRecipeFetcher.visitList; the count
        // is read from the FetcherHostIDResponse envelope itself, not from the list it carries.
        HosptailRecipeRequest mHosptailRecipeRequest = new HosptailRecipeRequest();
        RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(mHosptailRecipeRequest));
        HomeHosptailRecipeFetcher fetcher = new HomeHosptailRecipeFetcher();
        fetcher.visitList(mRequestBody).subscribe(new Observer<FetcherHostIDResponse<List<VideoPraiseCount>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherHostIDResponse<List<VideoPraiseCount>> result) {
                // Any non-null envelope counts as success regardless of its contents, and only a
                // null result goes to onError.
                if(result != null ){
                    baseCallBack.onSuccess(result.totalCount);
                }else {
                    baseCallBack.onError("",0,"");
                }
            }

            @Override
            public void onError(Throwable e) {
                baseCallBack.onError("",0,"");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 清除个数变为0
     */
    public static  void clearPraiseMessage(final IOnClearPraiseCallBack clearPraiseCallBack){
        // Builds the same doctor and tenant request as getPraiseCount, read from the logged-in
        // UserInfo.
        String doctorId = ((UserInfo)ApplicationImpl.getIApplication().getLoginService().getUserInfo()).doctorId;
        String tenantId = ((UserInfo)ApplicationImpl.getIApplication().getLoginService().getUserInfo()).tenantId;
        VideoPraiseCountRequest request = new VideoPraiseCountRequest(doctorId,tenantId);
        RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(request));
        PraiseNetFetcher fetcher = new PraiseNetFetcher();
        fetcher.claerPraiseMessage(mRequestBody).subscribe(new Observer<FetcherResponse<VideoPraiseCount>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<VideoPraiseCount> result) {
                // A null callback is accepted: the response is still consumed, but nothing is
                // reported.
                if(null!=clearPraiseCallBack) {
                    if (result != null && result.code == 0) {
                        // This branch requires code 0, so onSuccessClear always receives 0.
                        clearPraiseCallBack.onSuccessClear(result.code);
                    } else {
                        clearPraiseCallBack.onErrorClear("", 0, result.errmsg);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if(null!=clearPraiseCallBack) {
                    clearPraiseCallBack.onErrorClear("", 0, "");
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 删除视频
     */
    public static  void deleteVideo(String videoID, final IBaseCallBack iBaseCallBack){
        // Wraps the single video id in a VideoDeleteRequest that becomes the JSON body.
        VideoDeleteRequest request = new VideoDeleteRequest(videoID);
        RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(request));
        PraiseNetFetcher fetcher = new PraiseNetFetcher();
        fetcher.deleteVideo(mRequestBody).subscribe(new Observer<FetcherResponse<VideoPraiseCount>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<VideoPraiseCount> result) {
                if(null!=iBaseCallBack) {
                    if (result != null && result.code == 0) {
                        // Passes the response code, which is 0 on this branch, instead of any
                        // data.
                        iBaseCallBack.onSuccess(result.code);
                    } else {
                        iBaseCallBack.onError("", 0, result.errmsg);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if(null!=iBaseCallBack) {
                    iBaseCallBack.onError("", 0, "");
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public static  void getAllListCount(String startDate,String endDate, final IBaseCallBack iBaseCallBack){
        String doctorId = ((UserInfo)ApplicationImpl.getIApplication().getLoginService().getUserInfo()).doctorId;
        String tenantId = ((UserInfo)ApplicationImpl.getIApplication().getLoginService().getUserInfo()).tenantId;
        // The dates are passed on as given, with no format check here; VideoImageRequest takes
        // tenantId before doctorId, the reverse of VideoPraiseCountRequest's argument order.
        VideoImageRequest request = new VideoImageRequest(tenantId,doctorId,startDate,endDate);
        RequestBody mRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(request));
        PraiseNetFetcher fetcher = new PraiseNetFetcher();
        fetcher.deleteVideo(mRequestBody).subscribe(new Observer<FetcherResponse<VideoPraiseCount>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<VideoPraiseCount> result) {
                if(null!=iBaseCallBack) {
                    if (result != null && result.code == 0) {
                        // Reports the envelope code, which is 0 on this path, not a count taken
                        // from data.
                        iBaseCallBack.onSuccess(result.code);
                    } else {
                        iBaseCallBack.onError("", 0, result.errmsg);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if(null!=iBaseCallBack) {
                    iBaseCallBack.onError("", 0, "");
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

}

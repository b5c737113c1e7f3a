/*
 * Sends meeting requests through a new MeetingNetFetcher on each call and reports the results to
 * an IBaseCallBack. meeting posts a Gson JSON body and, on failure, forwards the server's code and
 * errmsg. getByDoctorId sends the doctor id directly, accepts a null callback and reports every
 * failure with code -1. The two methods share no state.
 */
package cn.elbefen.core.Utils.Net;

import cn.elbefen.core.Module.meeting.HstMeetingInfo;
import cn.elbefen.core.Module.meeting.MeetingtRequest;
import cn.elbefen.core.Net.Metting.MeetingNetFetcher;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.FetcherResponse;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MeetingNetUtil {
    public static void meeting(MeetingtRequest mMeetingtRequest,IBaseCallBack baseCallBack){
        Gson gson = new Gson();
        String strrequest = gson.toJson(mMeetingtRequest);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strrequest);
        MeetingNetFetcher titanMeetingFetcher = new MeetingNetFetcher();
        titanMeetingFetcher.meeting(requestBody).subscribe(new Observer<FetcherResponse<HstMeetingInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<HstMeetingInfo> hstMeetingInfoFetcherResponse) {
                if (hstMeetingInfoFetcherResponse!=null && hstMeetingInfoFetcherResponse.code == 0 && hstMeetingInfoFetcherResponse.data !=null){
                    baseCallBack.onSuccess(hstMeetingInfoFetcherResponse.data);
                }else{
                    // Because the server's own code is forwarded, callers can tell a code-0 reply
                    // with null data, which arrives as code 0, from a rejected request, which
                    // arrives with its nonzero code.
                    baseCallBack.onError("",hstMeetingInfoFetcherResponse.code,hstMeetingInfoFetcherResponse.errmsg);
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

    public static void getByDoctorId(String doctorId, IBaseCallBack iBaseCallBack){
        MeetingNetFetcher titanMeetingFetcher = new MeetingNetFetcher();
        titanMeetingFetcher.getByDoctorId(doctorId).subscribe(new Observer<FetcherResponse<List<String>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<List<String>> stringFetcherResponse) {
                // A code-0 reply reaches onSuccess even when its data is null, so the callback can
                // receive null instead of a list. A null reply produces no callback.
                if (stringFetcherResponse != null) {
                    if (stringFetcherResponse.code == 0) {
                        if (iBaseCallBack != null) {
                            iBaseCallBack.onSuccess(stringFetcherResponse.data);
                        }
                    } else {
                        if (iBaseCallBack != null) {
                            // Nonzero server codes are flattened to -1 with an empty message. This
                            // is the same code that transport errors use below, so callers cannot
                            // tell the two apart by code.
                            iBaseCallBack.onError("", -1, "");
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (iBaseCallBack != null){
                    iBaseCallBack.onError("",-1,e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}

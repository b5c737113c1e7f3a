/*
 * Static helpers that send requests through a new TitanDoctorFetcher on each call and report the
 * results to an IBaseCallBack, except imSendToMember, which reports nothing. Request objects are
 * turned into Gson JSON and wrapped in a UTF-8 JSON RequestBody, while id lookups pass their
 * string straight to the fetcher. The methods share no state, so they can be called in any order
 * and at the same time. A reply counts as usable only when it is non-null, has code 0 and has
 * non-null data. How other replies are handled differs by method, and the two group-member methods
 * can call onSuccess once per member.
 */
package cn.elbefen.core.Utils.Net;

import android.content.Context;

import cn.elbefen.core.Module.CreateLiveSessionResult;
import cn.elbefen.core.Module.IM.CheckTalkInfo;
import cn.elbefen.core.Module.IM.TeamZT;
import cn.elbefen.core.Module.UserMessage;
import cn.elbefen.core.Module.search.PatientBrieflyInfo;
import cn.elbefen.core.Net.Request.CheckTalkRequest;
import cn.elbefen.core.Net.Request.CreateLiveSessionRequest;
import cn.elbefen.core.Net.Request.RecommendedProductRequest;
import cn.elbefen.core.Net.Request.RemindPatientMsgRequest;
import cn.elbefen.core.Net.Request.SendToMemberRequest;
import cn.elbefen.core.Net.TitanDoctor.TitanDoctorFetcher;
import cn.elbefen.core.R;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.net.BaseObserver;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class IMLiveNetUtil {
    /**
     * Resolves the failure text from resources before the request starts, so context is used only
     * during this call and not inside the observer. BaseObserver decides what counts as success
     * and hands its data to baseCallBack unchanged.
     */
    public static void createLiveSession(Context context, boolean isTeamVideoCall, CreateLiveSessionRequest createLiveSessionRequest, IBaseCallBack baseCallBack) {
        // Declared final so that the anonymous observer below can capture it.
        final String error;
        if (isTeamVideoCall) {
            error = context.getResources().getString(R.string.chat_create_live_ession_fail);
        } else {
            error = context.getResources().getString(R.string.chat_create_live_ession_fail);
        }
        Gson gson = new Gson();
        String strrequest = gson.toJson(createLiveSessionRequest);
        // The same body construction is repeated in every method here that posts JSON. Changing
        // the media type in one place does not change it in the others.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strrequest);
        TitanDoctorFetcher titanDoctorFetcher = new TitanDoctorFetcher();
        // The data is passed on as the untyped Object BaseObserver's onSuccess receives. A failure
        // reaches baseCallBack's onError with the create-session error text.
        titanDoctorFetcher.createLiveSession(requestBody).subscribe(new BaseObserver<CreateLiveSessionResult>() {
            @Override
            protected void onSuccess(Object data) {
                baseCallBack.onSuccess(data);
            }

            @Override
            protected void onFail(String tips) {
                // The tips text that BaseObserver supplies is not forwarded. The callback always
                // gets an empty first argument, code 0 and the text loaded before the request.
                baseCallBack.onError("", 0, error);
            }
        });
    }

    /**
     * Sends the ket string directly, with no body. Only a code-0 reply with non-null data calls
     * onSuccess, with the PatientBrieflyInfo. Any other reply ends without a callback. A transport
     * error calls onError with empty text and code 0.
     */
    public static void getLessById(Context context,String ket,IBaseCallBack baseCallBack){
        TitanDoctorFetcher titanDoctorFetcher = new TitanDoctorFetcher();
        titanDoctorFetcher.getLessById(ket).subscribe(new Observer<FetcherResponse<PatientBrieflyInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<PatientBrieflyInfo> patientBrieflyInfoFetcherResponse) {
                if (patientBrieflyInfoFetcherResponse !=null && patientBrieflyInfoFetcherResponse.code==0 && patientBrieflyInfoFetcherResponse.data !=null){
                    baseCallBack.onSuccess(patientBrieflyInfoFetcherResponse.data);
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
     * Posts the member request as JSON. The reply and any error are both discarded, so callers get
     * no result and no error signal.
     */
    public static void imSendToMember(SendToMemberRequest mSendToMemberRequest){
        Gson gson = new Gson();
        String strrequest = gson.toJson(mSendToMemberRequest);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strrequest);
        TitanDoctorFetcher titanDoctorFetcher = new TitanDoctorFetcher();
        titanDoctorFetcher.imSendToMember(requestBody).subscribe(new Observer<FetcherResponse<String>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<String> stringFetcherResponse) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Only a code-0 reply with non-null data reaches callBack.onSuccess, with the CheckTalkInfo.
     * Other replies and transport errors produce no callback.
     */
    public static void checkTalk(CheckTalkRequest body, IBaseCallBack callBack){
        Gson gson = new Gson();
        String strrequest = gson.toJson(body);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strrequest);
        TitanDoctorFetcher titanDoctorFetcher = new TitanDoctorFetcher();
        titanDoctorFetcher.checkTalk(requestBody).subscribe(new Observer<FetcherResponse<CheckTalkInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<CheckTalkInfo> checkTalkInfoFetcherResponse) {
                if (checkTalkInfoFetcherResponse !=null && checkTalkInfoFetcherResponse.code == 0 && checkTalkInfoFetcherResponse.data!=null){
                    callBack.onSuccess(checkTalkInfoFetcherResponse.data);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The data is typed as Object, so the callback receives whatever the fetcher deserialized,
     * with no cast. A code-0 reply with null data gets no callback, while a transport error calls
     * onError with empty text and code 0.
     */
    public static void recommendedProducts(RecommendedProductRequest mRecommendedProductRequest , IBaseCallBack baseCallBack){
        Gson gson = new Gson();
        String strrequest = gson.toJson(mRecommendedProductRequest);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strrequest);
        TitanDoctorFetcher titanDoctorFetcher = new TitanDoctorFetcher();
        titanDoctorFetcher.recommendedProducts(requestBody).subscribe(new Observer<FetcherResponse<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<Object> objectListFetcherResponse) {
               if (objectListFetcherResponse !=null && objectListFetcherResponse.code==0 && objectListFetcherResponse.data !=null){
                   baseCallBack.onSuccess(objectListFetcherResponse.data);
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
     * Uses the same reporting rules as recommendedProducts. Success needs code 0 and non-null
     * data, a nonzero code is silent, and only a transport error reaches onError.
     */
    public static void sendRemindPatientMsg(RemindPatientMsgRequest body , IBaseCallBack baseCallBack){
        Gson gson = new Gson();
        String strrequest = gson.toJson(body);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strrequest);
        TitanDoctorFetcher titanDoctorFetcher = new TitanDoctorFetcher();
        titanDoctorFetcher.sendRemindPatientMsg(requestBody).subscribe(new Observer<FetcherResponse<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<Object> objectFetcherResponse) {
                if (objectFetcherResponse !=null && objectFetcherResponse.code==0 && objectFetcherResponse.data !=null){
                    baseCallBack.onSuccess(objectFetcherResponse.data);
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
     * Takes the same RemindPatientMsgRequest type as sendRemindPatientMsg but posts it to the
     * fetcher's getComplete call. Results are reported under the same rules.
     */
    public static void getComplete(RemindPatientMsgRequest body,IBaseCallBack baseCallBack){
        Gson gson = new Gson();
        String strrequest = gson.toJson(body);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strrequest);
        TitanDoctorFetcher titanDoctorFetcher = new TitanDoctorFetcher();
        titanDoctorFetcher.getComplete(requestBody).subscribe(new Observer<FetcherResponse<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<Object> objectFetcherResponse) {
                if (objectFetcherResponse !=null && objectFetcherResponse.code == 0 && objectFetcherResponse.data !=null){
                    baseCallBack.onSuccess(objectFetcherResponse.data);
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
     * Passes groupId directly and hands the TeamZT to onSuccess. A code-0 reply always gets
     * exactly one callback, either success or error. A nonzero code gets none.
     */
    public static void getTeamIdByGroupId(String groupId,IBaseCallBack baseCallBack){
        TitanDoctorFetcher titanDoctorFetcher = new TitanDoctorFetcher();
        titanDoctorFetcher.getTeamIdByGroupId(groupId).subscribe(new Observer<FetcherResponse<TeamZT>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<TeamZT> teamZTFetcherResponse) {
                if (teamZTFetcherResponse !=null &&  teamZTFetcherResponse.code==0 && teamZTFetcherResponse.data !=null){
                    baseCallBack.onSuccess(teamZTFetcherResponse.data);
                }
                // This second check catches the code-0 case that the first check skipped. Without
                // it, a code-0 reply with null data would leave the caller with no answer.
                if (teamZTFetcherResponse !=null &&  teamZTFetcherResponse.code==0 && teamZTFetcherResponse.data ==null){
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
     * Fetches the group's members as a map whose keys are compared with the logged-in doctor's
     * docAccountId. onSuccess is called once for each other member, so the callback must be ready
     * to receive several values from a single request.
     */
    public static void getMemberIdByGroupId(String groupId,IBaseCallBack baseCallBack){
        TitanDoctorFetcher titanDoctorFetcher = new TitanDoctorFetcher();
        titanDoctorFetcher.getGroupMember2(groupId).subscribe(new Observer<FetcherResponse<Map<String, UserMessage>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<Map<String, UserMessage>> mapFetcherResponse) {
                if (mapFetcherResponse !=null && mapFetcherResponse.code==0 && mapFetcherResponse.data !=null){
                    Map<String, UserMessage> mapInfo = mapFetcherResponse.data;
                    if (mapInfo != null){
                        // report every group member except the logged-in doctor
                        for (String key : mapInfo.keySet()) {
                            UserMessage member = mapInfo.get(key);
                            // The login user is read again on every pass and cast to UserInfo. If
                            // getUserInfo returns some other type, the cast throws
                            // ClassCastException.
                            UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                            // For example, with keys A, B and C and a docAccountId of B, onSuccess
                            // is called twice, with A's and C's UserMessage, in the map's
                            // iteration order. A map that holds only the logged-in doctor produces
                            // no callback.
                            if (!key.equals(userInfo.docAccountId)){
                                baseCallBack.onSuccess(member);
                            }
                        }
                    }else{
                        baseCallBack.onError("",0,"");
                    }
                }
                // A code-0 reply with null data is reported as an error. A nonzero code produces
                // no callback, and a transport error goes to onError below.
                if (mapFetcherResponse !=null && mapFetcherResponse.code==0 && mapFetcherResponse.data ==null){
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
     * Makes the same getGroupMember2 fetch as getMemberIdByGroupId but filters on each member's
     * type instead of the login account. The logged-in doctor is therefore not excluded by id.
     * Only the map values are read, and the keys are ignored.
     */
    public static void getMemberIdByGroupIdPatientId(String groupId,IBaseCallBack baseCallBack){
        TitanDoctorFetcher titanDoctorFetcher = new TitanDoctorFetcher();
        titanDoctorFetcher.getGroupMember2(groupId).subscribe(new Observer<FetcherResponse<Map<String, UserMessage>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<Map<String, UserMessage>> mapFetcherResponse) {
                if (mapFetcherResponse !=null && mapFetcherResponse.code==0 && mapFetcherResponse.data !=null){
                    Map<String, UserMessage> mapInfo = mapFetcherResponse.data;
                    if (mapInfo != null){
                        Collection<UserMessage> userMessageList = mapInfo.values();
                        Iterator<UserMessage> iterator = userMessageList.iterator();

                        // report only the group members that are patients
                        while(iterator.hasNext()) {
                            UserMessage mUserMessage = iterator.next();
                            // The null check comes first, so members without a type are skipped
                            // instead of throwing. The match is exact and case-sensitive. For
                            // example, values typed MEMBER, another type and null give one
                            // onSuccess call.
                            if (mUserMessage.userTypeEnum!=null && mUserMessage.userTypeEnum.equals("MEMBER")){
                                baseCallBack.onSuccess(mUserMessage);
                            }
                        }
                    }else{
                        baseCallBack.onError("",0,"");
                    }
                }
                // As in getMemberIdByGroupId, a code-0 reply with null data becomes onError, while
                // a nonzero code stays silent.
                if (mapFetcherResponse !=null && mapFetcherResponse.code==0 && mapFetcherResponse.data ==null){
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

}

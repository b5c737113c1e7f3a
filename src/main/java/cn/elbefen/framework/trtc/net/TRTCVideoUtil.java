/*
 * Static helpers for live-state calls. Each serializes a request with Gson, wraps it as an OkHttp
 * JSON body and sends it through a new ChangeLiveStateFetcher. Results are reported through
 * IBaseCallBack: code 0 calls onSuccess, a non-zero code with a message shows a toast and calls
 * onError, and a stream error calls onError with code 0. Nothing is sent when the callback is
 * null. Threading is whatever the fetcher's observables use.
 */
package cn.elbefen.framework.trtc.net;

import android.text.TextUtils;

import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.framework.entity.RefuseList;
import cn.elbefen.framework.entity.RefuseListRequest;

import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TRTCVideoUtil {

    /**
     * On success the response data is ignored, and onSuccess receives an empty string.
     */
    public static void changeTRTCLiveState(ChangeLiveStateRequest request, final IBaseCallBack mIBaseCallBack) {
        // With no callback the method returns without building or sending anything.
        if (mIBaseCallBack != null) {
            Gson gson = new Gson();
            String strrequest = gson.toJson(request);
            // Sent with a JSON content type in UTF-8, carrying the Gson output of the request's
            // fields.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strrequest);
            ChangeLiveStateFetcher fetcher = new ChangeLiveStateFetcher();
            fetcher.changeTRTCLiveState(body).subscribe(new Observer<FetcherResponse<String>>() {
                // The Disposable is not kept, so the call cannot be cancelled from here.
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(FetcherResponse<String> result) {
                    if (result != null) {
                        if (result.code == 0) {
                            mIBaseCallBack.onSuccess("");
                        } else {
                            // A non-zero code with an empty errmsg invokes neither callback, so
                            // the caller never hears back.
                            if(!TextUtils.isEmpty(result.errmsg)) {
                                ToastUtil.toastLongMessage(result.errmsg);
                                mIBaseCallBack.onError("", result.code, result.errmsg);
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Network and parsing failures arrive here. Code 0 is passed with the
                    // exception message, which may be null.
                    mIBaseCallBack.onError("", 0, e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }


    /**
     * Same flow as changeTRTCLiveState, but sent to the fetcher's multiPersonDisconnectedLive
     * call.
     */
    public static void multiPersonDisconnectedLive(ChangeLiveStateRequest request, final IBaseCallBack mIBaseCallBack) {
        if (mIBaseCallBack != null) {
            Gson gson = new Gson();
            String strrequest = gson.toJson(request);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strrequest);
            ChangeLiveStateFetcher fetcher = new ChangeLiveStateFetcher();
            fetcher.multiPersonDisconnectedLive(body).subscribe(new Observer<FetcherResponse<String>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(FetcherResponse<String> result) {
                    if (result != null) {
                        if (result.code == 0) {
                            mIBaseCallBack.onSuccess("");
                        } else {
                            if(!TextUtils.isEmpty(result.errmsg)) {
                                ToastUtil.toastLongMessage(result.errmsg);
                                mIBaseCallBack.onError("", result.code, result.errmsg);
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mIBaseCallBack.onError("", 0, e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Fetches a RefuseList using a default-constructed RefuseListRequest, with no caller input.
     */
    public static void getValueListBySetCode(final IBaseCallBack mIBaseCallBack){
        if (mIBaseCallBack != null) {
            RefuseListRequest request=new RefuseListRequest();
            Gson gson = new Gson();
            String strrequest = gson.toJson(request);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strrequest);
            ChangeLiveStateFetcher fetcher = new ChangeLiveStateFetcher();
            fetcher.getValueListBySetCode(body).subscribe(new Observer<FetcherResponse<RefuseList>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(FetcherResponse<RefuseList> result) {
                    if (result != null) {
                        // Success needs both code 0 and data. For example, code 0 with null data
                        // falls to the else branch and reaches the caller only if errmsg is set.
                        if (result.code == 0&&result.data!=null) {
                            mIBaseCallBack.onSuccess(result.data);
                        } else {
                            if(!TextUtils.isEmpty(result.errmsg)) {
                                ToastUtil.toastLongMessage(result.errmsg);
                                mIBaseCallBack.onError("", result.code, result.errmsg);
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mIBaseCallBack.onError("", 0, e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }
}

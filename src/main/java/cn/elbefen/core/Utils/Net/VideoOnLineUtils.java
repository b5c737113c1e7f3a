/*
 * Wraps the video and live-session calls of VideoNetFetcher in static helpers that report results
 * only through a caller-supplied IBaseCallBack, never through a return value. Where an endpoint
 * takes a body, the request object is serialized to JSON with Gson; a fresh fetcher is created for
 * each call and its stream is subscribed with an anonymous Observer. Each observer forwards the
 * response data to onSuccess or reports an error. Two helpers also read the logged-in user's
 * doctorId and tenantId from the application's login service. No state is kept between calls.
 */
package cn.elbefen.core.Utils.Net;

import android.util.Log;

import cn.elbefen.core.Module.Adapter.LiveStart;
import cn.elbefen.core.Module.Adapter.VideoHistory;
import cn.elbefen.core.Module.Adapter.VideoHistoryList;
import cn.elbefen.core.Module.Video.Code;
import cn.elbefen.core.Net.Request.VideoCodeRequest;
import cn.elbefen.core.Net.Request.VideoOnLineHistoryListRequest;
import cn.elbefen.core.Net.Request.VideoOnLineRequest;
import cn.elbefen.core.Net.Video.VideoNetFetcher;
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
 * Holds only static methods and no fields, so callers never need an instance.
 */
public class VideoOnLineUtils {
    /**
     * Builds a VideoOnLineRequest from the current user's doctor and tenant ids, posts it as JSON
     * and hands the resulting VideoHistory to baseCallBack.onSuccess.
     */
    public static void getDoctorConfig(IBaseCallBack baseCallBack) {
        // The user info is cast to UserInfo, so the login service must hold a UserInfo or a
        // ClassCastException is thrown before any request is made.
        String doctorId = ((UserInfo)ApplicationImpl.getIApplication().getLoginService().getUserInfo()).doctorId;
        String tenantId = ((UserInfo)ApplicationImpl.getIApplication().getLoginService().getUserInfo()).tenantId;
        Log.d("doctorId", doctorId);
        VideoOnLineRequest request = new VideoOnLineRequest(doctorId, tenantId);
        // The media type marks the body as UTF-8 JSON, and Gson writes the request object's fields
        // as they stand.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(request));
        // A new fetcher is made for every call; none is cached in this class.
        VideoNetFetcher mFetcher = new VideoNetFetcher();
        // Subscribing starts the request. The Disposable is not kept, so the call cannot be
        // cancelled from here.
        mFetcher.getDoctorConfig(requestBody)
                .subscribe(new Observer<FetcherResponse<VideoHistory>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(FetcherResponse<VideoHistory> rsp) {
                        // Success needs all three: a response object, code 0 and non-null data.
                        // For example, code 0 with null data, or code 5 with data, both fall to
                        // the else branch and report the server's errmsg.
                        if (rsp != null && rsp.code == 0 && rsp.data != null) {
                            // A null callback is allowed, and the result is then dropped.
                            if (baseCallBack != null) {
                                baseCallBack.onSuccess(rsp.data);
                            }
                        } else {
                            if (baseCallBack != null) {
                                // The server's errmsg is passed through unchanged, with an empty
                                // first argument and 0 as the code.
                                baseCallBack.onError("", 0, rsp.errmsg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing failures arrive here instead of in onNext.
                        if (baseCallBack != null) {
                            // The Throwable is not forwarded; the caller receives only empty
                            // strings and code 0.
                            baseCallBack.onError("", 0, "");
                        }
                    }

                    // Completion carries no data, because the outcome has already been reported in
                    // onNext or onError.
                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Serializes the caller's request object as it is and returns a VideoHistoryList through the
     * callback. Unlike getDoctorConfig, it adds no user ids itself.
     */
    public static void getLiveRecordList(VideoOnLineHistoryListRequest request, IBaseCallBack baseCallBack) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(request));
        VideoNetFetcher mFetcher = new VideoNetFetcher();
        mFetcher.getLiveRecordList(requestBody)
                .subscribe(new Observer<FetcherResponse<VideoHistoryList>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(FetcherResponse<VideoHistoryList> rsp) {
                        // Uses the same success test as the other helpers: a non-null response,
                        // code 0 and non-null data.
                        if (rsp != null && rsp.code == 0 && rsp.data != null) {
                            if (baseCallBack != null) {
                                baseCallBack.onSuccess(rsp.data);
                            }
                        } else {
                            if (baseCallBack != null) {
                                baseCallBack.onError("", 0, rsp.errmsg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (baseCallBack != null) {
                            baseCallBack.onError("", 0, "");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Passes the live id straight to the fetcher without building a JSON body, and reports the
     * LiveStart result.
     */
    public static void getStartLive(String liveId, IBaseCallBack baseCallBack) {
        VideoNetFetcher mFetcher = new VideoNetFetcher();
        mFetcher.getStartLive(liveId)
                .subscribe(new Observer<FetcherResponse<LiveStart>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(FetcherResponse<LiveStart> rsp) {
                        // Code 0 with null data still counts as an error here.
                        if (rsp != null && rsp.code == 0 && rsp.data != null) {
                            if (baseCallBack != null) {
                                baseCallBack.onSuccess(rsp.data);
                            }
                        } else {
                            if (baseCallBack != null) {
                                baseCallBack.onError("", 0, rsp.errmsg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (baseCallBack != null) {
                            baseCallBack.onError("", 0, "");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Calls the same fetcher endpoint as getFinishLive but reports the outcome; the response is
     * still read as LiveStart.
     */
    public static void getEndLive(String liveID, IBaseCallBack baseCallBack) {
        VideoNetFetcher mFetcher = new VideoNetFetcher();
        mFetcher.getEndLive(liveID)
                .subscribe(new Observer<FetcherResponse<LiveStart>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(FetcherResponse<LiveStart> rsp) {
                        if (rsp != null && rsp.code == 0 && rsp.data != null) {
                            if (baseCallBack != null) {
                                baseCallBack.onSuccess(rsp.data);
                            }
                        } else {
                            if (baseCallBack != null) {
                                baseCallBack.onError("", 0, rsp.errmsg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (baseCallBack != null) {
                            baseCallBack.onError("", 0, "");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Looks up one live session by id and returns it to the callback as a VideoHistory.
     */
    public static void getLiveInformation(String liveID, IBaseCallBack baseCallBack) {
        VideoNetFetcher mFetcher = new VideoNetFetcher();
        mFetcher.getLiveInformation(liveID)
                .subscribe(new Observer<FetcherResponse<VideoHistory>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(FetcherResponse<VideoHistory> rsp) {
                        if (rsp != null && rsp.code == 0 && rsp.data != null) {
                            if (baseCallBack != null) {
                                baseCallBack.onSuccess(rsp.data);
                            }
                        } else {
                            if (baseCallBack != null) {
                                baseCallBack.onError("", 0, rsp.errmsg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (baseCallBack != null) {
                            baseCallBack.onError("", 0, "");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Calls the same fetcher endpoint as getEndLive, but every observer method is empty, so
     * neither success nor failure reaches the caller.
     */
    public static void getFinishLive(String liveID) {
        VideoNetFetcher mFetcher = new VideoNetFetcher();
        mFetcher.getEndLive(liveID)
                .subscribe(new Observer<FetcherResponse<LiveStart>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    // The response is ignored; use getEndLive when the caller needs the outcome.
                    @Override
                    public void onNext(FetcherResponse<LiveStart> rsp) {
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
     * Fetches a single record by live id as a VideoHistory. It differs from getLiveInformation
     * only in which fetcher method it calls.
     */
    public static void getLiveRecoreByID(String liveId,IBaseCallBack baseCallBack) {
        VideoNetFetcher mFetcher = new VideoNetFetcher();
        mFetcher.getLiveRecoreByID(liveId)
                .subscribe(new Observer<FetcherResponse<VideoHistory>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(FetcherResponse<VideoHistory> rsp) {
                        if (rsp != null && rsp.code == 0 && rsp.data != null) {
                            if (baseCallBack != null) {
                                baseCallBack.onSuccess(rsp.data);
                            }
                        } else {
                            if (baseCallBack != null) {
                                baseCallBack.onError("", 0, rsp.errmsg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (baseCallBack != null) {
                            baseCallBack.onError("", 0, "");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Combines the caller's live id and path with the logged-in user's doctor and tenant ids into
     * a VideoCodeRequest, and returns the resulting Code through the callback.
     */
    public static void getWeChatUrl(String liveid,String path,IBaseCallBack baseCallBack) {
        // Uses the same UserInfo cast as getDoctorConfig, so a logged-in UserInfo is required here
        // too.
        String doctorId = ((UserInfo)ApplicationImpl.getIApplication().getLoginService().getUserInfo()).doctorId;
        String tenantId = ((UserInfo)ApplicationImpl.getIApplication().getLoginService().getUserInfo()).tenantId;
        // The constructor takes liveid, doctorId, tenantId and path in that order, which differs
        // from this method's own parameter order.
        VideoCodeRequest request = new VideoCodeRequest(liveid, doctorId, tenantId,path);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(request));
        VideoNetFetcher mFetcher = new VideoNetFetcher();
        mFetcher.getWeChatUrl(requestBody)
                .subscribe(new Observer<FetcherResponse<Code>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(FetcherResponse<Code> rsp) {
                        if (rsp != null && rsp.code == 0 && rsp.data != null) {
                            if (baseCallBack != null) {
                                baseCallBack.onSuccess(rsp.data);
                            }
                        } else {
                            if (baseCallBack != null) {
                                baseCallBack.onError("", 0, rsp.errmsg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (baseCallBack != null) {
                            baseCallBack.onError("", 0, "");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Takes no input and hands the String in the response data directly to onSuccess.
     */
    public static void getAppID(IBaseCallBack baseCallBack) {
        VideoNetFetcher mFetcher = new VideoNetFetcher();
        mFetcher.getAppID()
                .subscribe(new Observer<FetcherResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(FetcherResponse<String> rsp) {
                        // Any non-null String, including an empty one, counts as success when the
                        // code is 0.
                        if (rsp != null && rsp.code == 0 && rsp.data != null) {
                            if (baseCallBack != null) {
                                baseCallBack.onSuccess(rsp.data);
                            }
                        } else {
                            if (baseCallBack != null) {
                                baseCallBack.onError("", 0, rsp.errmsg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (baseCallBack != null) {
                            baseCallBack.onError("", 0, "");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

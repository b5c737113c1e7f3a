/*
 * Static wrappers that serialise short-video requests with Gson, subscribe once to VideoNetFetcher
 * and report through IBaseCallBack. Every failure, server or stream, reaches onError with code 0,
 * so the server code is dropped and only errmsg or the exception message tells failures apart. A
 * null callback is skipped while the request still runs. No Disposable is kept, so requests can't
 * be cancelled from here.
 */
package cn.elbefen.core.Utils.Net;

import android.content.Context;

import cn.elbefen.core.Module.Video.ClassIDInfoList;
import cn.elbefen.core.Module.Video.ShortVideoAllowInfo;
import cn.elbefen.core.Module.Video.VideoAuthorList;
import cn.elbefen.core.Module.Video.VideoUploadBeforeInfo;
import cn.elbefen.core.Net.Request.AuthorVideoListRequest;
import cn.elbefen.core.Net.Request.VideoUploadBeforeRequest;
import cn.elbefen.core.Net.Video.VideoNetFetcher;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.FetcherResponse;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 短视频的请求，和 VideoOnLineUtils 一样包装 VideoNetFetcher：code 为 0 且 data 不为空才算成功，
 * 其余情况都走 onError
 */
public class VideoNetUtil {

    /**
     * 医生自己的短视频，分页
     */
    public static void authorList(Context context, AuthorVideoListRequest request, final IBaseCallBack baseCallBack) {
        // The request's non-null fields become the JSON body, so paging values must be set on the
        // request before the call.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(request));
        VideoNetFetcher mFetcher = new VideoNetFetcher();
        mFetcher.authorList(requestBody)
                .subscribe(new Observer<FetcherResponse<VideoAuthorList>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(FetcherResponse<VideoAuthorList> rsp) {
                        // Example: code 0 with a list object gives onSuccess(list); code 0 with
                        // null data, or code 500 with errmsg "e", gives onError("", 0, errmsg).
                        if (rsp != null && rsp.code == 0 && rsp.data != null) {
                            // The null check lets callers fire the request without listening for
                            // the result.
                            if (baseCallBack != null) {
                                baseCallBack.onSuccess(rsp.data);
                            }
                        } else {
                            if (baseCallBack != null) {
                                // A null response gives an empty message; otherwise the server's
                                // errmsg is passed, and it may itself be null.
                                baseCallBack.onError("", 0, rsp == null ? "" : rsp.errmsg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (baseCallBack != null) {
                            // e.getMessage() may be null, and callers receive it as is.
                            baseCallBack.onError("", 0, e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 视频上传预处理。第一次（没有 fileId）返回上传签名和视频 id，第二次带上云点播的 fileId 和地址保存视频
     */
    public static void uploadBefore(Context context, VideoUploadBeforeRequest request, final IBaseCallBack baseCallBack) {
        // The caller picks the phase by what it puts in the request; this method sends both phases
        // the same way.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(request));
        VideoNetFetcher mFetcher = new VideoNetFetcher();
        mFetcher.uploadBefore(requestBody)
                .subscribe(new Observer<FetcherResponse<VideoUploadBeforeInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(FetcherResponse<VideoUploadBeforeInfo> rsp) {
                        // The returned info must be non-null to succeed, so a phase that returns
                        // no data reports onError with code 0.
                        if (rsp != null && rsp.code == 0 && rsp.data != null) {
                            if (baseCallBack != null) {
                                baseCallBack.onSuccess(rsp.data);
                            }
                        } else {
                            if (baseCallBack != null) {
                                // The server code is replaced by 0 here, as in every method of
                                // this class.
                                baseCallBack.onError("", 0, rsp == null ? "" : rsp.errmsg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (baseCallBack != null) {
                            baseCallBack.onError("", 0, e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 短视频能否关联商品
     */
    public static void getShortVideoAllow(final IBaseCallBack baseCallBack) {
        // No body is built, because the fetcher call takes no parameters.
        VideoNetFetcher mFetcher = new VideoNetFetcher();
        mFetcher.getShortVideoAllow()
                .subscribe(new Observer<FetcherResponse<ShortVideoAllowInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(FetcherResponse<ShortVideoAllowInfo> rsp) {
                        // ShortVideoAllowInfo is passed on only when present; the caller reads its
                        // fields.
                        if (rsp != null && rsp.code == 0 && rsp.data != null) {
                            if (baseCallBack != null) {
                                baseCallBack.onSuccess(rsp.data);
                            }
                        } else {
                            if (baseCallBack != null) {
                                baseCallBack.onError("", 0, rsp == null ? "" : rsp.errmsg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (baseCallBack != null) {
                            baseCallBack.onError("", 0, e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 短视频分类列表，调用方按租户找上传用的分类 id
     */
    public static void getClassList(final IBaseCallBack baseCallBack) {
        // Takes no parameters; the fetcher call carries no body or query.
        VideoNetFetcher mFetcher = new VideoNetFetcher();
        mFetcher.getClassList()
                .subscribe(new Observer<FetcherResponse<ClassIDInfoList>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(FetcherResponse<ClassIDInfoList> rsp) {
                        // Same success rule as the other methods, so an empty but non-null list
                        // still counts as success.
                        if (rsp != null && rsp.code == 0 && rsp.data != null) {
                            if (baseCallBack != null) {
                                baseCallBack.onSuccess(rsp.data);
                            }
                        } else {
                            if (baseCallBack != null) {
                                baseCallBack.onError("", 0, rsp == null ? "" : rsp.errmsg);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A stream error and a server failure look alike to the callback, since
                        // both arrive with code 0.
                        if (baseCallBack != null) {
                            baseCallBack.onError("", 0, e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}

// Stand-in for Tencent UGCKit's video upload (a cloud upload service; not served here): the video
// and then its cover go to the hospital's file store through the app's own upload (global
// platform upload, GlobalFilesPushNetFetcher); the file store serves them under the global file
// path (titan-file). The listener hears the progress after the video and the result on the main
// looper: the video's file id and the addresses of video and cover, or the store's error.
package com.tencent.qcloud.ugckit.module.upload;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.FetcherHostIDResponse;
import cn.elbefen.declare.util.MultiUploadUtil;
import cn.elbefen.sso.model.RespFilesPush;
import cn.elbefen.sso.net.filesPush.GlobalFilesPushNetFetcher;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class TXUGCPublish {
    /** publishVideo's answer when the signature or the video file is missing. */
    private static final int ERR_INVALID_PARAM = 1010;
    /** retCode reported when the upload fails without the store's own code (network, no file id). */
    private static final int ERR_UPLOAD = 1015;

    private final Context mContext;
    private TXUGCPublishTypeDef.ITXVideoPublishListener mListener;

    public TXUGCPublish(Context context) {
        mContext = context;
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        mListener = listener;
    }

    /** Returns 0 when the upload started; the outcome arrives through the listener. */
    public int publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        if (TextUtils.isEmpty(param.signature) || param.videoPath == null || !new File(param.videoPath).isFile()) {
            return ERR_INVALID_PARAM;
        }
        final TXUGCPublishTypeDef.ITXVideoPublishListener listener = mListener;
        final File video = new File(param.videoPath);
        final File cover = TextUtils.isEmpty(param.coverPath) ? null : new File(param.coverPath);
        final long total = video.length() + (cover == null ? 0 : cover.length());
        upload(video, listener, new Uploaded() {
            @Override
            public void onUploaded(final String videoId) {
                if (listener != null) {
                    listener.onPublishProgress(video.length(), total);
                }
                if (cover == null) {
                    complete(listener, videoId, null);
                    return;
                }
                upload(cover, listener, new Uploaded() {
                    @Override
                    public void onUploaded(String coverId) {
                        if (listener != null) {
                            listener.onPublishProgress(total, total);
                        }
                        complete(listener, videoId, coverId);
                    }
                });
            }
        });
        return 0;
    }

    private interface Uploaded {
        void onUploaded(String fileId);
    }

    private static void upload(File file, final TXUGCPublishTypeDef.ITXVideoPublishListener listener, final Uploaded next) {
        new GlobalFilesPushNetFetcher().filesPush(MultiUploadUtil.fileToMultipartBodyPart(file))
                .subscribe(new Observer<FetcherHostIDResponse<RespFilesPush>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(FetcherHostIDResponse<RespFilesPush> response) {
                        if (response.code == 0 && response.data != null && response.data.fileId != null) {
                            next.onUploaded(response.data.fileId);
                        } else {
                            fail(listener, response.code != 0 ? response.code : ERR_UPLOAD, response.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        fail(listener, ERR_UPLOAD, String.valueOf(e.getCause() != null ? e.getCause() : e));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private static void complete(TXUGCPublishTypeDef.ITXVideoPublishListener listener, String videoId, String coverId) {
        if (listener != null) {
            TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
            result.retCode = 0;
            result.descMsg = "";
            result.videoId = videoId;
            result.videoURL = ApplicationImpl.getGlobalFilePath() + videoId;
            result.coverURL = coverId == null ? null : ApplicationImpl.getGlobalFilePath() + coverId;
            listener.onPublishComplete(result);
        }
    }

    private static void fail(TXUGCPublishTypeDef.ITXVideoPublishListener listener, int code, String message) {
        if (listener != null) {
            TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
            result.retCode = code;
            result.descMsg = message == null ? "" : message;
            listener.onPublishComplete(result);
        }
    }
}

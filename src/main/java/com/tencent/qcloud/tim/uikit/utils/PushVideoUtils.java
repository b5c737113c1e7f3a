/*
 * Compresses a local video with TXVideoEditer into a uniquely named file in a "chatImage" folder
 * under external storage. pushVideo then uploads that compressed file, with a cover image and an
 * upload signature, through TXUGCPublish; zipVideo only reports where the file was written. Each
 * call builds its own editor and publisher and keeps no state between calls. The caller gets the
 * outcome only through OnPushVideoListener. Within a call, the generate listener must be set
 * before generation starts, and publishing starts only from that listener once compression
 * succeeds.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.tencent.qcloud.ugckit.module.upload.TXUGCPublish;
import com.tencent.qcloud.ugckit.module.upload.TXUGCPublishTypeDef;
import com.tencent.rtmp.TXLog;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PushVideoUtils {
    public static String TAG = "PushVideoUtils";

    /**
     * Success passes two strings: pushVideo sends the uploaded cover and video URLs, and zipVideo
     * sends the local compressed path in both places.
     */
    public interface OnPushVideoListener {    //创建回调接口
        void onPushVideoSuccess(String coverURL, String videoURL);
        void onPushVideoFail();
    }

    /**
     * @param context                上下文对象
     * @param signature              视频上传签名
     * @param mVideoPath             源视频地址
     * @param mCoverImagePath        封面图地址
     * @param mOnPushVideoListener   接口回调
     */
    public void pushVideo(final Context context, final String signature, final String mVideoPath, final String mCoverImagePath, final OnPushVideoListener mOnPushVideoListener) {
        // A missing context or listener ends the call with no callback, so the caller hears
        // neither success nor failure.
        if(context == null || mOnPushVideoListener == null){
            return;
        }
        // The output folder is rebuilt on each call from the external storage root plus
        // "chatImage"; mkdirs also creates any missing parent folders.
        final String temporarily = Environment.getExternalStorageDirectory().getAbsolutePath();   //存储目录
        final String temporarilyPath = temporarily + "/" + "chatImage"; //完整路径
        File file1 = new File(temporarilyPath);
        if (!file1.exists()) file1.mkdirs();  //检查路径是否存在，不存在则创建文件夹


        long time = System.currentTimeMillis();
        // A new formatter per call gives a 14-digit local timestamp that prefixes the output name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String filed = sdf.format(new Date(time));
        String payloadString = "";
        // The output name joins a timestamp with the source's last path segment, so each call
        // writes to its own output file.
        String[] fileImage = mVideoPath.split("/");
        // For a source like "/sdcard/DCIM/a.mp4", the last segment is "a.mp4", giving "<14
        // digits>_<nanoTime>_a.mp4". A path with no "/" is used whole as the last segment.
        payloadString =  filed + "_" + System.nanoTime() + "_" + fileImage[fileImage.length-1];
        final File fileVideo = new File(temporarilyPath, payloadString);

        // The editor is created per call and released in onGenerateComplete.
        final TXVideoEditer mTXVideoEditer = new TXVideoEditer(context);
        // 上传之前的压缩
        Log.d("\u538b\u7f29\u5f00\u59cb\u7684\u65f6\u5019","\u538b\u7f29\u5f00\u59cb\u7684\u65f6\u5019"+fileVideo.getPath()+"===="+mCoverImagePath);
        // The listener is registered before generateVideo below, so the completion result reaches
        // this callback.
        mTXVideoEditer.setVideoGenerateListener(new TXVideoEditer.TXVideoGenerateListener() {
            @Override
            public void onGenerateProgress(float progress) {

            }

            @Override
            public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult txGenerateResult) {
                Log.d("\u538b\u7f29\u5b8c\u6210\u7684\u65f6\u5019",txGenerateResult.descMsg+"==="+txGenerateResult.retCode);
                // The editor is released before retCode is checked, so it is freed on both the
                // failure path and the upload path.
                mTXVideoEditer.release();
                // If compression fails, the listener gets onPushVideoFail and no upload is
                // attempted.
                if (txGenerateResult.retCode != 0) {
                    mOnPushVideoListener.onPushVideoFail();
                    return;
                }
                // The publisher is built only after compression succeeds, and it uploads the
                // compressed file, not the source.
                TXUGCPublish mVideoPublish = new TXUGCPublish(context);
                mVideoPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
                    @Override
                    public void onPublishProgress(long uploadBytes, long totalBytes) {
                        // Upload progress is only written to the log; the listener has no progress
                        // callback.
                        TXLog.d(TAG, "onPublishProgress [" + uploadBytes + "/" + totalBytes + "]");
                        final int mProgress = (int) (100 * uploadBytes / totalBytes);

                    }

                    @Override
                    public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                        // On success the log shows the cover URL and video id; on failure it shows
                        // descMsg.
                        TXLog.d(TAG, "onPublishComplete [" + result.retCode + "/" + ((result.retCode == 0) ? (result.coverURL + "+===" + result.videoId) : result.descMsg) + result + "]");
                        if (result.retCode == 0) {
                            String coverURL = result.coverURL;
                            String videoURL = result.videoURL;
                            // Only retCode 0 reaches onPushVideoSuccess, with the cover and video
                            // URLs from the publish result.
                            mOnPushVideoListener.onPushVideoSuccess(coverURL,videoURL);
                        } else if (result.descMsg.contains("java.net.UnknownHostException") || result.descMsg.contains("java.net.ConnectException")) {
                            // Failures whose descMsg names an unknown host or a refused connection
                            // get their own toast, which includes descMsg, before onPushVideoFail.
                            Toast.makeText(context, "\u7f51\u7edc\u8fde\u63a5\u65ad\u5f00\uff0c\u89c6\u9891\u4e0a\u4f20\u5931\u8d25" + result.descMsg, Toast.LENGTH_SHORT).show();
                            mOnPushVideoListener.onPushVideoFail();
                        } else {
                            // Every other non-zero retCode is logged, toasted with its code and
                            // message, and reported as a failure.
                            Log.d("\u53d1\u5e03\u5931\u8d25",result.descMsg+"==="+result.retCode);
                            Toast.makeText(context, "\u53d1\u5e03\u5931\u8d25\uff0cerrCode = " + result.retCode + ", msg = " + result.descMsg, Toast.LENGTH_SHORT).show();
                            mOnPushVideoListener.onPushVideoFail();
                        }
                    }
                });
                // The parameters are filled only after the publish listener is set, so completion
                // of the upload started below is seen.
                TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
                // 视频上传签名
                param.signature = signature;
                // 待上传视频（压缩后）的文件路径
                param.videoPath = fileVideo.getPath();
                // 待上传视频的封面文件路径
                param.coverPath = mCoverImagePath;
                // 开始上传，返回值非 0 表示上传未能启动
                int publishCode = mVideoPublish.publishVideo(param);
                // A non-zero code means the upload never started; a toast is shown and the
                // listener gets onPushVideoFail.
                if (publishCode != 0) {
                    Toast.makeText(context, "\u89c6\u9891\u4e0a\u4f20\u5931\u8d25", Toast.LENGTH_SHORT).show();
                    mOnPushVideoListener.onPushVideoFail();
                }

            }
        });

        // Generation starts last, after the source path, the bitrate and the listener are set. Its
        // result arrives only through onGenerateComplete.
        mTXVideoEditer.setVideoPath(mVideoPath);
        mTXVideoEditer.setVideoBitrate(1600);
        mTXVideoEditer.generateVideo(0, fileVideo.getPath());


    }

    /**
     * @param context                上下文对象
     * @param mVideoPath             源视频地址
     * @param mOnPushVideoListener   接口回调
     */
    public void zipVideo(final Context context,  final String mVideoPath, final OnPushVideoListener mOnPushVideoListener) {
        // As in pushVideo, a missing context or listener returns without any callback.
        if(context == null || mOnPushVideoListener == null){
            return;
        }
        final String temporarily = Environment.getExternalStorageDirectory().getAbsolutePath();   //存储目录
        final String temporarilyPath = temporarily + "/" + "chatImage"; //完整路径
        File file1 = new File(temporarilyPath);
        if (!file1.exists()) {
            file1.mkdirs();
        }  //检查路径是否存在，不存在则创建文件夹


        long time = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String filed = sdf.format(new Date(time));
        String payloadString = "";
        String[] fileImage = mVideoPath.split("/");
        // The output name follows the same timestamp, nanoTime and last-segment rule as pushVideo,
        // so the two methods never share an output file name.
        payloadString =  filed + "_" + System.nanoTime() + "_" + fileImage[fileImage.length-1];
        final File fileVideo = new File(temporarilyPath, payloadString);

        final TXVideoEditer mTXVideoEditer = new TXVideoEditer(context);
        // 上传之前的压缩
        Log.d("\u538b\u7f29\u5f00\u59cb\u7684\u65f6\u5019","\u538b\u7f29\u5f00\u59cb\u7684\u65f6\u5019"+fileVideo.getPath());
        mTXVideoEditer.setVideoGenerateListener(new TXVideoEditer.TXVideoGenerateListener() {
            @Override
            public void onGenerateProgress(float progress) {

            }

            @Override
            public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult txGenerateResult) {
                Log.d("\u538b\u7f29\u5b8c\u6210\u7684\u65f6\u5019",txGenerateResult.descMsg+"==="+txGenerateResult.retCode);
                // The output path is reported only when the compression returned retCode 0.
                mTXVideoEditer.release();
                if (txGenerateResult.retCode != 0) {
                    mOnPushVideoListener.onPushVideoFail();
                    return;
                }
                // Nothing is uploaded here, so the compressed local path fills both the cover and
                // the video arguments.
                mOnPushVideoListener.onPushVideoSuccess(fileVideo.getPath(),fileVideo.getPath());
            }
        });

        // Compression uses the same bitrate as pushVideo, and the result is delivered through the
        // listener set above.
        mTXVideoEditer.setVideoPath(mVideoPath);
        mTXVideoEditer.setVideoBitrate(1600);
        mTXVideoEditer.generateVideo(0, fileVideo.getPath());


    }
}

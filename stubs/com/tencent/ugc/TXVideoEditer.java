// Stand-in for the Tencent UGC video editing SDK (a video encoder; not runnable here): there is no
// encoder here, so generateVideo writes the source video unchanged to the output path (no
// re-encoding at the set bitrate) on a worker thread, then reports progress and the result on the
// main looper.
package com.tencent.ugc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TXVideoEditer {

    public interface TXVideoGenerateListener {
        void onGenerateProgress(float progress);

        void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private TXVideoGenerateListener mGenerateListener;
    private String mVideoPath;
    private int mVideoBitrate;

    public TXVideoEditer(Context context) {
        mContext = context;
    }

    public void setVideoGenerateListener(TXVideoGenerateListener listener) {
        mGenerateListener = listener;
    }

    public void setVideoPath(String videoPath) {
        mVideoPath = videoPath;
    }

    public void setVideoBitrate(int videoBitrate) {
        mVideoBitrate = videoBitrate;
    }

    /** Drops the listener: no result of an earlier generation is reported after this. */
    public void release() {
        mGenerateListener = null;
    }

    public void generateVideo(int videoCompressed, final String videoOutputPath) {
        final String sourcePath = mVideoPath;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
                try {
                    copyVideo(sourcePath, videoOutputPath);
                    result.retCode = 0;
                    result.descMsg = "";
                } catch (IOException e) {
                    result.retCode = -1;
                    result.descMsg = e.toString();
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        TXVideoGenerateListener listener = mGenerateListener;
                        if (listener != null) {
                            if (result.retCode == 0) {
                                listener.onGenerateProgress(1.0f);
                            }
                            listener.onGenerateComplete(result);
                        }
                    }
                });
            }
        }).start();
    }

    private static void copyVideo(String sourcePath, String outputPath) throws IOException {
        if (sourcePath == null || outputPath == null) {
            throw new IOException("video path not set");
        }
        File source = new File(sourcePath);
        File output = new File(outputPath);
        if (source.getCanonicalPath().equals(output.getCanonicalPath())) {
            // Writing a file onto itself would empty it; it already holds the video.
            return;
        }
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(output);
            try {
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}

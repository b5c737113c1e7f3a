/*
 * Downloads an image attached to a quick reply into the app cache with OkHttp and hands the local
 * path back on the main thread. One static client and one main-thread Handler are shared by all
 * calls. The download runs on OkHttp's own threads, and the listener is called only after the file
 * has been fully written and closed.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 快捷回复中带的图片：下载到本地后交给发送。
 */
public class ChatQuickReplyUtils {
    private static final OkHttpClient sClient = new OkHttpClient();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * 在后台把 url 下载到缓存目录 quickreply/fileId，成功后在主线程把本地路径交给 listener；下载失败时不回调。
     */
    public static void downImage(Context context, String url, String fileId, final OnSaveSuccessListener listener) {
        // The folder is created on the calling thread; if that fails, opening the output file
        // later throws an IOException, which ends the download with no callback.
        File dir = new File(context.getCacheDir(), "quickreply");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Slashes are replaced so that the id names one file rather than subfolders, e.g. a/b.png
        // becomes a_b.png; the same fileId always maps to the same file, which a repeat download
        // overwrites.
        final File file = new File(dir, fileId.replace('/', '_'));
        Request request = new Request.Builder().url(url).build();
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx response or an empty body ends the download quietly; finally still
                    // closes the response.
                    if (!response.isSuccessful() || response.body() == null) {
                        return;
                    }
                    InputStream input = response.body().byteStream();
                    FileOutputStream output = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = input.read(buffer)) != -1) {
                            output.write(buffer, 0, len);
                        }
                        output.flush();
                    } finally {
                        output.close();
                    }
                    // Posting to the main looper lets the listener touch views directly.
                    sMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSaveSuccess(file.getAbsolutePath());
                            }
                        }
                    });
                } catch (IOException e) {
                } finally {
                    // Closing the response here frees the connection on every path, including the
                    // early return and an IOException.
                    response.close();
                }
            }
        });
    }

    public interface OnSaveSuccessListener {
        void onSaveSuccess(String uri);
    }
}

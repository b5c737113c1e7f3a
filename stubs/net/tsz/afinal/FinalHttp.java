// Stand-in for the afinal library's FinalHttp: only download(url, target, callback), done with
// HttpURLConnection on a background thread; callbacks are posted to the main looper.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FinalHttp {

    /** Progress is posted at most this often, and once more at the end. */
    private static final long PROGRESS_INTERVAL_MS = 200;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void download(final String url, final String target, final AjaxCallBack<File> callBack) {
        // Each call starts a thread of its own, unlike afinal, which runs requests on a shared
        // thread pool, so downloads here are neither queued nor capped in number.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // No onStart callback is made before the transfer here, whereas afinal's handler
                // calls onStart on the callback before it begins downloading.
                fetch(url, new File(target), callBack);
            }
        }, "FinalHttp-download").start();
    }

    private void fetch(String url, final File file, final AjaxCallBack<File> callBack) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            final int code = connection.getResponseCode();
            if (code >= 400) {
                final String message = "HTTP " + code + " " + connection.getResponseMessage();
                postFailure(callBack, new IOException(message), code, message);
                return;
            }
            final long count = connection.getContentLength();
            long current = 0;
            long lastPost = 0;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    current += n;
                    long now = SystemClock.uptimeMillis();
                    if (now - lastPost >= PROGRESS_INTERVAL_MS) {
                        lastPost = now;
                        postLoading(callBack, count, current);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            postLoading(callBack, count, current);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(file);
                }
            });
        } catch (IOException e) {
            postFailure(callBack, e, 0, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void postLoading(final AjaxCallBack<File> callBack, final long count, final long current) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(count, current);
            }
        });
    }

    private void postFailure(final AjaxCallBack<File> callBack, final Throwable t, final int errorNo, final String strMsg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(t, errorNo, strMsg);
            }
        });
    }
}

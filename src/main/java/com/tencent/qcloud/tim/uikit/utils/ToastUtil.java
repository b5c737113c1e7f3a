/*
 * Both public methods go through toast, which posts to one shared main-looper Handler, so a call
 * from a background thread shows its toast a moment later on the main thread.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.qcloud.tim.uikit.TUIKit;

/**
 * 在主线程用 TUIKit 的应用 Context 弹出提示，可在任何线程调用。
 */
public class ToastUtil {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void toastShortMessage(String message) {
        toast(message, Toast.LENGTH_SHORT);
    }

    public static void toastLongMessage(String message) {
        toast(message, Toast.LENGTH_LONG);
    }

    private static void toast(final String message, final int duration) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The message and duration are captured when the call is made and used when the
                // post runs.
                Toast.makeText(TUIKit.getAppContext(), message, duration).show();
            }
        });
    }
}

// Stand-in for Tencent UGCKit's toast helper (plain library code): shows a long toast on the main
// thread with the kit's application context.
package com.tencent.qcloud.ugckit.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.qcloud.ugckit.UGCKit;

public class ToastUtil {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void toastLongMessage(final String message) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(UGCKit.getAppContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }
}

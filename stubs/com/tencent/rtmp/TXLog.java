// Stand-in for the Tencent LiteAV SDK log helper (com.tencent.rtmp, a video SDK; not runnable here):
// writes to android.util.Log.
package com.tencent.rtmp;

import android.util.Log;

public class TXLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}

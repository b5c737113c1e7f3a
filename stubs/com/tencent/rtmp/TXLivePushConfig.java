// Stand-in for the Tencent LiteAV RTMP push SDK (a camera and live-push service; not runnable
// here): the pusher configuration, holding what the app sets.
package com.tencent.rtmp;

public class TXLivePushConfig {
    int mHomeOrientation;

    /** 0: landscape, 1: portrait (as the app's callers use it). */
    public void setHomeOrientation(int homeOrientation) {
        mHomeOrientation = homeOrientation;
    }
}

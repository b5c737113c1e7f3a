// Stand-in for Tencent UGCKit (the short-video kit around the UGC video SDK; not runnable here):
// the editor singleton. No video is loaded into the editor in this app, so the duration it holds
// stays 0.
package com.tencent.qcloud.ugckit.module.effect;

public class VideoEditerSDK {
    private static VideoEditerSDK sInstance;
    private long mVideoDuration;

    public static synchronized VideoEditerSDK getInstance() {
        if (sInstance == null) {
            sInstance = new VideoEditerSDK();
        }
        return sInstance;
    }

    /** Duration of the video loaded into the editor, in milliseconds. */
    public long getVideoDuration() {
        return mVideoDuration;
    }
}

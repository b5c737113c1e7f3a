// Stand-in for the Tencent LiteAV RTMP push SDK (a camera and live-push service; not runnable
// here): holds the preview view and camera side. Pushing needs a licence, which the app never
// sets, so startPusher refuses with the licence failure (-5) and pushes nothing.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    private final Context mContext;
    private TXLivePushConfig mConfig;
    private TXCloudVideoView mPreviewView;
    private boolean mFrontCamera = true;
    /** startPusher's answer when no licence has been set. */
    private static final int ERR_LICENCE = -5;

    public TXLivePusher(Context context) {
        mContext = context;
    }

    public void setConfig(TXLivePushConfig config) {
        mConfig = config;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        mPreviewView = view;
    }

    /** Returns 0 when pushing started; without a licence it never starts. */
    public int startPusher(String url) {
        return ERR_LICENCE;
    }

    public void switchCamera() {
        mFrontCamera = !mFrontCamera;
    }

    public void stopPusher() {
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        mPreviewView = null;
    }
}

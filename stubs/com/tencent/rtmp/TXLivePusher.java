// Stand-in for the Tencent LiteAV RTMP push SDK (a camera and live-push service; not runnable
// here): holds the preview view, camera side and push URL; start calls return 0 (success).
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    private final Context mContext;
    private TXLivePushConfig mConfig;
    private TXCloudVideoView mPreviewView;
    private boolean mFrontCamera = true;
    private String mPushUrl;

    public TXLivePusher(Context context) {
        mContext = context;
    }

    public void setConfig(TXLivePushConfig config) {
        mConfig = config;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        mPreviewView = view;
    }

    /** Returns 0 when pushing started. */
    public int startPusher(String url) {
        mPushUrl = url;
        return 0;
    }

    public void switchCamera() {
        mFrontCamera = !mFrontCamera;
    }

    public void stopPusher() {
        mPushUrl = null;
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        mPreviewView = null;
    }
}

// Stand-in for the Tencent TRTC SDK (a video device and service; not runnable here): the room
// client. enterRoom reports onEnterRoom with the time taken, exitRoom reports onExitRoom(0), no
// remote user ever arrives by itself, and SEI messages sent in a room come back to the listener's
// onRecvSEIMsg from the sender. Callbacks are posted on the main looper as the real SDK does.
// The camera, microphone and view settings are only held.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Map;

public class TRTCCloud {

    /** Margins of the debug overlay, as fractions of the view size. */
    public static class TRTCViewMargin {
        public float leftMargin;
        public float rightMargin;
        public float topMargin;
        public float bottomMargin;

        public TRTCViewMargin(float leftMargin, float rightMargin, float topMargin, float bottomMargin) {
            this.leftMargin = leftMargin;
            this.rightMargin = rightMargin;
            this.topMargin = topMargin;
            this.bottomMargin = bottomMargin;
        }
    }

    private static TRTCCloud sInstance;

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private TRTCCloudListener mListener;

    private TRTCCloudDef.TRTCParams mParams;
    private int mAppScene;
    private boolean mInRoom;

    private boolean mLocalAudioStarted;
    private boolean mLocalAudioMuted;
    private TXCloudVideoView mLocalPreviewView;
    private boolean mFrontCamera = true;
    private boolean mCustomVideoCapture;
    private int mLocalFillMode;
    private int mLocalRotation;
    private int mLocalMirror;
    private boolean mEncoderMirror;
    private int mGSensorMode;
    private int mAudioRoute;
    private int mAudioVolumeInterval;
    private int[] mBeautyStyle = new int[4];
    private TRTCCloudDef.TRTCVideoEncParam mEncParam;
    private TRTCCloudDef.TRTCNetworkQosParam mQosParam;
    private TRTCCloudDef.TRTCTranscodingConfig mTranscodingConfig;
    private boolean mSmallStreamEnabled;
    private TRTCCloudDef.TRTCVideoEncParam mSmallEncParam;
    private int mPriorRemoteStreamType;
    private int mDebugViewType;
    private final Map<String, TRTCViewMargin> mDebugViewMargins = new HashMap<>();
    private TRTCCloudListener.TRTCVideoRenderListener mLocalRenderListener;
    private final Map<String, TRTCCloudListener.TRTCVideoRenderListener> mRemoteRenderListeners = new HashMap<>();
    private final Map<String, TXCloudVideoView> mRemoteViews = new HashMap<>();
    private final Map<String, TXCloudVideoView> mRemoteSubStreamViews = new HashMap<>();
    private final Map<String, Integer> mRemoteFillModes = new HashMap<>();
    private final Map<String, Integer> mRemoteSubStreamFillModes = new HashMap<>();

    private TRTCCloud(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCloud(context);
        }
        return sInstance;
    }

    public static synchronized void destroySharedInstance() {
        if (sInstance != null) {
            sInstance.mListener = null;
            sInstance.mMainHandler.removeCallbacksAndMessages(null);
            sInstance = null;
        }
    }

    public void setListener(TRTCCloudListener listener) {
        mListener = listener;
    }

    /**
     * Entering always succeeds here: the real SDK reports a failed entry to onEnterRoom as a
     * negative error code, but this stub always passes the elapsed milliseconds, at least 1, so
     * even a callback that runs at once still reads as a success.
     */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int appScene) {
        mParams = params;
        mAppScene = appScene;
        mInRoom = true;
        final long start = SystemClock.elapsedRealtime();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start));
                }
            }
        });
    }

    public void exitRoom() {
        mInRoom = false;
        mRemoteViews.clear();
        mRemoteSubStreamViews.clear();
        mRemoteRenderListeners.clear();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onExitRoom(0);
                }
            }
        });
    }

    /** Sends data to everyone in the room; it reaches the listener as coming from the local user. */
    public boolean sendSEIMsg(final byte[] data, int repeatCount) {
        // The real SDK carries SEI data inside the local video frames it sends and does not hand a
        // message back to its own sender. This stub needs no local video, ignores repeatCount and
        // puts no limit on the data size.
        if (!mInRoom || data == null) {
            return false;
        }
        final String senderId = mParams.userId;
        final byte[] copy = data.clone();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onRecvSEIMsg(senderId, copy);
                }
            }
        });
        return true;
    }

    public void startLocalAudio() {
        mLocalAudioStarted = true;
    }

    public void muteLocalAudio(boolean mute) {
        mLocalAudioMuted = mute;
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        mFrontCamera = frontCamera;
        mLocalPreviewView = view;
    }

    public void stopLocalPreview() {
        mLocalPreviewView = null;
    }

    public void switchCamera() {
        mFrontCamera = !mFrontCamera;
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
        mRemoteViews.put(userId, view);
    }

    public void stopRemoteView(String userId) {
        mRemoteViews.remove(userId);
    }

    public void startRemoteSubStreamView(String userId, TXCloudVideoView view) {
        mRemoteSubStreamViews.put(userId, view);
    }

    public void stopRemoteSubStreamView(String userId) {
        mRemoteSubStreamViews.remove(userId);
    }

    public void setRemoteViewFillMode(String userId, int mode) {
        mRemoteFillModes.put(userId, mode);
    }

    public void setRemoteSubStreamViewFillMode(String userId, int mode) {
        mRemoteSubStreamFillModes.put(userId, mode);
    }

    public void setLocalViewFillMode(int mode) {
        mLocalFillMode = mode;
    }

    public void setLocalViewRotation(int rotation) {
        mLocalRotation = rotation;
    }

    public void setLocalViewMirror(int mirrorType) {
        mLocalMirror = mirrorType;
    }

    public void setVideoEncoderMirror(boolean mirror) {
        mEncoderMirror = mirror;
    }

    public void setGSensorMode(int mode) {
        mGSensorMode = mode;
    }

    public void setAudioRoute(int route) {
        mAudioRoute = route;
    }

    public void setBeautyStyle(int style, int beautyLevel, int whitenessLevel, int ruddinessLevel) {
        mBeautyStyle = new int[]{style, beautyLevel, whitenessLevel, ruddinessLevel};
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        mEncParam = param;
    }

    public void setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam param) {
        mQosParam = param;
    }

    public void setMixTranscodingConfig(TRTCCloudDef.TRTCTranscodingConfig config) {
        mTranscodingConfig = config;
    }

    public void enableEncSmallVideoStream(boolean enable, TRTCCloudDef.TRTCVideoEncParam smallParam) {
        mSmallStreamEnabled = enable;
        mSmallEncParam = smallParam;
    }

    public void setPriorRemoteVideoStreamType(int streamType) {
        mPriorRemoteStreamType = streamType;
    }

    public void enableAudioVolumeEvaluation(int intervalMs) {
        mAudioVolumeInterval = intervalMs;
    }

    public void showDebugView(int showType) {
        mDebugViewType = showType;
    }

    public void setDebugViewMargin(String userId, TRTCViewMargin margin) {
        mDebugViewMargins.put(userId, margin);
    }

    public void enableCustomVideoCapture(boolean enable) {
        mCustomVideoCapture = enable;
    }

    public void setLocalVideoRenderListener(int pixelFormat, int bufferType, TRTCCloudListener.TRTCVideoRenderListener listener) {
        mLocalRenderListener = listener;
    }

    public void setRemoteVideoRenderListener(String userId, int pixelFormat, int bufferType, TRTCCloudListener.TRTCVideoRenderListener listener) {
        mRemoteRenderListeners.put(userId, listener);
    }
}

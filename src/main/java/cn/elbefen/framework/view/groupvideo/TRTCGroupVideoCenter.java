/*
 * Runs a multi-person video meeting inside a view, using the shared TRTC SDK instance. initWidget
 * inflates the tile layout and loops a ringtone, and enterRoom configures TRTCCloud and joins the
 * room. TRTCCloudListenerImpl then turns SDK callbacks into tile changes, updates to joinMap and
 * mVideosInRoom, and a fresh cloud mix layout. joinMap holds the participants, including self once
 * onEnterRoom succeeds, so a size of 1 means "only me"; onRemoteUserLeaveRoom and outRoom rely on
 * that. Live-state reports go to the server as WAITING on self entry, START on each remote entry
 * and END from outRoom, and exitRoom tears everything down once per session.
 */
package cn.elbefen.framework.view.groupvideo;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.elbefen.declare.api.iAppPackageInfo;
import cn.elbefen.declare.api.iBaseConfigureInfo;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.framework.R;
import cn.elbefen.framework.trtc.CustomVideo.RenderVideoFrame;
import cn.elbefen.framework.trtc.CustomVideo.SendCustomVideoData;
import cn.elbefen.framework.trtc.TRTCNewVideoView;
import cn.elbefen.framework.trtc.TRTCVideoGroupVodideoLayout;
import cn.elbefen.framework.trtc.net.ChangeLiveStateRequest;
import cn.elbefen.framework.trtc.net.TRTCVideoUtil;
import cn.elbefen.uikit.BaseFrameLayout;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 多人会议中心
 */

public class TRTCGroupVideoCenter extends BaseFrameLayout {
    private static final String TAG = TRTCGroupVideoCenter.class.getSimpleName();
    /**
     * State codes carried by ChangeLiveStateRequest; the code below sends only WAITING, START and
     * END.
     */
    public static int LIVE_STATE_CANCEL = 1;//取消
    public static int LIVE_STATE_REFUSE = 2;//拒绝
    public static int LIVE_STATE_END = 3;//结束
    public static int LIVE_STATE_START = 4;//开始
    public static int LIVE_STATE_WAITING = 5;//响铃中
    public static int LIVE_STATE_NO_RESPONSE = -1;//无响应
    /**
     * Custom capture source and local renderer; each use is null-checked and only reached when
     * mEnableCustomVideoCapture is true.
     */
    private SendCustomVideoData mCustomCapture;
    private RenderVideoFrame mCustomRender;
    /**
     * Read once when the view is constructed; the listener callbacks and outRoom take docAccountId
     * and mRoomID for server live-state requests from here.
     */
    public UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
    private TRTCVideoGroupVodideoLayout mTRTCVideoMeetViewLayout;
    private MediaPlayer mMediaPlayer;
    private TRTCCloud trtcCloud;  //腾讯云trtc sdk 核心类
    private TRTCCloudListenerImpl trtcListener; //腾讯云trtc SDK回调监听
    private TRTCCloudDef.TRTCParams trtcParams; //腾讯云trtc SDK 参数
    /**
     * Remote streams fed into the cloud mix; entries are matched by VideoStream.equals (userId
     * plus streamType), and list order fixes each stream's picture-in-picture slot.
     */
    private ArrayList<VideoStream> mVideosInRoom = new ArrayList<>();
    /**
     * When true, local frames come from mCustomCapture and remote frames are drawn by
     * RenderVideoFrame onto TextureViews instead of by the SDK into TXCloudVideoView.
     */
    private boolean mEnableCustomVideoCapture = false;
    private String mVideoFile;
    /**
     * enterRoom resets all three flags; of them only mStop is read, and it makes exitRoom run at
     * most once per session.
     */
    private boolean mStarted = false;
    private boolean mCancel = false;
    private boolean mStop = false;
    /**
     * Passed to showDebugView each time a remote user enters.
     */
    private int iDebugLevel = 0;
    /**
     * Participant set keyed by userId (the value repeats the key); self is added in onEnterRoom,
     * remotes on entry, and removal happens on leave or in exitRoom.
     */
    private Map<String, String> joinMap = new HashMap<>();

    /**
     * Returns the map held by this view, so callers see later membership changes and any changes
     * they make affect the "only me" checks.
     */
    public Map<String, String> getJoinMap() {
        return joinMap;
    }

    public TRTCGroupVideoCenter(@NonNull Context context) {
        super(context);
    }

    public TRTCGroupVideoCenter(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TRTCGroupVideoCenter(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the tile layout and starts the calling ringtone looping; it keeps playing until
     * releaseMediaPlayer runs on the first remote entry or in exitRoom.
     */
    @Override
    protected void initWidget(Context context) {
        inflate(context, R.layout.layout_trtc_group_video_center, this);
        mTRTCVideoMeetViewLayout = (TRTCVideoGroupVodideoLayout) findViewById(R.id.mTRTCVideoMeetViewLayout);
        // Any failure opening or preparing the asset is swallowed, so the view still works without
        // the ringtone.
        try {
            mMediaPlayer = new MediaPlayer();
            AssetFileDescriptor assetFileDescriptor = getContext().getAssets().openFd("trtc_calling.wav");
            mMediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            // The player has already been handed the descriptor, offset and length, so the asset
            // descriptor can be closed before prepare.
            assetFileDescriptor.close();
            // Synchronous prepare, so start on the next lines is valid at once.
            mMediaPlayer.prepare();
            mMediaPlayer.setLooping(true);
            mMediaPlayer.start();
        } catch (Exception e) {

        }
    }

    /**
     * 进入会议
     *
     * @param mRoomID  房间号
     * @param liveSig 签名
     */
    public void enterRoom(String mRoomID, String liveSig) {
        // Joins the room as anchor. The method returns with a toast, and leaves the SDK untouched,
        // when the doctor id is empty or the room id is not an int; it does nothing at all when
        // base config is null.
        Log.d("用户的状态是", "自己进入房间" + mRoomID + "====" + mUserInfo.docAccountId);
        iBaseConfigureInfo miBaseConfigureInfo = ApplicationImpl.getIApplication().getBaseConfigInfo();
        if (miBaseConfigureInfo != null) {
            // Re-reads the login user into a local that shadows the field; the id check and TRTC
            // userId use this fresh copy.
            UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
            String doctorId = mUserInfo.docAccountId;
            if (TextUtils.isEmpty(doctorId)) {
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.error_doctorid), Toast.LENGTH_SHORT).show();
                return;
            }
            int iRoomId;
            // Example: "1234" gives 1234, while "abc", an empty or null string, or "3000000000"
            // (beyond int range) throw and end in the invalid-room toast.
            try {
                iRoomId = Integer.valueOf(mRoomID);
            } catch (Exception e) {
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.error_roomid_invalid), Toast.LENGTH_SHORT).show();
                return;
            }
            Log.d("当前的IMid11", iRoomId + "");
            // The TRTC userId is the doctor account id, which the layout and the listener later
            // use as the self tile key; the last two string arguments are passed empty.
            trtcParams = new TRTCCloudDef.TRTCParams(miBaseConfigureInfo.getTrtcSdkAppId(),
                    mUserInfo.docAccountId, liveSig, iRoomId, "", "");
            // The role is fixed to anchor here, so both role checks below always pass and local
            // video and audio always start.
            trtcParams.role = TRTCCloudDef.TRTCRoleAnchor;
            mTRTCVideoMeetViewLayout.setUserId(trtcParams.userId);
            // The listener holds this view weakly, and callbacks arrive only after setListener, so
            // it is set before any SDK call that can report.
            trtcListener = new TRTCCloudListenerImpl(this);
            // A singleton shared process-wide; exitRoom destroys it, so a later enterRoom gets a
            // new instance and must set the listener again, which this order does.
            trtcCloud = TRTCCloud.sharedInstance(getContext());
            trtcCloud.setListener(trtcListener);
            Log.d("当前的参数是", trtcParams.sdkAppId + "======" + trtcParams.userId + "====" + trtcParams.roomId);
            // Encoder and QoS settings are applied before preview and enterRoom, so the first
            // published frames already use them.
            setTRTCCloudParam();
            if (trtcParams.role == TRTCCloudDef.TRTCRoleAnchor) {
                startLocalVideo(true);
            }
            trtcCloud.setBeautyStyle(0, 5, 5, 5);

            if (trtcParams.role == TRTCCloudDef.TRTCRoleAnchor) {
                trtcCloud.startLocalAudio();
            }
            // Local render defaults: fill mode, no rotation, speaker output, gravity sensor off,
            // volume callbacks off, unmuted capture, mirrored encoding, and local mirror mode 0.
            setVideoFillMode(true);
            setVideoRotation(true);
            enableAudioHandFree(true);
            enableGSensor(false);
            enableAudioVolumeEvaluation(false); // 关闭音量大小提示

            trtcCloud.muteLocalAudio(false);// 开启声音采集和上行
            enableVideoEncMirror(true);
            setLocalViewMirrorMode(0);
            // Stale streams from an earlier session are dropped so the first mix built in
            // onEnterRoom holds only self.
            mVideosInRoom.clear();
            trtcCloud.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
            // Clearing mStop re-arms exitRoom for this session.
            mStarted = true;
            mCancel = false;
            mStop = false;
        }
    }

    /**
     * Toggles the local camera and the self tile between video and the placeholder/share state; it
     * needs trtcParams and trtcCloud from enterRoom. If the layout returns no tile for the own id,
     * the camera is left unchanged too.
     */
    public void setVideo(boolean isVideo) {
        TRTCNewVideoView mTRTCNewVideoView = mTRTCVideoMeetViewLayout.onMemberEnter(trtcParams.userId);
        if (mTRTCNewVideoView != null) {
            if (isVideo) {
                mTRTCNewVideoView.setCenterNoShow();
                mTRTCNewVideoView.setVideoShow();
                mTRTCNewVideoView.setShareHide();
                startLocalVideo(true);
            } else {
                mTRTCNewVideoView.setCenterShow();
                mTRTCNewVideoView.setVideoHide();
                mTRTCNewVideoView.setShareShow();
                trtcCloud.stopLocalPreview();
            }
        }
    }

    /**
     * isVoice true mutes local audio upload; the SDK mute applies even when no self tile is found,
     * and only the icon update depends on the tile.
     */
    public void setMuteLoacation(boolean isVoice) {
        trtcCloud.muteLocalAudio(isVoice);
        TRTCNewVideoView mTRTCNewVideoView = mTRTCVideoMeetViewLayout.onMemberEnter(trtcParams.userId);
        if (mTRTCNewVideoView != null) {
            if (isVoice) {
                mTRTCNewVideoView.closeVoice();
            } else {
                mTRTCNewVideoView.openVoice();
            }
        }
    }

    /**
     * 设置trtc场景参数
     */
    private void setTRTCCloudParam() {
        // Main-stream encoder: portrait, 15 fps, 600 kbps; the numeric resolution and QoS values
        // are passed as they stand.
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        encParam.videoResolution = 108;
        encParam.videoFps = 15;
        encParam.videoBitrate = 600;
        encParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        trtcCloud.setVideoEncoderParam(encParam);
        TRTCCloudDef.TRTCNetworkQosParam qosParam = new TRTCCloudDef.TRTCNetworkQosParam();
        qosParam.controlMode = 1;
        qosParam.preference = 2;
        trtcCloud.setNetworkQosParam(qosParam);

        TRTCCloudDef.TRTCVideoEncParam smallParam = new TRTCCloudDef.TRTCVideoEncParam();
        smallParam.videoResolution = 100;
        smallParam.videoFps = 15;
        smallParam.videoBitrate = 100;
        smallParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        // The small stream is passed with enable set to false, so its parameters are not used to
        // publish one; remote streams are still requested as the small type.
        trtcCloud.enableEncSmallVideoStream(false, smallParam);  //设置大小流的编码参数
        trtcCloud.setPriorRemoteVideoStreamType(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL);
    }

    /**
     * 开启本地预览画面
     *
     * @param enable 是否开启
     */
    private void startLocalVideo(boolean enable) {
        // Reuses the tile already bound to the own userId, or else takes a free one; this assumes
        // the layout still has a view to give.
        TXCloudVideoView localView = mTRTCVideoMeetViewLayout.getCloudVideoViewByUseId(trtcParams.userId);
        if (localView == null) {
            localView = mTRTCVideoMeetViewLayout.getFreeCloudVideoView();
        }
        localView.setUserId(trtcParams.userId);
        localView.setVisibility(VISIBLE);
        mTRTCVideoMeetViewLayout.setNoShowName(trtcParams.userId);
        if (enable) {
            // The SDK is told which capture mode is in use before any capture or preview starts.
            trtcCloud.enableCustomVideoCapture(mEnableCustomVideoCapture);
            if (mEnableCustomVideoCapture) {
                if (mCustomCapture != null) {
                    mCustomCapture.start(mVideoFile);
                }
                // In custom mode the local renderer draws into a new TextureView added to the
                // tile, rather than the SDK drawing into localView.
                trtcCloud.setLocalVideoRenderListener(2, 3, mCustomRender);
                if (mCustomRender != null) {
                    TextureView textureView = new TextureView(getContext());
                    localView.addVideoView(textureView);
                    mCustomRender.start(textureView);
                }
            } else {
                trtcCloud.startLocalPreview(true, localView);
            }
        } else {
            // The disable branch stops whichever pipeline the enable branch started, using the
            // same mode flag, so the flag must not change between start and stop.
            if (mEnableCustomVideoCapture) {
                if (mCustomCapture != null) {
                    mCustomCapture.stop();
                }
                if (mCustomRender != null) {
                    mCustomRender.stop();
                }
            } else {
                trtcCloud.stopLocalPreview();
            }
        }
    }

    /**
     * 设置画面填充模式
     *
     * @param bFillMode 是否开启
     */
    private void setVideoFillMode(boolean bFillMode) {
        // true selects fill (crop to the view), false selects fit (letterbox).
        if (bFillMode) {
            trtcCloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
        } else {
            trtcCloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT);
        }
    }

    /**
     * 设置前后摄像头
     */
    public void switchCamera() {
        // Switches between front and back camera on the SDK instance; it needs trtcCloud from
        // enterRoom.
        trtcCloud.switchCamera();
    }

    /**
     * 设置本地画面渲染顺时针旋转角度
     *
     * @param bVertical 是否开启
     */
    private void setVideoRotation(boolean bVertical) {
        // true keeps the local preview unrotated, false rotates it 90 degrees.
        if (bVertical) {
            trtcCloud.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_0);
        } else {
            trtcCloud.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_90);
        }
    }

    /**
     * 设置免提模式
     *
     * @param bEnable 是否开启
     */
    private void enableAudioHandFree(boolean bEnable) {
        // true routes audio to the speaker, false to the earpiece.
        if (bEnable) {
            trtcCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
        } else {
            trtcCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
        }
    }

    /**
     * 开启重力感应模式
     *
     * @param bEnable
     */
    private void enableGSensor(boolean bEnable) {
        // Any true value sets mode 2 as it stands; false disables gravity sensing.
        if (bEnable) {
            trtcCloud.setGSensorMode(2);
        } else {
            trtcCloud.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE);
        }
    }

    /**
     * 开启音量大小提示
     *
     * @param bEnable
     */
    private void enableAudioVolumeEvaluation(boolean bEnable) {
        // true asks for volume callbacks every 300 ms, and 0 turns them off.
        if (bEnable) {
            trtcCloud.enableAudioVolumeEvaluation(300);
        } else {
            trtcCloud.enableAudioVolumeEvaluation(0);
        }
    }

    /**
     * 视频数据镜像
     *
     * @param bMirror 是否开启
     */
    private void enableVideoEncMirror(boolean bMirror) {
        // Mirrors the encoded stream that remote users see, separate from the local preview mirror
        // below.
        trtcCloud.setVideoEncoderMirror(bMirror);
    }

    /**
     * 本地预览镜像
     *
     * @param mirrorMode 镜像模式
     */
    private void setLocalViewMirrorMode(int mirrorMode) {
        // The mode value goes straight to the SDK; enterRoom passes 0.
        trtcCloud.setLocalViewMirror(mirrorMode);
    }

    /**
     * 当前房间人数
     */
    public int mCurrentPersion() {
        // Counts joinMap entries, self included after a successful onEnterRoom; for example, self
        // plus two remotes gives 3, and before entry or after exitRoom it gives 0.
        return joinMap.size();
    }

    /**
     * 房间退出
     */
    private void exitRoom() {
        // Custom capture and render are stopped before leaving so no frames are pushed to a
        // destroyed SDK. The shared instance is then destroyed, the ringtone released and joinMap
        // emptied, and mStop makes repeat calls no-ops until the next enterRoom.
        Log.d("exitRoom", "退出方法被调用");
        if (!mStop) {
            if (mCustomCapture != null) {
                mCustomCapture.stop();
            }
            if (mCustomRender != null) {
                mCustomRender.stop();
            }
            if (trtcCloud != null) {
                trtcCloud.exitRoom();
            }
            TRTCCloud.destroySharedInstance();
            this.releaseMediaPlayer();
            joinMap.clear();
            mStop = true;
        }
    }

    /**
     * 更新混流合并参数
     */
    private void updateCloudMixtureParams() {
        // Rebuilds the cloud mix from self plus mVideosInRoom and sends it; it is called after
        // every membership or stream change. resolution is fixed at 56, so the 56 case applies: a
        // 240x320 canvas, 54x96 tiles, padding of 5 horizontal and 50 vertical, at 400 kbps.
        int VIDEO_HEIGHT;
        int VIDEO_WIDTH;
        int PIP_HEIGHT;
        int PIP_WIDTH;
        int PIP_PAD_HORIZONTOL;
        int PIP_PAD_VERTICAL;
        int bitrate;
        int resolution = 56;
        switch (resolution) {
            case 104: {
                VIDEO_HEIGHT = 336;
                VIDEO_WIDTH = 192;
                PIP_HEIGHT = 96;
                PIP_WIDTH = 54;
                PIP_PAD_HORIZONTOL = 5;
                PIP_PAD_VERTICAL = 30;
                bitrate = 400;
                break;
            }
            case 108: {
                VIDEO_HEIGHT = 640;
                VIDEO_WIDTH = 368;
                PIP_HEIGHT = 160;
                PIP_WIDTH = 90;
                PIP_PAD_HORIZONTOL = 5;
                PIP_PAD_VERTICAL = 50;
                bitrate = 800;
                break;
            }
            case 110: {
                VIDEO_HEIGHT = 960;
                VIDEO_WIDTH = 544;
                PIP_HEIGHT = 304;
                PIP_WIDTH = 171;
                PIP_PAD_HORIZONTOL = 5;
                PIP_PAD_VERTICAL = 50;
                bitrate = 1000;
                break;
            }
            case 112: {
                VIDEO_HEIGHT = 1280;
                VIDEO_WIDTH = 720;
                PIP_HEIGHT = 320;
                PIP_WIDTH = 180;
                PIP_PAD_HORIZONTOL = 5;
                PIP_PAD_VERTICAL = 50;
                bitrate = 1500;
                break;
            }
            case 3: {
                VIDEO_HEIGHT = 160;
                VIDEO_WIDTH = 160;
                PIP_HEIGHT = 48;
                PIP_WIDTH = 27;
                PIP_PAD_HORIZONTOL = 5;
                PIP_PAD_VERTICAL = 20;
                bitrate = 200;
                break;
            }
            case 56: {
                VIDEO_HEIGHT = 320;
                VIDEO_WIDTH = 240;
                PIP_HEIGHT = 96;
                PIP_WIDTH = 54;
                PIP_PAD_HORIZONTOL = 5;
                PIP_PAD_VERTICAL = 50;
                bitrate = 400;
                break;
            }
            case 7: {
                VIDEO_HEIGHT = 480;
                VIDEO_WIDTH = 480;
                PIP_HEIGHT = 128;
                PIP_WIDTH = 72;
                PIP_PAD_HORIZONTOL = 5;
                PIP_PAD_VERTICAL = 50;
                bitrate = 600;
                break;
            }
            case 62: {
                VIDEO_HEIGHT = 640;
                VIDEO_WIDTH = 480;
                PIP_HEIGHT = 160;
                PIP_WIDTH = 90;
                PIP_PAD_HORIZONTOL = 5;
                PIP_PAD_VERTICAL = 50;
                bitrate = 800;
                break;
            }
            default:
                VIDEO_HEIGHT = 1280;
                VIDEO_WIDTH = 720;
                PIP_HEIGHT = 320;
                PIP_WIDTH = 180;
                PIP_PAD_HORIZONTOL = 5;
                PIP_PAD_VERTICAL = 50;
                bitrate = 200;
                break;
        }

        // Mix output: the 15 fps canvas chosen above, plus mono 48 kHz audio at 64 kbps; appId and
        // bizId are set to -1.
        TRTCCloudDef.TRTCTranscodingConfig config = new TRTCCloudDef.TRTCTranscodingConfig();
        config.appId = -1;
        config.bizId = -1;
        config.videoWidth = VIDEO_WIDTH;
        config.videoHeight = VIDEO_HEIGHT;
        config.videoGOP = 1;
        config.videoFramerate = 15;
        config.videoBitrate = bitrate;
        config.audioSampleRate = 48000;
        config.audioBitrate = 64;
        config.audioChannels = 1;

        // Self fills the whole canvas at the bottom layer (zOrder 0), and each remote stream is
        // stacked above it.
        TRTCCloudDef.TRTCMixUser broadCaster = new TRTCCloudDef.TRTCMixUser();
        broadCaster.userId = trtcParams.userId;
        broadCaster.zOrder = 0;
        broadCaster.x = 0;
        broadCaster.y = 0;
        broadCaster.width = VIDEO_WIDTH;
        broadCaster.height = VIDEO_HEIGHT;
        config.mixUsers = new ArrayList<>();
        config.mixUsers.add(broadCaster);
        // Tile position comes from index. With case 56, index 0 gets x = 240-5-54 = 181 and y =
        // 320-50-0-96 = 174, and index 1 gets y = 78 in the same right column. Index 3 starts the
        // left column at x = 5, y = 174.
        int index = 0;
        for (VideoStream item : mVideosInRoom) {
            TRTCCloudDef.TRTCMixUser audience = new TRTCCloudDef.TRTCMixUser();
            audience.userId = item.userId;
            audience.streamType = item.streamType;
            audience.zOrder = index + 1;
            //最多 6 个画面叠加，前 3 个在右侧，后 3 个在左侧
            if (index < 3) {
                audience.x = VIDEO_WIDTH - PIP_PAD_HORIZONTOL - PIP_WIDTH;
                audience.y = VIDEO_HEIGHT - PIP_PAD_VERTICAL - index * PIP_HEIGHT - PIP_HEIGHT;
                audience.width = PIP_WIDTH;
                audience.height = PIP_HEIGHT;
            } else if (index < 6) {
                audience.x = PIP_PAD_HORIZONTOL;
                audience.y = VIDEO_HEIGHT - PIP_PAD_VERTICAL - (index - 3) * PIP_HEIGHT - PIP_HEIGHT;
                audience.width = PIP_WIDTH;
                audience.height = PIP_HEIGHT;
            }
            Log.d("当前的参数是", audience.toString());
            config.mixUsers.add(audience);
            index++;
        }
        // The whole layout is replaced each time, so the mix always follows the current
        // mVideosInRoom order.
        trtcCloud.setMixTranscodingConfig(config);
    }

    /**
     * 释放声音资源
     */
    private void releaseMediaPlayer() {
        // Safe to call repeatedly, because the player is nulled after release; errors from stop on
        // a player in a bad state are swallowed.
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Key for a remote stream in the mix list; the SDK callbacks build a new instance and rely on
     * equals to add or remove the matching entry.
     */
    private static class VideoStream {
        int streamType;
        String userId;

        @Override
        public boolean equals(Object obj) {
            // Equality needs the same userId and streamType, so user "a" with a big stream and "a"
            // with a sub stream are separate entries.
            if (obj == null || userId == null) {
                return false;
            }
            VideoStream other = (VideoStream) obj;
            return streamType == other.streamType && userId.equals(other.userId);
        }
    }

    /**
     * Receives TRTC SDK events. It keeps the view only weakly so the SDK singleton does not pin
     * it, and each callback does nothing when the view has been collected. mCustomRender holds
     * per-user remote renderers created in custom-capture mode.
     */
    static class TRTCCloudListenerImpl extends TRTCCloudListener implements TRTCCloudListener.TRTCVideoRenderListener {
        private WeakReference<TRTCGroupVideoCenter> mContext;
        private HashMap<String, RenderVideoFrame> mCustomRender;

        public TRTCCloudListenerImpl(TRTCGroupVideoCenter service) {
            super();
            mContext = new WeakReference<>(service);
            mCustomRender = new HashMap<>(10);
        }

        @Override
        public void onExitRoom(int reason) {
            Log.d("用户的状态是", "离开房间===");
        }

        /**
         * 自己进入房间
         *
         * @param result
         */
        @Override
        public void onEnterRoom(long result) {
            // A negative result means entry failed and is ignored here; errors arrive through
            // onError instead.
            TRTCGroupVideoCenter service = mContext.get();
            Log.d("用户的状态是", "首次自己进入进入===");
            if (service != null && result >= 0) {
                service.mTRTCVideoMeetViewLayout.onSelfEnter(service.trtcParams.userId);
                service.mTRTCVideoMeetViewLayout.onRoomEnter();
                // Right after entry mVideosInRoom is empty, so this mix contains only self.
                service.updateCloudMixtureParams();
                service.enableAudioVolumeEvaluation(false);
                TRTCNewVideoView mTRTCNewVideoView = service.mTRTCVideoMeetViewLayout.onNewEnterPerson(service.trtcParams.userId);
                if (mTRTCNewVideoView != null) {
                    mTRTCNewVideoView.setVisibility(View.VISIBLE);
                    mTRTCNewVideoView.openVoice();
                }
                // Reports WAITING using the room id stored on the user info, not the roomID
                // argument that was given to enterRoom.
                ChangeLiveStateRequest mChangeLiveStateRequest =
                        new ChangeLiveStateRequest(service.mUserInfo.docAccountId,
                                service.mUserInfo.mRoomID,
                                LIVE_STATE_WAITING);
                mChangeLiveStateRequest.operateType = 1;
                TRTCVideoUtil.multiPersonDisconnectedLive(mChangeLiveStateRequest, new IBaseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        Log.d("当前的状态是", "成功");
                    }

                    @Override
                    public void onError(String s, int i, String s1) {
                        Log.d("当前的状态是", "失败");
                    }
                });
                // Self is counted from here on, so a joinMap size of 1 later means no remote user
                // remains.
                service.joinMap.put(service.mUserInfo.docAccountId, service.mUserInfo.docAccountId);
                //获取当前的名字
                iAppPackageInfo miAppPackageInfo = ApplicationImpl.getIApplication().getPackageInfo();
                UserInfo mUserInfoss = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                if (miAppPackageInfo != null) {
                    // The display-name lookup is asynchronous; when it returns, the self tile gets
                    // its name from the returned userId-to-name map, and a lookup error leaves the
                    // name unchanged.
                    miAppPackageInfo.getImList(mUserInfoss.groupId, new IBaseCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            Map<String, String> groupVidepName = (Map) o;
                            if (groupVidepName != null) {
                                String name = groupVidepName.get(service.trtcParams.userId);
                                Log.d("当前的名字是", name + "===" + groupVidepName);
                                service.mTRTCVideoMeetViewLayout.setName(service.trtcParams.userId, name);
                                service.mTRTCVideoMeetViewLayout.setNoShowName(service.trtcParams.userId);
                            }
                        }

                        @Override
                        public void onError(String s, int i, String s1) {

                        }
                    });
                }
            }
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            Log.d("用户的状态是", "进房失败" + errMsg + "====" + extraInfo + "===" + errCode + "====");
            // -3301 is handled before the view is checked: it posts the finish and enter-fail
            // events and toasts through the application context, so it works even if the view is
            // gone.
            if (errCode == -3301) {
                EventBus.getDefault().post(new NotifyEvent("MSG_TRTC_FINICH_HOME", ""));
                Toast.makeText(ApplicationImpl.getAppContext(), "进房失败，usersig unmatch:" + errCode + "[" + errMsg + "]", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new NotifyEvent("MSG_TRTC_LIVE_ENTER_FAIL", ""));
                return;
            }
            // Every group of codes below except the final else shows its toast and calls exitRoom;
            // unlisted codes only toast and stay in the room.
            TRTCGroupVideoCenter service = mContext.get();
            if (service != null) {
                if (errCode == -3306 || errCode == -3307 || errCode == -3308) {
                    Toast.makeText(service.getContext(), "进房超时，请检查网络或稍后重试:" + errCode + "[" + errMsg + "]", Toast.LENGTH_SHORT).show();
                    service.exitRoom();
                } else if (errCode == -3315 || errCode == -3316 || errCode == -3317 || errCode == -3318
                        || errCode == -3319 || errCode == -3320) {
                    Toast.makeText(service.getContext(), "进房参数错误:" + errCode + "[" + errMsg + "]", Toast.LENGTH_SHORT).show();
                    service.exitRoom();
                } else if (errCode == -3331 || errCode == -100000 || errCode == -100001 || errCode == -100002
                        || errCode == -100003 || errCode == -100004 || errCode == -100005
                        || errCode == -100007 || errCode == -100008 || errCode == -100009
                        || errCode == -100010 || errCode == -100011 || errCode == -100012
                        || errCode == -100014 || errCode == -101000 || errCode == -101001
                        || errCode == -101002 || errCode == -102001 || errCode == -102002
                        || errCode == -102003 || errCode == -102004 || errCode == -102006
                        || errCode == -102007 || errCode == -102008 || errCode == -102009
                        || errCode == -102014 || errCode == -102023) {
                    Toast.makeText(service.getContext(), "进房失败，请稍后重试:" + errCode + "[" + errMsg + "]", Toast.LENGTH_SHORT).show();
                    service.exitRoom();
                } else if (errCode == -100006 || errCode == -102010 || errCode == -102011) {
                    Toast.makeText(service.getContext(), "进房失败，无权限进入房间:" + errCode + "[" + errMsg + "]", Toast.LENGTH_SHORT).show();
                    service.exitRoom();
                } else if (errCode == -101003 || errCode == -102005) {
                    Toast.makeText(service.getContext(), "进房失败，请确认房间号正确:" + errCode + "[" + errMsg + "]", Toast.LENGTH_SHORT).show();
                    service.exitRoom();
                } else if (errCode == -102052 || errCode == -102056) {
                    Toast.makeText(service.getContext(), "进房失败，房间满了，请稍后重试:" + errCode + "[" + errMsg + "]", Toast.LENGTH_SHORT).show();
                    service.exitRoom();
                } else if (errCode == -102030) {
                    Toast.makeText(service.getContext(), "进房失败，roomID超出有效范围:" + errCode + "[" + errMsg + "]", Toast.LENGTH_SHORT).show();
                    service.exitRoom();
                } else if (errCode == -100013) {
                    Toast.makeText(service.getContext(),
                            "进房失败，请确认腾讯云实时音视频账号状态是否欠费:" + errCode + "[" + errMsg + "]",
                            Toast.LENGTH_SHORT).show();
                    service.exitRoom();
                } else if (errCode >= -70500 && errCode <= -70001) {
                    Toast.makeText(service.getContext(), "进房失败，userSig错误:" + errCode + "[" + errMsg + "]", Toast.LENGTH_SHORT).show();
                    service.exitRoom();
                } else {
                    Toast.makeText(service.getContext(), "onError: " + errMsg + "[" + errCode + "]", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
            // Warnings are only logged.
            Log.d(TAG, "sdk callback onWarning");
        }

        /**
         * 好友进入房间
         * 有人进入会议
         *
         * @param userId 进入房间用户的id
         */
        @Override
        public void onRemoteUserEnterRoom(String userId) {
            // The ringtone stops as soon as any remote user enters. The user's tile is shown, and
            // it is wired to a custom renderer when that mode is on.
            super.onRemoteUserEnterRoom(userId);
            TRTCGroupVideoCenter service = mContext.get();
            Log.d("用户的状态是", "首次进入===" + userId);
            if (service != null) {
                service.releaseMediaPlayer();
                TRTCNewVideoView mNewVideoView = service.mTRTCVideoMeetViewLayout.onMemberEnter(userId);
                if (mNewVideoView != null) {
                    Log.d("新用户加入的id和布局的id", mNewVideoView.getTXCloudVideoView().getUserId() + "=====" + userId + "=====" + service.mEnableCustomVideoCapture);
                    mNewVideoView.setVisibility(View.VISIBLE);
                    service.trtcCloud.showDebugView(service.iDebugLevel);
                    // Passes the debug level from the view and a margin of 0.10 for this user's
                    // debug view.
                    service.trtcCloud.setDebugViewMargin(userId, new TRTCCloud.TRTCViewMargin(0.0f, 0.0f, 0.10f, 0.0f));
                    if (service.mEnableCustomVideoCapture) {
                        RenderVideoFrame renderVideoFrame = new RenderVideoFrame(service.getContext());
                        mCustomRender.put(userId, renderVideoFrame);
                        // In custom mode the renderer is kept in mCustomRender so
                        // onRemoteUserLeaveRoom can stop it; the 1 and 2 arguments are passed as
                        // they stand.
                        service.trtcCloud.setRemoteVideoRenderListener(userId, 1, 2, renderVideoFrame);
                        TextureView textureView = new TextureView(service.getContext());
                        mNewVideoView.getTXCloudVideoView().addVideoView(textureView);
                        renderVideoFrame.start(textureView);
                    }
                }
                //进入房间了，就要吧里面放进去，开始显示
                service.joinMap.put(userId, userId);
                // The name starts empty and is filled by the asynchronous lookup below.
                service.mTRTCVideoMeetViewLayout.setNewMemberName(userId, "");//直接把名字设置空
                service.mTRTCVideoMeetViewLayout.showHeadView(userId, true);
                service.mTRTCVideoMeetViewLayout.setNoShowName(userId);
                service.enableAudioVolumeEvaluation(false);
                // Every remote entry sends START, not only the first one.
                ChangeLiveStateRequest mChangeLiveStateRequest =
                        new ChangeLiveStateRequest(service.mUserInfo.docAccountId,
                                service.mUserInfo.mRoomID,
                                LIVE_STATE_START);
                mChangeLiveStateRequest.operateType = 1;
                TRTCVideoUtil.multiPersonDisconnectedLive(mChangeLiveStateRequest, new IBaseCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                    }

                    @Override
                    public void onError(String s, int i, String s1) {
                    }
                });

                //好友进入，显示的是他的名字
                //获取当前的名字
                iAppPackageInfo miAppPackageInfo = ApplicationImpl.getIApplication().getPackageInfo();
                UserInfo mUserInfoss = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                if (miAppPackageInfo != null) {
                    // Same lookup as for self; the tile name is set from the returned map, and
                    // errors leave it blank.
                    miAppPackageInfo.getImList(mUserInfoss.groupId, new IBaseCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            Map<String, String> groupVidepName = (Map) o;
                            if (groupVidepName != null) {
                                String name = groupVidepName.get(userId);
                                Log.d("当前的名字是", name + "===" + groupVidepName);
                                service.mTRTCVideoMeetViewLayout.setName(userId, name);
                                service.mTRTCVideoMeetViewLayout.setNoShowName(userId);
                            }
                        }

                        @Override
                        public void onError(String s, int i, String s1) {

                        }
                    });
                }
                // The mix refresh and the onjoin notice run whether or not package info is
                // available.
                service.updateCloudMixtureParams();
                //通知有人加入
                if (service.mOnOutListener != null) {
                    service.mOnOutListener.onjoin();
                }

            }
        }

        /**
         * 好友离开
         *
         * @param userId 离开房间用户的id
         * @param reason 退出原因
         */
        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            super.onRemoteUserLeaveRoom(userId, reason);
            TRTCGroupVideoCenter service = mContext.get();
            if (service != null) {
                Log.d("用户的状态是", "退出房间12" + service.joinMap + "");
                // Hides the leaving user's tile and stops both the main and sub views before the
                // layout drops the member.
                TRTCNewVideoView mNewVideoView = service.mTRTCVideoMeetViewLayout.onNewEnterPerson(userId);
                if (mNewVideoView != null) {
                    mNewVideoView.setVisibility(View.GONE);
                }
                service.trtcCloud.stopRemoteView(userId);
                service.trtcCloud.stopRemoteSubStreamView(userId);
                service.mTRTCVideoMeetViewLayout.onMemberLeave(userId);
                service.joinMap.remove(userId);
                Log.d("用户的状态是", "退出房间" + service.joinMap);
                // Only users who entered while custom mode was on have a renderer here.
                RenderVideoFrame render = mCustomRender.get(userId);
                if (render != null) {
                    render.stop();
                    mCustomRender.remove(userId);
                }
                //移除名字
                service.mTRTCVideoMeetViewLayout.setName(userId, "");
                // Example: self, A and B in the room. When A leaves the size is 2 and nothing is
                // sent; when B then leaves the size is 1 and onOUnt fires.
                if (service.joinMap.size() == 1) {
                    //只剩自己时通知外部
                    if (service.mOnOutListener != null) {
                        service.mOnOutListener.onOUnt();
                    }
                }
                service.updateCloudMixtureParams();
            }
        }

        /**
         * 好友视频
         *
         * @param userId               用户id
         * @param available            是否开启视频
         */
        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            // Starts or stops a remote main stream and keeps mVideosInRoom and the mix in step
            // with it.
            TRTCGroupVideoCenter service = mContext.get();
            if (service != null) {
                Log.d("用户的状态是", "屏蔽房间===" + userId + "====" + available);
                VideoStream tmp = new VideoStream();
                tmp.userId = userId;
                tmp.streamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG;
                if (available) {
                    TRTCNewVideoView mNewVideoView = service.mTRTCVideoMeetViewLayout.onMemberEnter(userId);
                    service.mTRTCVideoMeetViewLayout.setNoShowName(userId);
                    if (mNewVideoView != null) {
                        mNewVideoView.setVisibility(View.VISIBLE);
                        service.trtcCloud.setRemoteViewFillMode(userId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT);
                        if (service.mEnableCustomVideoCapture) {
                            // In custom mode no view is given, because frames reach the
                            // TextureView through the remote render listener set on entry.
                            service.trtcCloud.startRemoteView(userId, null);
                        } else {
                            service.trtcCloud.startRemoteView(userId, mNewVideoView.getTXCloudVideoView());
                        }
                    }
                    // The stream is added even when no tile was found, so it still enters the mix.
                    service.mVideosInRoom.add(tmp);
                } else {
                    // Stopping video keeps the tile visible with the name shown, unless the user
                    // is no longer in joinMap (already left), in which case the tile is hidden and
                    // removed from the layout.
                    service.trtcCloud.stopRemoteView(userId);
                    service.mVideosInRoom.remove(tmp);
                    TRTCNewVideoView mNewVideoView = service.mTRTCVideoMeetViewLayout.onMemberEnter(userId);
                    if (mNewVideoView != null) {
                        mNewVideoView.setVisibility(View.VISIBLE);
                    }
                    Log.d("用户的状态是", "屏蔽房间11" + "===" + userId + "====" + service.joinMap.get(userId));
                    if (service.joinMap.get(userId) == null) {
                        if (mNewVideoView != null) {
                            mNewVideoView.setVisibility(View.GONE);
                        }
                        service.mTRTCVideoMeetViewLayout.onMemberLeave(userId);
                    }
                    service.mTRTCVideoMeetViewLayout.setShowName(userId);
                }
                service.updateCloudMixtureParams();
            }
        }

        /**
         * 好友共享屏幕
         *
         * @param userId               用户id
         * @param available            是否开启共享屏幕
         */
        @Override
        public void onUserSubStreamAvailable(String userId, boolean available) {
            // Handles screen sharing, the sub stream, tracked as a separate VideoStream next to
            // the same user's main stream.
            Log.d("用户的状态是", "共享屏幕" + userId + "=====" + available);
            TRTCGroupVideoCenter service = mContext.get();
            if (service != null) {
                service.mTRTCVideoMeetViewLayout.stopVideo(userId, false);
                VideoStream tmp = new VideoStream();
                tmp.userId = userId;
                tmp.streamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB;
                if (available) {
                    TRTCNewVideoView mNewVideoView = service.mTRTCVideoMeetViewLayout.onMemberEnter(userId);
                    if (mNewVideoView != null) {
                        mNewVideoView.setVisibility(View.VISIBLE);
                        service.trtcCloud.setRemoteSubStreamViewFillMode(userId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT);
                        service.trtcCloud.startRemoteSubStreamView(userId, mNewVideoView.getTXCloudVideoViewShare());
                    }
                    service.mVideosInRoom.add(tmp);
                    //有人桌面共享，小窗布局可见时在小窗中显示，否则在大布局中显示
                    if (service.mTRTCVideoMeetViewLayout.getLayout().getVisibility() == View.VISIBLE) {
                        if (mNewVideoView != null) {
                            mNewVideoView.setVideoHide();
                            mNewVideoView.setShareShow();
                        }
                    } else {
                        service.mTRTCVideoMeetViewLayout.getBigLayout().setShare();
                    }
                } else {
                    service.trtcCloud.stopRemoteSubStreamView(userId);
                    service.mVideosInRoom.remove(tmp);
                    TRTCNewVideoView mNewVideoView = service.mTRTCVideoMeetViewLayout.onNewEnterPerson(userId);
                    // When the share stops, the tile goes back to video. The TXCloudVideoView is
                    // detached from its current parent first, because addView throws if a view
                    // already has a parent.
                    if (service.mTRTCVideoMeetViewLayout.getLayout().getVisibility() == View.VISIBLE) {
                        if (mNewVideoView != null) {
                            mNewVideoView.setShareHide();
                            mNewVideoView.setVideoShow();
                            TXCloudVideoView mTXCloudVideoView = mNewVideoView.getTXCloudVideoView();
                            RelativeLayout viewGroup = (RelativeLayout) mTXCloudVideoView.getParent();
                            if (viewGroup != null) {
                                viewGroup.removeView(mTXCloudVideoView);
                            }
                            mNewVideoView.addView(mTXCloudVideoView);
                            mNewVideoView.getButttomTop();
                        }
                    } else {
                        // When the small-tile layout is hidden, the big layout returns to its self
                        // view instead.
                        service.mTRTCVideoMeetViewLayout.getBigLayout().setMyself();
                    }
                }
                service.updateCloudMixtureParams();
            }
        }

        /**
         * 好友声音
         *
         * @param userId               用户id
         * @param available            是否开启声音
         */
        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            Log.d("用户的状态是", "屏蔽声音====" + available);
            TRTCGroupVideoCenter service = mContext.get();
            if (service != null) {
                // Only a tile for an available stream is made visible; the voice icon is updated
                // in both cases.
                if (available) {
                    TRTCNewVideoView mNewVideoView = service.mTRTCVideoMeetViewLayout.onMemberEnter(userId);
                    if (mNewVideoView != null) {
                        mNewVideoView.setVisibility(View.VISIBLE);
                    }
                }
                if (service.mTRTCVideoMeetViewLayout != null) {
                    // The flag is the inverse of available, so true marks the user as muted.
                    service.mTRTCVideoMeetViewLayout.stopVoice(userId, available ? false : true);
                }
                service.updateCloudMixtureParams();
            }
        }

        /**
         * Not used here.
         */
        @Override
        public void onFirstVideoFrame(String userId, int streamType, int width, int height) {

        }

        /**
         * Not used here.
         */
        @Override
        public void onStartPublishCDNStream(int err, String errMsg) {
        }

        /**
         * Not used here.
         */
        @Override
        public void onStopPublishCDNStream(int err, String errMsg) {
        }

        /**
         * Not used here.
         */
        @Override
        public void onStatistics(TRTCStatistics statics) {
        }

        @Override
        public void onRenderVideoFrame(String userId, int streamType, TRTCCloudDef.TRTCVideoFrame frame) {

        }

        @Override
        public void onConnectOtherRoom(String userId, int errCode, String errMsg) {
            // The view is fetched but nothing is done with it.
            TRTCGroupVideoCenter service = mContext.get();
        }

        @Override
        public void onDisConnectOtherRoom(int errCode, String errMsg) {
            // The view is fetched but nothing is done with it.
            TRTCGroupVideoCenter service = mContext.get();
        }
    }

    /**
     * Set by the host through setOnOutListener; each use is null-checked in the listener.
     */
    public OnOutListener mOnOutListener;

    /**
     * onOUnt fires when a leave brings joinMap back to self only; onjoin fires after every remote
     * entry.
     */
    public interface OnOutListener {
        void onOUnt();

        void onjoin();
    }

    /**
     * Replaces any listener set earlier; passing null stops the notifications.
     */
    public void setOnOutListener(OnOutListener mOnOutListener) {
        this.mOnOutListener = mOnOutListener;
    }

    //只剩自己时通知服务端直播结束，之后总是退出房间
    public void outRoom() {
        // END is sent only when self is the sole participant, and it marks the user as able to
        // take video calls again. If entry never succeeded, joinMap is empty, so no END is sent.
        if (joinMap.size() == 1) {
            UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
            mUserInfo.isAllowVideoLine = true;//允许视频接通
            ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);
            //发送结束状态
            ChangeLiveStateRequest mChangeLiveStateRequest =
                    new ChangeLiveStateRequest(mUserInfo.docAccountId, mUserInfo.mRoomID, LIVE_STATE_END);
            mChangeLiveStateRequest.operateType = 1;
            TRTCVideoUtil.multiPersonDisconnectedLive(mChangeLiveStateRequest, new IBaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                }

                @Override
                public void onError(String s, int i, String s1) {
                }
            });
        }
        //不管是谁，都得退出房间
        exitRoom();
    }
}

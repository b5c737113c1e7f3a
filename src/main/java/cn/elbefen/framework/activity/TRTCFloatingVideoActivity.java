/*
 * Runs a video meeting screen on the Tencent TRTC SDK. initViews reads the room, audio and video
 * flags and host id from the intent, together with login and config data, and enterRoom configures
 * the shared TRTCCloud instance and joins as an anchor. SDK events arrive in the nested listener,
 * which reaches the activity through a weak reference and keeps the layout tiles, the
 * mVideosInRoom stream list and the userIdList member map in step. Mute commands travel between
 * clients as JSON SEI messages, and receivers obey them only from the member whose id equals
 * applyUserId. A one-second handler loop, started when a remote user arrives, posts the elapsed
 * time back through EventBus to the title, and exitRoom tears everything down once, guarded by
 * mStop.
 */
package cn.elbefen.framework.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elbefen.declare.api.iAppPackageInfo;
import cn.elbefen.declare.api.iBaseConfigureInfo;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.util.Textviews;
import cn.elbefen.framework.R;
import cn.elbefen.framework.entity.EveryMeetVoice;
import cn.elbefen.framework.entity.MeetUserId;
import cn.elbefen.framework.entity.VoiceVideo;
import cn.elbefen.framework.trtc.CustomVideo.RenderVideoFrame;
import cn.elbefen.framework.trtc.CustomVideo.SendCustomVideoData;
import cn.elbefen.framework.trtc.TRTCNewVideoView;
import cn.elbefen.framework.trtc.TRTCVideoMeetViewLayout;
import cn.elbefen.framework.view.MeetButtomLayout;
import cn.elbefen.framework.webview.WebViewActivity;
import cn.elbefen.uikit.BaseActivity;
import cn.elbefen.uikit.utils.DisplayUtil;

import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.utils.TimeUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the click listener for the controls registered in initViews and as the meeting
 * layout's listener, whose three callbacks are left empty near the end of the class.
 */
public class TRTCFloatingVideoActivity extends BaseActivity implements View.OnClickListener, TRTCVideoMeetViewLayout.ITRTCVideoViewLayoutListener {

    private static final String TAG = TRTCFloatingVideoActivity.class.getSimpleName();

    /**
     * Chooses between the SDK camera preview and the custom capture and render path, both in
     * startLocalVideo and in remote-user handling; false selects the SDK preview.
     */
    private boolean mEnableCustomVideoCapture = false;

    // App 信息
    private int iDebugLevel = 0;
    /**
     * Room number string from the intent; it is shown in the title, passed into TRTCParams and
     * inserted into the invite route.
     */
    private String mRoomID = "";
    /**
     * IM account of the logged-in user, used as the TRTC user id; when it is empty, enterRoom
     * shows an error toast and finishes the activity instead of joining.
     */
    private String mDocAccountId = "";
    private String mUserSig = "";
    private int mSdkAppId;

    private String mChatTitle = "";
    /**
     * Remote streams currently reported as available, both big and sub; updateCloudMixtureParams
     * places them in list order, and VideoStream.equals lets a freshly built instance remove a
     * matching entry.
     */
    private ArrayList<VideoStream> mVideosInRoom = new ArrayList<>();

    private boolean mStarted = false;

    private boolean mCancel = false;
    /**
     * Set at the end of exitRoom so that later calls from onDestroy, the back key, the exit
     * controls or SDK errors do nothing.
     */
    private boolean mStop = false;
    /**
     * Looping ringing sound prepared in enterRoom and released by releaseMediaPlayer when a remote
     * user enters or the room is exited.
     */
    private MediaPlayer mMediaPlayer;
    private boolean mFullScreenFloatingVideo = true;
    private SendCustomVideoData mCustomCapture;
    private RenderVideoFrame mCustomRender;
    private String mVideoFile;
    /**
     * Intent extra keys read in initViews; a caller starting this screen must use these names so
     * the values are found.
     */
    public static String INTENT_ROOM_ID = "intent_room_id";
    public static String INTENT_USER_FACEURL = "intent_user_faceurl";
    public static String INTENT_PATIENT_NAME = "intent_patient_name";
    public static String INTENT_IS_OPEN_AUDIO = "intent_isOPenAudio";
    public static String INTENT_IS_VIDEO = "intent_isOPenVideo";
    public static String INTENT_IS_MEET = "intent_isMeet";
    public static String INTENT_MEMBER_ID = "intent_member_id";
    public static String INTENT_consultationId = "intent_consultationId";
    public static String INTENT_meetingType = "intent_meetingType";
    public static String INTENT_applyUserId = "intent_applyUserId";
    public static String INTENT_IS_QUICK = "INTENT_IS_QUICK";

    // ui
    private TRTCVideoMeetViewLayout mVideoViewLayout;
    private ImageView iv_trtc_silence, iv_open_voice, iv_open_video, iv_meet_back;
    private TextView tv_open_voice, tv_open_video, tv_meet_out, tv_meet_title_time, tv_meet_title_room;
    private LinearLayout ll_open_voice, ll_open_video, ll_switch_camera, ll_trtc_main_meet;
    private RelativeLayout rl_meet_title;
    public MeetButtomLayout meet_buttom_layout;
    /**
     * Meet id of the meeting host; members whose id matches are labelled as host, and only SEI
     * commands sent by that member are obeyed in onRecvSEIMsg.
     */
    public String applyUserId;

    private TRTCCloudListenerImpl trtcListener;
    private TRTCCloud trtcCloud;
    /**
     * Built in enterRoom; its userId is the local user's key in userIdList and in every layout
     * call, so most methods assume enterRoom has already run.
     */
    private TRTCCloudDef.TRTCParams trtcParams;
    /**
     * Created in onCreate and taken and dropped with resume and pause, so it is held only while
     * the screen is in the foreground.
     */
    private PowerManager.WakeLock mWakeLock;
    private String memberId;
    private int meetingType;
    /**
     * Intent flags where 1 means on and 0 off, defaulting to 1; they pick the starting mute and
     * camera state in enterRoom and the local member's flags in onEnterRoom.
     */
    private int isOPenAudio, isOPenVideo;
    private boolean isMeet;
    /**
     * Members keyed by TRTC user id and filled from asynchronous profile lookups. In each
     * MeetUserId, isVoice and isVideo set to true mean muted or camera off, which is the reverse
     * of the activity's own isVoive and isVideo.
     */
    public Map<String, MeetUserId> userIdList = new HashMap<>();
    private boolean isQuick = false;
    /**
     * Local microphone state, where true means unmuted; onClick toggles on this value and
     * closeVoice and openVoice keep it current.
     */
    private boolean isVoive = true;
    /**
     * Local camera state, where true means capturing; it also decides whether the camera switch
     * control stays clickable.
     */
    private boolean isVideo = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews runs, because initViews looks up views and may
        // enter the room straight away.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trtc_main_meet);
        initViews(getIntent());
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            // FULL_WAKE_LOCK keeps the screen on during the meeting; it stays null when no
            // PowerManager is returned, and the resume and pause hooks check for that.
            mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWakeLock != null) {
            // Acquired with no timeout; the release in onPause balances it, so each resume and
            // pause pair takes and drops it exactly once.
            mWakeLock.acquire();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWakeLock != null) {
            mWakeLock.release();
        }

    }

    /**
     * Binds the controls and sizes the main container, registers with EventBus, and then reads the
     * intent extras and enters the room. The room is entered only when the login service returns a
     * user and the base config is available; otherwise no TRTC session starts and trtcParams stays
     * null.
     */
    private void initViews(Intent intent) {
        mVideoViewLayout = (TRTCVideoMeetViewLayout) findViewById(R.id.ll_mainview);
        iv_trtc_silence = (ImageView) findViewById(R.id.iv_trtc_silence);
        ll_open_voice = (LinearLayout) findViewById(R.id.ll_open_voice);
        iv_open_voice = (ImageView) findViewById(R.id.iv_open_voice);
        tv_open_voice = (TextView) findViewById(R.id.tv_open_voice);
        ll_open_video = (LinearLayout) findViewById(R.id.ll_open_video);
        ll_switch_camera = (LinearLayout) findViewById(R.id.ll_switch_camera);
        iv_open_video = (ImageView) findViewById(R.id.iv_open_video);
        tv_open_video = (TextView) findViewById(R.id.tv_open_video);
        ll_open_voice.setOnClickListener(this);
        ll_open_video.setOnClickListener(this);
        ll_switch_camera.setOnClickListener(this);

        rl_meet_title = (RelativeLayout) findViewById(R.id.rl_meet_title);
        iv_meet_back = (ImageView) findViewById(R.id.iv_meet_back);
        tv_meet_title_room = (TextView) findViewById(R.id.tv_meet_title_room);
        tv_meet_title_time = (TextView) findViewById(R.id.tv_meet_title_time);
        tv_meet_out = (TextView) findViewById(R.id.tv_meet_out);
        tv_meet_out.setOnClickListener(this);
        iv_meet_back.setOnClickListener(this);
        meet_buttom_layout = (MeetButtomLayout) findViewById(R.id.meet_buttom_layout);
        ll_trtc_main_meet = (LinearLayout) findViewById(R.id.ll_trtc_main_meet);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll_trtc_main_meet.getLayoutParams();
        linearParams.height = getHeightStatus();
        ll_trtc_main_meet.setLayoutParams(linearParams);
        findViewById(R.id.ll_manage_member).setOnClickListener(this);
        findViewById(R.id.ll_check_apply).setOnClickListener(this);
        findViewById(R.id.ll_invite).setOnClickListener(this);

        if (intent != null) {
            mChatTitle = intent.getStringExtra(INTENT_PATIENT_NAME);
            intent.getStringExtra(INTENT_USER_FACEURL);

            mScreenWidth = DisplayUtil.getScreenWidth(getApplicationContext());
            mScreenHeight = DisplayUtil.getDeviceHeight(getApplicationContext());

            try {
                // register throws when this object is already registered or has no subscriber
                // methods; the exception is swallowed so that a repeated call does not crash the
                // screen.
                EventBus.getDefault().register(this);
            } catch (Exception e) {
            }

            UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
            if (intent != null && userInfo != null) {

                iBaseConfigureInfo miBaseConfigureInfo = ApplicationImpl.getIApplication().getBaseConfigInfo();
                if (miBaseConfigureInfo != null) {

                    mRoomID = intent.getStringExtra(INTENT_ROOM_ID);
                    isOPenAudio = intent.getIntExtra(INTENT_IS_OPEN_AUDIO, 1);//1打开，0关闭
                    isOPenVideo = intent.getIntExtra(INTENT_IS_VIDEO, 1);
                    isMeet = intent.getBooleanExtra(INTENT_IS_MEET, false);
                    mUserSig = userInfo.userSig;
                    mSdkAppId = miBaseConfigureInfo.getTrtcSdkAppId();
                    memberId = intent.getStringExtra(INTENT_MEMBER_ID);
                    meetingType = intent.getIntExtra(INTENT_meetingType, 0);
                    mDocAccountId = userInfo.imAccount;
                    applyUserId = intent.getStringExtra(INTENT_applyUserId);
                    isQuick = intent.getBooleanExtra(INTENT_IS_QUICK, false);
                    // enterRoom runs before the host flags below are computed, and it needs
                    // mDocAccountId, mUserSig, mSdkAppId and mRoomID to be set just above.
                    enterRoom(intent);
                    UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                    Log.d("当前医生的角色是", mUserInfo.type + "====" + isQuick + "=====" + mUserInfo.meetId.equals(applyUserId));
                    // True only when the logged-in user's meet id equals the host id passed in the
                    // intent.
                    isShowManger = mUserInfo.meetId.equals(applyUserId);
                    // Quick meetings tell the bottom bar whether the user's type is 2 and whether
                    // the user hosts; other meetings pass only the user type.
                    if (isQuick) {
                        if (meet_buttom_layout != null) {
                            meet_buttom_layout.quickMeet(mUserInfo.type == 2, mUserInfo.meetId.equals(applyUserId));
                        }
                    } else {
                        if (meet_buttom_layout != null) {
                            meet_buttom_layout.noQuickMeet(mUserInfo.type);
                        }
                    }
                }

            }
        }
    }

    /**
     * Records whether the logged-in user is the host; it is assigned in initViews.
     */
    private boolean isShowManger;
    /**
     * Message code for the timer handler; the runnable sends a message with this code once per
     * second.
     */
    private final int TIME_LENGTH_COUNT_DOWN = 1;
    private Runnable mTimeLengthRunnable = null;
    /**
     * Elapsed meeting time in milliseconds; it grows by 1000 per tick and is not reset when the
     * timer restarts.
     */
    private long mTimeLength = 0;

    // 处理会议相关的 EventBus 通知
    @Subscribe
    public void onEventMainThread(NotifyEvent event) {
        if ("MSG_TRTC_LIVE_STATE_CHANGE".equals(event.getMsg())) {
            exitRoom();
        }
        if ("MSG_TRTC_MEET_TIME".equals(event.getMsg())) {
            tv_meet_title_time.setText(event.getContext().toString());
        }

        if ("MSG_TRTC_MEET_VOICE".equals(event.getMsg())) {
            boolean isVoice = (boolean) event.getContext();
            remoteVoice(isVoice);
        }
        if ("MSG_TRTC_MEET_VOICE_EVERY".equals(event.getMsg())) {
            EveryMeetVoice mEveryMeetVoice = (EveryMeetVoice) event.getContext();
            // A videoTType of 1 selects video and any other value is treated as audio; isVoice
            // carries the muted-or-off flag in both cases.
            if (mEveryMeetVoice.videoTType == 1) {
                stopRemoteVideo(mEveryMeetVoice.userId, mEveryMeetVoice.isVoice);
            } else {
                stopRemoteVoice(mEveryMeetVoice.userId, mEveryMeetVoice.isVoice);
            }
        }
    }

    /**
     * Configures the shared TRTCCloud in this order: listener, encoder settings, local video,
     * beauty, audio, routing and mirrors, and finally trtcCloud.enterRoom. After that call it
     * prepares the ringtone and requests the local user's profile to seed userIdList. Every
     * setting is applied before the room is entered.
     */
    private void enterRoom(Intent intent) {
        String userId = mDocAccountId;
        if (TextUtils.isEmpty(userId)) {
            Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(
                    R.string.error_doctorid), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            trtcParams = new TRTCCloudDef.TRTCParams(mSdkAppId, mDocAccountId, mUserSig, mRoomID, "", "");
            // The role is fixed to anchor here, so both role checks below always take the anchor
            // branch, showing the title and starting local audio.
            trtcParams.role = TRTCCloudDef.TRTCRoleAnchor;
            trtcParams.roomId = 0;
            mVideoViewLayout.setUserId(trtcParams.userId);
            mVideoViewLayout.setListener(this);
            trtcListener = new TRTCCloudListenerImpl(this);
            // 初始化 SDK 实例
            trtcCloud = TRTCCloud.sharedInstance(this);
            trtcCloud.setListener(trtcListener);

            Log.d("当前的参数是", trtcParams.userId + "======" + mVideoViewLayout);
            setTRTCCloudParam();

            if (trtcParams.role == TRTCCloudDef.TRTCRoleAnchor) {
                rl_meet_title.setVisibility(View.VISIBLE);
                tv_meet_title_room.setText("会议号 " + mRoomID);
                if (isOPenVideo == 1) {
                    iv_open_video.setImageResource(R.drawable.open_video);
                    isVideo = true;
                    // 默认打开本地的视频显示
                    startLocalVideo(true); //渲染本地画面
                } else {
                    isVideo = false;
                    startLocalVideo(false);
                    iv_open_video.setImageResource(R.drawable.close_video);
                }
            }
            Log.d("当前的适配", isMeet + "====" + (trtcParams.role == TRTCCloudDef.TRTCRoleAnchor) + "===" + isOPenVideo);
            trtcCloud.setBeautyStyle(0, 5, 5, 5);
            if (trtcParams.role == TRTCCloudDef.TRTCRoleAnchor) {
                // 主播角色开启本地音频采集
                trtcCloud.startLocalAudio();
            }
            // These helpers select fill mode, rotation 0, the speaker route, gravity sensing off
            // and volume callbacks off.
            setVideoFillMode(true);
            setVideoRotation(true);
            enableAudioHandFree(true);
            enableGSensor(false);
            enableAudioVolumeEvaluation(false);
            // The starting microphone state follows the intent: 1 publishes audio, and any other
            // value joins muted with the muted icon shown.
            if (isOPenAudio == 1) {
                isVoive = true;
                trtcCloud.muteLocalAudio(false);
                iv_open_voice.setImageResource(R.drawable.meet_voice);
            } else {
                iv_open_voice.setImageResource(R.drawable.meet_no_voice);
                isVoive = false;
                trtcCloud.muteLocalAudio(true);
            }
            enableVideoEncMirror(true);
            setLocalViewMirrorMode(0);
            // Each session starts with an empty stream list, so the mix layout counts only streams
            // reported after this join.
            mVideosInRoom.clear();
            trtcCloud.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);

            // Loads the asset trtc_calling.wav into a looping player; any failure, such as a
            // missing asset or a prepare error, is ignored, and releaseMediaPlayer has its own try
            // block for a player left half set up.
            try {
                mMediaPlayer = new MediaPlayer();
                AssetFileDescriptor fd = getAssets().openFd("trtc_calling.wav");
                mMediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                // MediaPlayer lets the caller close the descriptor as soon as setDataSource
                // returns, so it is closed before prepare.
                fd.close();
                mMediaPlayer.prepare();
                mMediaPlayer.setLooping(true);
            } catch (Exception e) {
            }

            mStarted = true;
            mCancel = false;
            mStop = false;
            mFullScreenFloatingVideo = true;
            iAppPackageInfo miAppPackageInfo = ApplicationImpl.getIApplication().getPackageInfo();
            if (miAppPackageInfo != null) {

                // The profile lookup is asynchronous. Its callback relabels the local tile and
                // adds the local entry only when none exists yet, whereas the lookup in
                // onEnterRoom overwrites the entry whichever finishes first.
                miAppPackageInfo.getUserId(trtcParams.userId, new IBaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        MeetUserId mMeetUserId = (MeetUserId) data;
                        Log.d("用用户加入1", trtcParams.userId + "====" + mMeetUserId.name + "===" + mMeetUserId.hospital);
                        // The host label is set first and the patient label second, so a member of
                        // type 3 who is also the host ends up labelled as patient.
                        if (mMeetUserId.id.equals(applyUserId)) {
                            mMeetUserId.departmentName = "主持人";
                        }
                        if (mMeetUserId.type == 3) {
                            mMeetUserId.departmentName = "患者";
                        }
                        mVideoViewLayout.freshToolbarLayoutOnMemberEnter(trtcParams.userId, mMeetUserId.name, mMeetUserId.departmentName);

                        mMeetUserId.userId = trtcParams.userId;
                        if (userIdList != null && userIdList.get(trtcParams.userId) == null) {
                            userIdList.put(trtcParams.userId, mMeetUserId);
                        }
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                    }
                });
            }
        }
    }


    /**
     * Applies a mute-all command when given true and an unmute-all command when given false. Every
     * member's tile and isVoice flag change, the local microphone follows, and one SEI message
     * with an empty userid tells the other clients to do the same. Receivers treat the empty
     * userid as addressed to themselves and, because it matches no member, also refresh every
     * tile. trtcCloud must exist, so enterRoom has to have run.
     */
    public void remoteVoice(boolean isVoive) {
        if (userIdList != null) {
            // Iterates over a copy of the values so that the puts inside the loop do not act on
            // the collection being walked.
            List<MeetUserId> meetUserIdList = new ArrayList<>(userIdList.values());
            for (MeetUserId mMeetUserId : meetUserIdList) {
                if (mVideoViewLayout != null) {
                    mVideoViewLayout.stopVoice(mMeetUserId.userId, isVoive);
                }
                mMeetUserId.isVoice = isVoive;
                userIdList.put(mMeetUserId.userId, mMeetUserId);
                Log.d("全体控制声音", mMeetUserId.userId + "====" + mMeetUserId);
            }
            VoiceVideo mVoiceVideo = new VoiceVideo();
            mVoiceVideo.device = "audio";
            // An empty target id means everyone; onRecvSEIMsg applies such a message to the local
            // user.
            mVoiceVideo.userid = "";
            // Status 0 means mute and 1 means unmute, the same encoding that onRecvSEIMsg reads.
            if (isVoive) {
                mVoiceVideo.status = 0;
                closeVoice();
            } else {
                mVoiceVideo.status = 1;
                openVoice();
            }

            String json = new Gson().toJson(mVoiceVideo);
            // The JSON bytes are sent with a repeat count of 1, and the result is only logged.
            boolean isSend = trtcCloud.sendSEIMsg(json.getBytes(), 1);
            Log.d("当前收到的消息是1", isSend + "====");
            if (mVideoViewLayout != null) {
                mVideoViewLayout.stopVoiceAll(isVoive);
            }
        }
    }


    /**
     * Stops custom capture and render, leaves the room, destroys the shared SDK instance, releases
     * the ringtone and finishes the activity, in that order. It is reached from the exit controls,
     * the back key, fatal SDK errors, a live-state EventBus message and onDestroy, and mStop turns
     * every call after the first into a no-op.
     */
    private void exitRoom() {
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

            releaseMediaPlayer();
            finish();
            // finish only schedules destruction, so onDestroy runs later and finds mStop already
            // true.
            mStop = true;

        }
    }

    @Override
    public void onDestroy() {
        // exitRoom does nothing if it has already run. Unregistering stops EventBus from holding
        // this activity, and removing the runnable ends the one-second loop, which otherwise keeps
        // reposting itself.
        super.onDestroy();
        exitRoom();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
        if (mMainTimeLengthHandler != null) {
            mMainTimeLengthHandler.removeCallbacks(mTimeLengthRunnable);
        }
    }

    private int mScreenWidth;
    private int mScreenHeight;


    /**
     * Receives SDK callbacks and forwards them to the activity through a weak reference, so the
     * SDK's hold on the listener does not keep a finished activity alive; the callbacks that use
     * the activity check it for null first. mCustomRender maps remote user ids to their custom
     * renderers so that leave events can stop them.
     */
    static class TRTCCloudListenerImpl extends TRTCCloudListener implements TRTCCloudListener.TRTCVideoRenderListener {
        Map<String, Boolean> shareIS = new HashMap<>();
        private WeakReference<TRTCFloatingVideoActivity> mContext;
        private HashMap<String, RenderVideoFrame> mCustomRender;

        public TRTCCloudListenerImpl(TRTCFloatingVideoActivity service) {
            super();
            mContext = new WeakReference<>(service);
            // A map with an initial capacity of 10 for per-user renderers, filled only when custom
            // capture is on.
            mCustomRender = new HashMap<>(10);
        }

        @Override
        public void onEnterRoom(long elapsed) {
            TRTCFloatingVideoActivity service = mContext.get();
            if (service != null) {

                service.mVideoViewLayout.onSelfEnter(service.trtcParams.userId);

                service.mVideoViewLayout.onRoomEnter();

                service.updateCloudMixtureParams();

                service.enableAudioVolumeEvaluation(false);

                TRTCNewVideoView mTRTCNewVideoView = service.mVideoViewLayout.onNewEnterPerson(service.trtcParams.userId);
                if (mTRTCNewVideoView != null) {
                    mTRTCNewVideoView.setVisibility(View.VISIBLE);
                }
                iAppPackageInfo miAppPackageInfo = ApplicationImpl.getIApplication().getPackageInfo();
                if (miAppPackageInfo != null) {

                    miAppPackageInfo.getUserId(service.trtcParams.userId, new IBaseCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            MeetUserId mMeetUserId = (MeetUserId) data;

                            if (mMeetUserId.id.equals(service.applyUserId)) {
                                mMeetUserId.departmentName = "主持人";
                            }
                            if (mMeetUserId.type == 3) {
                                mMeetUserId.departmentName = "患者";
                            }

                            mMeetUserId.userId = service.trtcParams.userId;

                            // The intent flag is inverted into the member flag, so a value of 1
                            // (on) is stored as isVideo false (not off).
                            if (service.isOPenVideo == 1) {
                                service.mVideoViewLayout.stopVideo(mMeetUserId.userId, false);
                                mMeetUserId.isVideo = false;
                            } else {
                                service.mVideoViewLayout.stopVideo(mMeetUserId.userId, true);
                                mMeetUserId.isVideo = true;
                            }
                            if (service.isOPenAudio == 1) {
                                service.mVideoViewLayout.stopVoice(mMeetUserId.userId, false);
                                mMeetUserId.isVoice = false;
                            } else {
                                service.mVideoViewLayout.stopVoice(mMeetUserId.userId, true);
                                mMeetUserId.isVoice = true;
                            }

                            if (service.userIdList != null) {
                                service.userIdList.put(service.trtcParams.userId, mMeetUserId);
                            }
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {

                        }
                    });

                }
            }
        }

        @Override
        public void onExitRoom(int reason) {
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            TRTCFloatingVideoActivity service = mContext.get();
            if (service != null) {
                if (errCode == -3306 || errCode == -3307 || errCode == -3308) {
                    Toast.makeText(service, "进房超时，请检查网络或稍后重试:" + errCode + "[" + errMsg + "]", Toast.LENGTH_SHORT).show();
                    service.exitRoom();
                } else if (errCode == -3315 || errCode == -3316 || errCode == -3317 || errCode == -3318
                        || errCode == -3319 || errCode == -3320) {
                    Toast.makeText(service, "进房参数错误:" + errCode + "[" + errMsg + "]", Toast.LENGTH_SHORT).show();
                    service.exitRoom();
                } else if (errCode == -3331 || errCode == -100000 || errCode == -100001 || errCode == -100002
                        || errCode == -100003 || errCode == -100004 || errCode == -100005 || errCode == -100007
                        || errCode == -100008 || errCode == -100009 || errCode == -100010 || errCode == -100011
                        || errCode == -100012 || errCode == -100014 || errCode == -101000 || errCode == -101001
                        || errCode == -101002 || errCode == -102001 || errCode == -102002 || errCode == -102003
                        || errCode == -102004 || errCode == -102006 || errCode == -102007 || errCode == -102008
                        || errCode == -102009 || errCode == -102014 || errCode == -102023) {
                    Toast.makeText(service, "进房失败，请稍后重试:" + errCode + "[" + errMsg + "]", Toast.LENGTH_SHORT).show();
                    service.exitRoom();
                } else if (errCode == -102052 || errCode == -102056) {
                    Toast.makeText(service, "进房失败，房间满了，请稍后重试:" + errCode + "[" + errMsg + "]", Toast.LENGTH_SHORT).show();
                    service.exitRoom();
                } else if (errCode == -102030) {
                    Toast.makeText(service, "进房失败，roomID超出有效范围:" + errCode + "[" + errMsg + "]", Toast.LENGTH_SHORT).show();
                    service.exitRoom();
                } else if (errCode == -101003 || errCode == -102005) {
                    Toast.makeText(service, "进房失败，请确认房间号正确:" + errCode + "[" + errMsg + "]", Toast.LENGTH_SHORT).show();
                    service.exitRoom();
                } else if (errCode == -100013) {
                    Toast.makeText(service, "进房失败，请确认腾讯云实时音视频账号状态是否欠费:" + errCode + "[" + errMsg + "]", Toast.LENGTH_SHORT).show();
                    service.exitRoom();
                } else if (errCode == -100006 || errCode == -102010 || errCode == -102011) {
                    Toast.makeText(service, "进房失败，无权限进入房间:" + errCode + "[" + errMsg + "]", Toast.LENGTH_SHORT).show();
                    service.exitRoom();
                } else if (errCode <= -70001 && errCode >= -70500) {
                    Toast.makeText(service, "进房失败，userSig错误:" + errCode + "[" + errMsg + "]", Toast.LENGTH_SHORT).show();
                    service.exitRoom();
                } else {
                    // Unlisted codes are treated as non-fatal: the user sees the message and the
                    // room stays joined.
                    Toast.makeText(service, "onError: " + errMsg + "[" + errCode + "]", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
            // Warnings are only logged, using the outer class's TAG.
            Log.d(TAG, "sdk callback onWarning");
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            super.onRemoteUserEnterRoom(userId);

            TRTCFloatingVideoActivity service = mContext.get();
            Log.d("用户的状态是", "首次进入===" + userId);
            if (service != null) {
                service.releaseMediaPlayer();
                // Repeated arrivals keep a single timer loop, because startTimeLengthCountDown
                // removes any pending run before posting again.
                service.startTimeLengthCountDown();
                // 有新的用户进入房间，需要添加用户的播放画面
                TRTCNewVideoView renderView = service.mVideoViewLayout.onMemberEnter(userId);
                if (renderView != null) {

                    Log.d("新用户加入的id和布局的id", renderView.getTXCloudVideoView().getUserId() + "=====" + userId);
                    renderView.setVisibility(View.VISIBLE);
                    service.trtcCloud.showDebugView(service.iDebugLevel);
                    service.trtcCloud.setDebugViewMargin(userId,
                            new TRTCCloud.TRTCViewMargin(0, 0, 0.1f, 0));

                    // In custom mode, frames for this user go to a RenderVideoFrame drawing into a
                    // new TextureView added to the tile, instead of to the tile's own video view.
                    if (service.mEnableCustomVideoCapture) {
                        // 启用自定义渲染
                        RenderVideoFrame customRender = new RenderVideoFrame(service);
                        mCustomRender.put(userId, customRender);
                        service.trtcCloud.setRemoteVideoRenderListener(userId, 1, 2, customRender);
                        TextureView textureView = new TextureView(service);
                        renderView.getTXCloudVideoView().addVideoView(textureView);
                        customRender.start(textureView);
                    }
                }

                service.mVideoViewLayout.setNewMemberName(userId, "");
                service.mVideoViewLayout.showHeadView(userId, true);
                service.enableAudioVolumeEvaluation(false);

                iAppPackageInfo miAppPackageInfo = ApplicationImpl.getIApplication().getPackageInfo();
                if (miAppPackageInfo != null) {

                    miAppPackageInfo.getUserId(userId, new IBaseCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            MeetUserId mMeetUserId = (MeetUserId) data;
                            UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                            Log.d("用户加入1", userId + "====" + mMeetUserId.name + "===" + mMeetUserId.id + "====" + mUserInfo.meetId);
                            if (mMeetUserId.id.equals(service.applyUserId)) {
                                mMeetUserId.departmentName = "主持人";
                            }
                            if (mMeetUserId.type == 3) {
                                mMeetUserId.departmentName = "患者";
                            }

                            service.mVideoViewLayout.freshToolbarLayoutOnMemberEnter(userId, mMeetUserId.name, mMeetUserId.departmentName);

                            mMeetUserId.userId = userId;
                            // A newly recorded member starts with isVideo true (camera off) until
                            // onUserVideoAvailable reports the stream.
                            mMeetUserId.isVideo = true;

                            if (service.userIdList != null) {
                                MeetUserId newMeetUserId = service.userIdList.get(userId);
                                if (newMeetUserId != null) {// 重连
                                    // The existing entry is kept, so flags changed in the meantime
                                    // by availability callbacks survive, and the freshly fetched
                                    // profile is discarded.
                                    newMeetUserId.isVideo = false;
                                    service.userIdList.put(userId, newMeetUserId);
                                } else {
                                    service.userIdList.put(userId, mMeetUserId);
                                }
                            }
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                            Log.d("用户加入21", userId + "====" + errMsg);
                            // When the lookup fails, the tile is labelled with placeholder text
                            // meaning "no data" and "none", and no entry is added to userIdList.
                            service.mVideoViewLayout.freshToolbarLayoutOnMemberEnter(userId, "暂无数据", "无");
                        }
                    });
                }
            }
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            super.onRemoteUserLeaveRoom(userId, reason);
            Log.d("用户的状态是", "退出房间");
            TRTCFloatingVideoActivity service = mContext.get();
            if (service != null) {
                if (service.userIdList != null && service.userIdList.get(userId) != null) {
                    service.userIdList.remove(userId);
                }
                TRTCNewVideoView renderView = service.mVideoViewLayout.onNewEnterPerson(userId);
                if (renderView != null) {
                    renderView.setVisibility(View.GONE);
                }
                service.trtcCloud.stopRemoteView(userId);
                service.trtcCloud.stopRemoteSubStreamView(userId);
                service.mVideoViewLayout.onMemberLeave(userId);

                service.updateCloudMixtureParams();

                RenderVideoFrame customRender = mCustomRender.get(userId);
                if (customRender != null) {
                    customRender.stop();
                    mCustomRender.remove(userId);
                }
            }
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            TRTCFloatingVideoActivity service = mContext.get();
            Log.d("用户的状态是", "屏蔽房间===" + userId + "====" + available);
            if (service != null && (service.userIdList == null || service.userIdList.get(userId) != null)) {
                VideoStream userStream = new VideoStream();
                userStream.userId = userId;
                userStream.streamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG;

                if (available) {
                    TRTCNewVideoView renderView = service.mVideoViewLayout.onMemberEnter(userId);
                    if (renderView != null) {
                        renderView.setVisibility(View.VISIBLE);
                        service.trtcCloud.setRemoteViewFillMode(userId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT);
                        // 启动视频画面
                        if (service.mEnableCustomVideoCapture) {
                            // With custom capture on, no view is passed; the render listener
                            // registered in onRemoteUserEnterRoom draws the frames instead.
                            service.trtcCloud.startRemoteView(userId, null);
                        } else {
                            service.trtcCloud.startRemoteView(userId, renderView.getTXCloudVideoView());
                        }
                    }
                    service.mVideosInRoom.add(userStream);
                } else {
                    service.trtcCloud.stopRemoteView(userId);
                    service.mVideosInRoom.remove(userStream);

                    // The tile stays visible after the video stops, so the member remains on
                    // screen with the camera off.
                    TRTCNewVideoView renderView = service.mVideoViewLayout.onMemberEnter(userId);
                    if (renderView != null) {
                        renderView.setVisibility(View.VISIBLE);
                    }
                }
                service.updateCloudMixtureParams();

                service.mVideoViewLayout.stopVideo(userId, !available);
                if (service.userIdList != null) {
                    MeetUserId mMeetUserId = service.userIdList.get(userId);
                    if (mMeetUserId != null) {
                        mMeetUserId.userId = userId;
                        mMeetUserId.isVideo = available ? false : true;
                        service.userIdList.put(userId, mMeetUserId);
                    }
                }
            }
        }

        @Override
        public void onUserSubStreamAvailable(String userId, boolean available) {
            Log.d("用户的状态是", "共享屏幕" + userId + "=====" + available);
            TRTCFloatingVideoActivity service = mContext.get();
            if (service != null) {
                // The sharer's tile is marked as having video on whether sharing starts or stops.
                service.mVideoViewLayout.stopVideo(userId, false);

                VideoStream userStream = new VideoStream();
                userStream.userId = userId;
                userStream.streamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB;

                if (available) {
                    // 有用户开始共享屏幕，需要添加辅流画面
                    TRTCNewVideoView renderView = service.mVideoViewLayout.onMemberEnter(userId);
                    if (renderView != null) {
                        renderView.setVisibility(View.VISIBLE);
                        service.trtcCloud.setRemoteSubStreamViewFillMode(userId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT);
                        // 启动辅流画面
                        service.trtcCloud.startRemoteSubStreamView(userId, renderView.getTXCloudVideoViewShare());
                    }

                    service.mVideosInRoom.add(userStream);
                    RelativeLayout mRelativeLayout = service.mVideoViewLayout.getLayout();
                    if (mRelativeLayout.getVisibility() == View.VISIBLE) {

                        if (renderView != null) {
                            renderView.setVideoHide();
                            renderView.setShareShow();
                        }
                    } else {
                        service.mVideoViewLayout.getBigLayout().setShare();
                    }

                } else {

                    // 共享屏幕结束，需要释放辅流画面
                    service.trtcCloud.stopRemoteSubStreamView(userId);
                    service.mVideosInRoom.remove(userStream);

                    TRTCNewVideoView renderView = service.mVideoViewLayout.onNewEnterPerson(userId);
                    RelativeLayout mRelativeLayout = service.mVideoViewLayout.getLayout();
                    if (mRelativeLayout.getVisibility() == View.VISIBLE) {
                        if (renderView != null) {
                            renderView.setShareHide();
                            renderView.setVideoShow();

                            // An Android view can have only one parent, and addView throws
                            // IllegalStateException otherwise, so the camera view is detached from
                            // its current parent before being put back into the tile.
                            TXCloudVideoView mTXCloudVideoView = renderView.getTXCloudVideoView();
                            RelativeLayout mVideoLayout = (RelativeLayout) mTXCloudVideoView.getParent();
                            if (mVideoLayout != null) {
                                mVideoLayout.removeView(mTXCloudVideoView);
                            }

                            renderView.addView(mTXCloudVideoView);
                            renderView.getButttomTop();
                        }
                    } else {
                        service.mVideoViewLayout.getBigLayout().setMyself();
                    }
                }
                service.updateCloudMixtureParams();
            }
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            Log.d("用户的状态是", "屏蔽声音====" + available);
            TRTCFloatingVideoActivity service = mContext.get();
            if (service != null) {
                if (available) {
                    TRTCNewVideoView renderView = service.mVideoViewLayout.onMemberEnter(userId);
                    if (renderView != null) {
                        renderView.setVisibility(View.VISIBLE);
                    }
                }
                if (service.mVideoViewLayout != null) {
                    service.mVideoViewLayout.stopVoice(userId, !available);
                }
                if (service.userIdList != null) {
                    MeetUserId mMeetUserId = service.userIdList.get(userId);
                    if (mMeetUserId != null) {
                        mMeetUserId.userId = userId;
                        mMeetUserId.isVoice = available ? false : true;
                        service.userIdList.put(userId, mMeetUserId);
                    }
                }
            }
        }

        @Override
        public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
        }

        @Override
        public void onStartPublishCDNStream(int err, String errMsg) {

        }

        @Override
        public void onStopPublishCDNStream(int err, String errMsg) {

        }


        @Override
        public void onRenderVideoFrame(String userId, int streamType, TRTCCloudDef.TRTCVideoFrame frame) {

        }

        @Override
        public void onStatistics(TRTCStatistics statics) {
        }

        @Override
        public void onConnectOtherRoom(String userID, int err, String errMsg) {
            TRTCFloatingVideoActivity service = mContext.get();
        }

        @Override
        public void onDisConnectOtherRoom(int err, String errMsg) {
            TRTCFloatingVideoActivity service = mContext.get();
        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
        }

        @Override
        public void onRecvSEIMsg(String userId, byte[] data) {
            Log.d("当前收到的消息是", userId + "====" + new String(data));
            TRTCFloatingVideoActivity service = mContext.get();
            try {
                MeetUserId sender = service != null ? service.userIdList.get(userId) : null;
                if (sender != null && service.applyUserId != null && service.applyUserId.equals(sender.id)) {
                    // The bytes are decoded with the platform default charset, the same one the
                    // sending side uses in getBytes.
                    VoiceVideo mVoiceVideo = new Gson().fromJson(new String(data), VoiceVideo.class);
                    if (mVoiceVideo.device.equals("audio")) {// 声音
                        MeetUserId mMeetUserId = service.userIdList.get(mVoiceVideo.userid);
                        if (mVoiceVideo.status == 0) {
                            if (mMeetUserId != null) {
                                mMeetUserId.isVoice = true;
                            }
                            // Example: the host sends device audio, status 0 and an empty userid.
                            // The lookup finds no member, so closeVoice mutes the local microphone
                            // and stopVoiceAll(true) marks every tile as muted.
                            if (Textviews.isNull(mVoiceVideo.userid) || mVoiceVideo.userid.equals(service.trtcParams.userId)) {
                                service.closeVoice();
                            }
                            if (mMeetUserId == null) {
                                if (service.mVideoViewLayout != null) {
                                    service.mVideoViewLayout.stopVoiceAll(true);
                                }
                            }
                        } else {
                            if (mMeetUserId != null) {
                                mMeetUserId.isVoice = false;
                            }
                            if (Textviews.isNull(mVoiceVideo.userid) || mVoiceVideo.userid.equals(service.trtcParams.userId)) {
                                service.openVoice();
                            }
                            if (mMeetUserId == null) {
                                if (service.mVideoViewLayout != null) {
                                    service.mVideoViewLayout.stopVoiceAll(false);
                                }
                            }
                        }
                        // A known target's flag is saved back and its tile redrawn from that flag,
                        // so the tile matches the command for remote targets as well.
                        if (mMeetUserId != null) {
                            service.userIdList.put(mMeetUserId.userId, mMeetUserId);
                            if (service.mVideoViewLayout != null) {
                                service.mVideoViewLayout.stopVoice(mMeetUserId.userId, mMeetUserId.isVoice);
                            }
                        }
                    } else {// 视频
                        // The video branch has no all-tiles refresh, so a broadcast video command
                        // changes only the local camera.
                        MeetUserId mMeetUserId = service.userIdList.get(mVoiceVideo.userid);
                        if (mVoiceVideo.status == 0) {
                            if (mMeetUserId != null) {
                                mMeetUserId.isVideo = true;
                            }
                            if (Textviews.isNull(mVoiceVideo.userid) || mVoiceVideo.userid.equals(service.trtcParams.userId)) {
                                service.closeVideo();
                            }
                        } else {
                            if (mMeetUserId != null) {
                                mMeetUserId.isVideo = false;
                            }
                            if (Textviews.isNull(mVoiceVideo.userid) || mVoiceVideo.userid.equals(service.trtcParams.userId)) {
                                service.openVideo();
                            }
                        }
                        if (mMeetUserId != null) {
                            service.userIdList.put(mMeetUserId.userId, mMeetUserId);
                            if (service.mVideoViewLayout != null) {
                                service.mVideoViewLayout.stopVideo(mMeetUserId.userId, mMeetUserId.isVideo);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A null device field or invalid JSON throws inside the try block and is only
                // logged, so a bad message cannot stop the listener.
                Log.d("当前收到的消息是", e.toString() + "====" + new String(data));
            }
        }
    }


    /**
     * A host command from EventBus to mute (true) or unmute (false) one member. It updates the
     * member's entry and tile, switches the local microphone when the target is the local user,
     * and always broadcasts the command over SEI so the target's client applies it. Users not in
     * userIdList are ignored.
     */
    public void stopRemoteVoice(String userId, boolean isVoive) {
        if (userIdList != null && userIdList.get(userId) != null) {
            MeetUserId mMeetUserId = userIdList.get(userId);
            mMeetUserId.isVoice = isVoive;
            userIdList.put(userId, mMeetUserId);
            VoiceVideo mVoiceVideo = new VoiceVideo();
            mVoiceVideo.device = "audio";
            // The entry's userId equals its map key, because every put in this class stores the
            // key into userId first.
            mVoiceVideo.userid = mMeetUserId.userId;
            if (isVoive) {
                mVoiceVideo.status = 0;
                if (userId.equals(trtcParams.userId)) {
                    closeVoice();
                }
            } else {
                mVoiceVideo.status = 1;
                if (userId.equals(trtcParams.userId)) {
                    openVoice();
                }
            }
            userIdList.put(mMeetUserId.userId, mMeetUserId);
            if (mVideoViewLayout != null) {
                mVideoViewLayout.stopVoice(mMeetUserId.userId, mMeetUserId.isVoice);
            }
            String json = new Gson().toJson(mVoiceVideo);
            boolean isSend = trtcCloud.sendSEIMsg(json.getBytes(), 1);
            Log.d("当前收到的消息是1", isSend + "====" + isVoive + "====" + mMeetUserId.userId + "====" + json);
        }
    }

    /**
     * Works like stopRemoteVoice but for the camera. The tile is refreshed here only when the
     * target is the local user, and the SEI message is sent only when the target is someone else,
     * because a local change has already been applied directly. Example: targeting u2 with true
     * sets u2's isVideo to true and sends device video, userid u2 and status 0, leaving u2's tile
     * unchanged here.
     */
    public void stopRemoteVideo(String userId, boolean isVideo) {
        if (userIdList != null && userIdList.get(userId) != null) {
            MeetUserId mMeetUserId = userIdList.get(userId);
            mMeetUserId.isVideo = isVideo;
            userIdList.put(userId, mMeetUserId);
            VoiceVideo mVoiceVideo = new VoiceVideo();
            mVoiceVideo.device = "video";
            mVoiceVideo.userid = mMeetUserId.userId;
            if (isVideo) {
                mVoiceVideo.status = 0;
                if (userId.equals(trtcParams.userId)) {
                    closeVideo();
                }
            } else {
                mVoiceVideo.status = 1;
                if (userId.equals(trtcParams.userId)) {
                    openVideo();
                }
            }
            userIdList.put(mMeetUserId.userId, mMeetUserId);

            if (userId.equals(trtcParams.userId)) {
                if (mVideoViewLayout != null) {
                    mVideoViewLayout.stopVideo(mMeetUserId.userId, mMeetUserId.isVideo);
                }
            }

            if (!userId.equals(trtcParams.userId)) {
                String json = new Gson().toJson(mVoiceVideo);
                boolean isSend = trtcCloud.sendSEIMsg(json.getBytes(), 1);
                Log.d("当前收到的消息是1", isSend + "====" + json.getBytes());
            }
        }
    }


    /**
     * Mutes the local microphone, switches the button to the unmute label, and marks the local
     * entry isVoice true; it does not touch the local tile, so callers such as onClick update the
     * tile themselves.
     */
    public void closeVoice() {
        trtcCloud.muteLocalAudio(true);
        isVoive = false;
        iv_open_voice.setImageResource(R.drawable.meet_no_voice);
        tv_open_voice.setText("解除静音");
        if (userIdList != null) {
            MeetUserId mMeetUserId = userIdList.get(trtcParams.userId);
            if (mMeetUserId != null) {
                mMeetUserId.userId = trtcParams.userId;
                mMeetUserId.isVoice = true;
                userIdList.put(trtcParams.userId, mMeetUserId);
            }
        }

    }

    /**
     * The reverse of closeVoice: it publishes audio again, shows the label offering to mute, and
     * stores isVoice false on the local entry.
     */
    public void openVoice() {
        trtcCloud.muteLocalAudio(false);
        isVoive = true;
        iv_open_voice.setImageResource(R.drawable.meet_voice);
        tv_open_voice.setText("开启静音");
        if (userIdList != null) {
            MeetUserId mMeetUserId = userIdList.get(trtcParams.userId);
            if (mMeetUserId != null) {
                mMeetUserId.userId = trtcParams.userId;
                mMeetUserId.isVoice = false;

                userIdList.put(trtcParams.userId, mMeetUserId);
            }
        }

    }

    /**
     * Stops local capture, shows the label offering to turn video on, disables the camera switch
     * while the camera is off, and marks the local entry isVideo true.
     */
    public void closeVideo() {
        isVideo = false;
        startLocalVideo(false);
        iv_open_video.setImageResource(R.drawable.close_video);
        tv_open_video.setText("开启视频");
        ll_switch_camera.setClickable(isVideo);
        if (userIdList != null) {
            MeetUserId mMeetUserId = userIdList.get(trtcParams.userId);
            if (mMeetUserId != null) {
                mMeetUserId.userId = trtcParams.userId;
                mMeetUserId.isVideo = true;
                userIdList.put(trtcParams.userId, mMeetUserId);
            }
        }

    }

    /**
     * The reverse of closeVideo: it restarts local capture, re-enables the camera switch and
     * stores isVideo false on the local entry.
     */
    public void openVideo() {
        isVideo = true;
        startLocalVideo(true);
        iv_open_video.setImageResource(R.drawable.open_video);
        tv_open_video.setText("关闭视频");
        ll_switch_camera.setClickable(isVideo);
        if (userIdList != null) {
            MeetUserId mMeetUserId = userIdList.get(trtcParams.userId);
            if (mMeetUserId != null) {
                mMeetUserId.userId = trtcParams.userId;
                mMeetUserId.isVideo = false;
                userIdList.put(trtcParams.userId, mMeetUserId);
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (R.id.ll_open_voice == v.getId()) {
            if (isVoive) {
                closeVoice();
            } else {
                openVoice();
            }
            if (mVideoViewLayout != null) {
                // isVoive already holds the new state after the toggle, so the tile receives muted
                // = !isVoive; for example, clicking while unmuted calls closeVoice, isVoive
                // becomes false and the tile shows the muted state.
                mVideoViewLayout.stopVoice(trtcParams.userId, isVoive ? false : true);
            }

        } else if (R.id.ll_open_video == v.getId()) {
            if (isVideo) {
                closeVideo();
            } else {
                openVideo();
            }
            if (mVideoViewLayout != null) {
                mVideoViewLayout.stopVideo(trtcParams.userId, isVideo ? false : true);
            }


        } else if (R.id.ll_switch_camera == v.getId()) {
            trtcCloud.switchCamera();

        } else if (R.id.tv_meet_out == v.getId()) {
            tv_meet_out.setClickable(false);
            mCancel = true;
            exitRoom();
        } else if (R.id.iv_meet_back == v.getId()) {
            iv_meet_back.setClickable(false);
            mCancel = true;
            exitRoom();
        } else if (R.id.ll_manage_member == v.getId()) {

            // Builds the list for the member management screen with the current user first: an
            // entry whose id equals the login meet id is inserted at index 0, and the others keep
            // the HashMap's iteration order.
            List<MeetUserId> muserIdList = new ArrayList(userIdList.values());
            // 将当前用户的信息放在最前面
            UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
            List<MeetUserId> newList = new ArrayList<>();
            for (MeetUserId mMeetUserId : muserIdList) {
                if (mMeetUserId.id.equals(mUserInfo.meetId)) {
                    newList.add(0, mMeetUserId);
                } else {
                    newList.add(mMeetUserId);
                }
            }
            new MeetVoiceManageActivity.Builder(this).launch(newList);
        } else if (R.id.ll_check_apply == v.getId()) {
            // Opens the meeting application page in WebViewActivity, passing a relative route that
            // carries memberId in the router extra.
            String extendUrl = String.format("/teleconference/add-conference?id=%s&isView=1&isDoctorView=1", memberId);
            Intent mIntent = new Intent(this, WebViewActivity.class);
            mIntent.putExtra("router", extendUrl);
            startActivity(mIntent);
        } else if (R.id.ll_invite == v.getId()) {
            // The invite route carries memberId (replaced by an empty string when null), the room
            // number and the meeting type.
            String invate = String.format("/teleconference/choose-doctor?pageType=isNormal&isInvite=1&consultationId=%s&meetingNumber=%s&meetingType=%s", (memberId == null ? "" : memberId), mRoomID, meetingType);
            Intent mIntent = new Intent(this, WebViewActivity.class);
            mIntent.putExtra("router", invate);
            startActivity(mIntent);
        }
    }

    /**
     * 设置本地视频填充模式
     */
    private void setVideoFillMode(boolean bEnable) {
        if (bEnable) {
            trtcCloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
        } else {
            trtcCloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT);
        }
    }

    /**
     * 设置本地视频旋转方向
     */
    private void setVideoRotation(boolean bEnable) {
        if (bEnable) {
            trtcCloud.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_0);
        } else {
            trtcCloud.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_90);
        }
    }

    /**
     * 启动和关闭本地摄像头采集并预览
     */
    private void startLocalVideo(boolean bEnable) {
        TXCloudVideoView videoView = mVideoViewLayout.getCloudVideoViewByUseId(trtcParams.userId);
        if (videoView == null) {
            videoView = mVideoViewLayout.getFreeCloudVideoView();
        }
        videoView.setUserId(trtcParams.userId);
        videoView.setVisibility(View.VISIBLE);
        Log.d("测试的问题", bEnable + "====" + mEnableCustomVideoCapture + "====" + mCustomRender);
        if (bEnable) {
            // The custom-capture switch is set only on start, so the SDK mode always matches
            // mEnableCustomVideoCapture before any frames flow.
            trtcCloud.enableCustomVideoCapture(mEnableCustomVideoCapture);

            if (mEnableCustomVideoCapture) {
                if (mCustomCapture != null) {
                    mCustomCapture.start(mVideoFile);
                }
                trtcCloud.setLocalVideoRenderListener(2, 3, mCustomRender);
                if (mCustomRender != null) {
                    TextureView textureView = new TextureView(this);
                    videoView.addVideoView(textureView);
                    mCustomRender.start(textureView);
                }
            } else {
                trtcCloud.startLocalPreview(true, videoView);
            }
        } else {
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
     * 设置免提模式
     */
    private void enableAudioHandFree(boolean bEnable) {
        if (bEnable) {
            trtcCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
        } else {
            trtcCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
        }
    }

    /**
     * 设置编码镜像
     */
    private void enableVideoEncMirror(boolean bEnable) {
        trtcCloud.setVideoEncoderMirror(bEnable);
    }

    /**
     * 设置本地渲染的镜像模式
     */
    private void setLocalViewMirrorMode(int mode) {
        trtcCloud.setLocalViewMirror(mode);
    }

    /**
     * 设置重力感应模式
     */
    private void enableGSensor(boolean bEnable) {
        if (bEnable) {
            trtcCloud.setGSensorMode(2);
        } else {
            trtcCloud.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE);
        }
    }

    /**
     * Sets the main encoder to portrait, 15 fps and 600 kbps using the SDK's resolution code 108,
     * applies the network QoS settings, keeps the small dual stream disabled, and asks the SDK to
     * prefer remote small streams.
     */
    private void setTRTCCloudParam() {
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

        TRTCCloudDef.TRTCVideoEncParam encSmallParam = new TRTCCloudDef.TRTCVideoEncParam();
        encSmallParam.videoResolution = 100;
        encSmallParam.videoFps = 15;
        encSmallParam.videoBitrate = 100;
        encSmallParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        // False disables the small stream; the small-stream parameters are still passed because
        // the call takes them.
        trtcCloud.enableEncSmallVideoStream(false, encSmallParam);

        trtcCloud.setPriorRemoteVideoStreamType(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL);
    }

    /**
     * 设置声音评估功能，可用于提示当前说话的人
     */
    private void enableAudioVolumeEvaluation(boolean bEnable) {
        if (bEnable) {
            trtcCloud.enableAudioVolumeEvaluation(300);
        } else {
            trtcCloud.enableAudioVolumeEvaluation(0);
        }
    }

    // =============================================================================================
    // 以下接口方法为转码合流逻辑
    // =============================================================================================
    private void updateCloudMixtureParams() {
        int width = 720;
        int height = 1280;
        int subWidth = 180;
        int subHeight = 320;
        int marginX = 5;
        int marginY = 50;
        int videoBitrate = 200;
        int resolution = 56;

        switch (resolution) {
            case 3:  // 码率：200kbps
                width = 160;
                height = 160;
                subWidth = 27;
                subHeight = 48;
                marginY = 20;
                videoBitrate = 200;
                break;
            case 7:  // 码率：600kbps
                width = 480;
                height = 480;
                subWidth = 72;
                subHeight = 128;
                videoBitrate = 600;
                break;
            case 56:  // 码率：400kbps
                width = 240;
                height = 320;
                subWidth = 54;
                subHeight = 96;
                videoBitrate = 400;
                break;
            case 62:  // 码率：800kbps
                width = 480;
                height = 640;
                subWidth = 90;
                subHeight = 160;
                videoBitrate = 800;
                break;
            case 104:  // 码率：400kbps
                width = 192;
                height = 336;
                subWidth = 54;
                subHeight = 96;
                marginY = 30;
                videoBitrate = 400;
                break;
            case 108:  // 码率：800kbps
                width = 368;
                height = 640;
                subWidth = 90;
                subHeight = 160;
                videoBitrate = 800;
                break;
            case 110:  // 码率：1000kbps
                width = 544;
                height = 960;
                subWidth = 171;
                subHeight = 304;
                videoBitrate = 1000;
                break;
            case 112: // 码率：1500kbps
                width = 720;
                height = 1280;
                subWidth = 180;
                subHeight = 320;
                videoBitrate = 1500;
                break;
            default:
                break;
        }
        TRTCCloudDef.TRTCTranscodingConfig config = new TRTCCloudDef.TRTCTranscodingConfig();
        config.appId = -1;
        config.bizId = -1;
        config.videoWidth = width;
        config.videoHeight = height;
        config.videoGOP = 1;
        config.videoFramerate = 15;
        config.videoBitrate = videoBitrate;
        config.audioSampleRate = 48000;
        config.audioBitrate = 64;
        config.audioChannels = 1;

        TRTCCloudDef.TRTCMixUser broadCaster = new TRTCCloudDef.TRTCMixUser(); // 大画面的编排位置
        broadCaster.userId = trtcParams.userId;
        broadCaster.zOrder = 0;
        broadCaster.x = 0;
        broadCaster.y = 0;
        broadCaster.width = width;
        broadCaster.height = height;

        int index = 0;

        config.mixUsers = new ArrayList<TRTCCloudDef.TRTCMixUser>();
        config.mixUsers.add(broadCaster);

        // The z-order follows list position, so later streams are drawn over earlier ones.
        for (VideoStream userStream : mVideosInRoom) {
            TRTCCloudDef.TRTCMixUser audience = new TRTCCloudDef.TRTCMixUser();
            audience.userId = userStream.userId;
            audience.streamType = userStream.streamType;
            audience.zOrder = index + 1;

            // With the values from case 56, index 0 gets x = 240 - 5 - 54 = 181 and y = 320 - 50 -
            // 0 - 96 = 174, and index 1 gets the same x with y = 174 - 96 = 78.
            if (index < 3) { // 前3个小画面的位置，都位于大画面的右侧自下而上纵向排列
                audience.x = width - marginX - subWidth;
                audience.y = height - marginY - index * subHeight - subHeight;
                audience.width = subWidth;
                audience.height = subHeight;
            } else if (index < 6) { // 后3个小画面的位置，都位于大画面的左侧纵向排列
                audience.x = marginX;
                audience.y = height - marginY - (index - 3) * subHeight - subHeight;
                audience.width = subWidth;
                audience.height = subHeight;
            }
            Log.d("当前的参数是",audience.toString());
            config.mixUsers.add(audience);
            index++;
        }
    }

    // =============================================================================================
    // 内部类和工具方法
    // =============================================================================================
    public interface ITRTCVideoViewLayoutListener {
        void onChangeVideoFillMode(String userId, boolean adjustMode);

        void onEnableRemoteAudio(String userId, boolean enable);

        void onEnableRemoteVideo(String userId, boolean enable);
    }

    /**
     * Identifies one remote stream by user id and stream type, big or sub. equals compares both
     * fields so that ArrayList.remove can drop an entry using a newly built instance; for example,
     * the big-stream entry for u1 is removed by the fresh u1 big instance built in
     * onUserVideoAvailable. A null userId never compares equal.
     */
    private static class VideoStream {
        String userId;
        int streamType;

        @Override
        public boolean equals(Object o) {
            if (o == null || userId == null) {
                return false;
            }
            VideoStream e = (VideoStream) o;
            return streamType == e.streamType && userId.equals(e.userId);
        }
    }

    /**
     * Stops and releases the ringtone and clears the field, so later calls from further remote
     * arrivals or from exitRoom find null and do nothing; exceptions from stop or release are
     * swallowed.
     */
    private void releaseMediaPlayer() {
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
     * Created with the no-argument constructor while the activity is being constructed on the main
     * thread, so it runs on the main looper. Each TIME_LENGTH_COUNT_DOWN message adds one second
     * and posts the formatted time as MSG_TRTC_MEET_TIME, which onEventMainThread writes to the
     * title; after the third tick, for example, mTimeLength is 3000.
     */
    Handler mMainTimeLengthHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TIME_LENGTH_COUNT_DOWN: {
                    mTimeLength += 1000;
                    NotifyEvent mNotifyEvent = new NotifyEvent("MSG_TRTC_MEET_TIME", TimeUtil.getTimeFromInt(mTimeLength));
                    EventBus.getDefault().post(mNotifyEvent);
                }
                break;
                default:
                    break;
            }

            super.handleMessage(msg);
        }
    };

    /**
     * Creates, on first use, a runnable that sends one tick message and schedules itself again
     * 1000 ms later. Any pending run is removed before posting, so repeated calls keep a single
     * loop; the first tick fires immediately, showing 1000 ms, and because mTimeLength is not
     * reset the clock continues from its previous value.
     */
    private void startTimeLengthCountDown() {
        if (mTimeLengthRunnable == null) {
            mTimeLengthRunnable = new Runnable() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = TIME_LENGTH_COUNT_DOWN;
                    mMainTimeLengthHandler.sendMessage(message);
                    mMainTimeLengthHandler.postDelayed(mTimeLengthRunnable, 1000);
                }
            };
        }

        if (mTimeLengthRunnable != null)
            mMainTimeLengthHandler.removeCallbacks(mTimeLengthRunnable);
        mMainTimeLengthHandler.post(mTimeLengthRunnable);
    }

    /**
     * The layout listener callbacks below are empty, so fill-mode changes and remote enable
     * requests from the layout have no effect in this activity.
     */
    @Override
    public void onEnableRemoteVideo(String userId, boolean enable) {
    }

    @Override
    public void onEnableRemoteAudio(String userId, boolean enable) {
    }

    @Override
    public void onChangeVideoFillMode(String userId, boolean adjustMode) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            iv_meet_back.setClickable(false);
            mCancel = true;
            exitRoom();
        }
        return super.onKeyDown(keyCode, event);
    }

}

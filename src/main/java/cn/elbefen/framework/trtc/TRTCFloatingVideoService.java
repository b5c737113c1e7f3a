/*
 * Runs a one-to-one TRTC call inside a system overlay window owned by a Service, so the call stays
 * on screen above other apps. Each start command inflates the call layout and adds it to the
 * WindowManager. It then reads the room id and caller details from the Intent and enters the room
 * with the logged-in user's signature and the configured SDK app id. A looping ringtone and a 30 s
 * CallingCountDownTimer run until a remote user joins. The nested TRTCCloudListenerImpl holds the
 * service weakly and turns SDK events into UI changes, server state reports through
 * TRTCVideoUtil.changeTRTCLiveState and, for the listed errors, a timeout or a remote exit, a call
 * to exitRoom. exitRoom is guarded by mStop, so teardown of SDK, ringtone, timer and window runs
 * once, then the service stops and MSG_TYPE_VIDEO_IS_ALLOW is posted on EventBus.
 */
package cn.elbefen.framework.trtc;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elbefen.declare.api.iBaseConfigureInfo;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.framework.R;
import cn.elbefen.framework.trtc.CustomVideo.RenderVideoFrame;
import cn.elbefen.framework.trtc.CustomVideo.SendCustomVideoData;
import cn.elbefen.framework.trtc.net.ChangeLiveStateRequest;
import cn.elbefen.framework.trtc.net.TRTCVideoUtil;
import cn.elbefen.uikit.utils.DisplayUtil;

import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TRTCFloatingVideoService extends Service implements View.OnClickListener, TRTCVideoViewLayout.ITRTCVideoViewLayoutListener, TRTCVideoViewLayout.OnAudioLayoutListener {
    private static final String TAG = TRTCFloatingVideoService.class.getSimpleName();
    private TRTCVideoViewLayout mVideoViewLayout; // 云端视频的View
    private TRTCCloud           trtcCloud;                // SDK 核心类
    /**
     * Intent extra keys read in showFloatingWindow and initViews. The room id must parse as an int
     * in enterRoom. The face URL is loaded into both avatar views only when it is non-empty, and
     * the patient name fills both name labels.
     */
    public static String INTENT_ROOM_ID = "intent_room_id";
    public static String INTENT_USER_FACEURL = "intent_user_faceurl";
    public static String INTENT_PATIENT_NAME = "intent_patient_name";



    /**
     * Created in enterRoom and handed to TRTCCloud.setListener; it only holds the service weakly,
     * so the SDK keeping the listener does not keep this service reachable.
     */
    private TRTCCloudListenerImpl trtcListener;

    private TRTCCloudDef.TRTCParams trtcParams;

    /**
     * Chooses between SDK camera preview (false) and the SendCustomVideoData / RenderVideoFrame
     * pair (true) in startLocalVideo, and between renderView and a null view plus custom renderer
     * for remote users in onUserEnter and onUserVideoAvailable.
     */
    private boolean mEnableCustomVideoCapture = false;                  // 是否自定义采集
    private int     iDebugLevel               = 0;  // 是否开启左、右下角调试水位
    /**
     * Kept as the raw string from the intent: enterRoom parses it into the SDK room number, while
     * every ChangeLiveStateRequest sends this string unchanged.
     */
    private String  mRoomID                   = "";

    private String      mDocAccountId = "";  // 当前用户的 ID
    private String      mUserSig   = "";  // 用于鉴权 TRTC 服务的票据
    private int         mSdkAppId  = 0;   // 应用ID
    private String      mChatTitle = "";
    private View view_wait;
    /**
     * Read by CallingCountDownTimer.onTick to clear the waiting overlay's background. initViews
     * replaces it on every start command, so it always refers to the view in the window that is
     * currently shown.
     */
    public WeakReference<View> view_waitReference;//防止内存泄漏


    private ImageView other_face;
    private WindowManager.LayoutParams mParams;
    private MediaPlayer mMediaPlayer;
    private CallingCountDownTimer mCallingCountDownTimer;
    /**
     * Voice-call stream volume captured by OpenSpeaker before it raises the volume to maximum;
     * CloseSpeaker writes it back when it turns the speakerphone off.
     */
    private int currVolume;//当前音量

    private SendCustomVideoData mCustomCapture;//自定义采集
    private RenderVideoFrame mCustomRender;//自定义渲染
    private String mVideoFile;//自定义采集的视频文件


    /**
     * Puts audio into in-call mode and routes it to the speakerphone at maximum voice-call volume.
     * currVolume is refreshed on every call, even when the speaker is already on. Errors such as a
     * missing service are printed and ignored, so the caller's isAudio flag may not match the real
     * route.
     */
    public void OpenSpeaker() {
        try {
            //AudioManager.MODE_IN_CALL 接听或呼叫电话时使用。
            AudioManager audioManager = (AudioManager) ApplicationImpl.getAppContext().getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_IN_CALL);

            currVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            if (!audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(true);
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                        audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
                        0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //# 关闭扬声器播放
    public void CloseSpeaker() {
        // Reverses OpenSpeaker: only when the speakerphone is on does it switch it off and restore
        // currVolume; if it is already off, the volume is left as is.
        try {
            AudioManager audioManager = (AudioManager) ApplicationImpl.getAppContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                if (audioManager.isSpeakerphoneOn()) {
                    audioManager.setSpeakerphoneOn(false);
                    audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                            currVolume,
                            0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner (non-static) timer that animates the waiting text and ends an unanswered call. Views
     * and the service are held weakly, but onTick and onFinish also read outer fields such as
     * view_waitReference, mDocAccountId and mRoomID. enterRoom builds it for 30 s at 1 s ticks,
     * onEnterRoom starts it, and releaseMediaPlayer cancels it when someone joins or the room is
     * left.
     */
    public class CallingCountDownTimer extends CountDownTimer{
        public WeakReference<TRTCFloatingVideoService> mTRTCFloatingVideoService;
        public WeakReference<TextView> txt_calling;
        public WeakReference<TextView> txt_calling_tips;
        /**
         * Number of dots shown after the waiting text, cycling 0..3 once per tick.
         */
        private int callingPos = 0;
        public CallingCountDownTimer(TRTCFloatingVideoService service, TextView txt_calling,TextView txt_calling_tips, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.mTRTCFloatingVideoService = new WeakReference<TRTCFloatingVideoService>(service);
            this.txt_calling = new WeakReference<TextView>(txt_calling);
            this.txt_calling_tips = new WeakReference<TextView>(txt_calling_tips);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //计时器中通过弱引用访问等待的View
            if(millisUntilFinished<29*1000 && view_waitReference!=null && view_waitReference.get()!=null){
                view_waitReference.get().setBackgroundColor(Color.alpha(0));
            }

            if(txt_calling_tips!=null && txt_calling_tips.get()!=null){
                // The hint shows only while strictly between 5 and 10 seconds remain; a tick at 7
                // 000 ms shows it, while ticks at 10 000 ms or 5 000 ms clear it. In practice that
                // is about four ticks near the end.
                if( millisUntilFinished > 5*1000  && millisUntilFinished <  10*1000){
                    txt_calling_tips.get().setText("对方手机可能不在身边...");
                }else{
                    txt_calling_tips.get().setText("");
                }
            }

            if(txt_calling!=null && txt_calling.get()!=null){
                if(0 == callingPos ){
                    txt_calling.get().setText("正等待对方接听");
                }else if(1 == callingPos ){
                    txt_calling.get().setText("正等待对方接听.");
                }else if( 2 == callingPos){
                    txt_calling.get().setText("正等待对方接听..");
                }else if( 3 == callingPos){
                    txt_calling.get().setText("正等待对方接听...");
                }
            }
            // Wraps after 3, so successive ticks show 0,1,2,3,0,... dots, for example "." then
            // ".." then "..." then no dots again.
            callingPos++;
            if(callingPos>3){
                callingPos=0;
            }
        }

        @Override
        public void onFinish() {
            // Reached only if the full 30 s pass without cancel(), meaning nobody entered the
            // room. The no-response state is reported without waiting for its result, then the
            // room is left, which removes the window and stops the service.
            if(mTRTCFloatingVideoService!=null && mTRTCFloatingVideoService.get()!=null){
                TRTCVideoUtil.changeTRTCLiveState(new ChangeLiveStateRequest(mDocAccountId, mRoomID, ApplicationImpl.LIVE_STATE_NO_RESPONSE), new IBaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {

                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {

                    }
                });//无应答
                mTRTCFloatingVideoService.get().exitRoom();
                Log.d("管段的方法",mTRTCFloatingVideoService.get().mStop+"====");
            }
        }
    }



    private TextView txt_calling;//正等待对方接听
    private TextView txt_calling_tips;//对方手机可能不在身边

    private ImageView iv_trtc_silence;//静音开关
    private LinearLayout view_trtc_canel_audio;//取消呼叫

    private TextView tv_loudspeaker,tv_loudspeaker_audio;//扬声器开关
    private ImageView iv_loudspeaker,iv_loudspeaker_audio;//扬声器开关
    private ImageView iv_switch_audio;//放到音频的控制按钮
    private ImageView iv_default_bg;
    private View view_trtc_switch_audio;//切换音频的按钮


    private LinearLayout ll_loudspeaker;//扬声器开关
    /**
     * Handles the audio-mode layout's buttons by view id. The ids are checked in separate if
     * statements, so one click can only match one of them. Hang-up reports LIVE_STATE_END before
     * exitRoom, and the other branches toggle mic, window size and speaker state.
     */
    @Override
    public void onAudioLayoutClick(View view) {
        Log.d("被点击了2", view.getId() + "====" + (R.id.ll_loudspeaker_audio == view.getId()) + "====" + R.id.ll_loudspeaker_audio);
        if(R.id.view_stop_audio == view.getId()){
            TRTCVideoUtil.changeTRTCLiveState(new ChangeLiveStateRequest(mDocAccountId, mRoomID, ApplicationImpl.LIVE_STATE_END), new IBaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                }
            });
            exitRoom();
        }
        if(R.id.ll_microphone_audio == view.getId()){//麦克风静音
            Log.d("静音功能",mCustomCapture+"");
            // isVoive tracks the SDK mute state. Muting sends no local audio but keeps capture
            // running; both the audio-mode and video-mode mic buttons flip the same flag, so their
            // labels can differ if both are used.
            if (isVoive) {
                trtcCloud.muteLocalAudio(true);
                isVoive = false;

                iv_microphone_audio.setImageResource(R.drawable.voice_open_no_has);
                tv_microphone_audio.setText(ApplicationImpl.getAppContext().getString(R.string.txt_trtc_close_audio));
            } else {
                trtcCloud.muteLocalAudio(false);
                isVoive = true;
                iv_microphone_audio.setImageResource(R.drawable.voice_open_has);
                tv_microphone_audio.setText(ApplicationImpl.getAppContext().getString(R.string.txt_trtc_open_audio));
            }

        }


        if( R.id.iv_view_size_switching_auido == view.getId()
            || R.id.ll_call_background == view.getId()){//背景

            // Debounce shared with onControlClick through isFirst and beforeClickTime. The first
            // click always passes; later clicks less than 1000 ms after the last accepted one
            // return early without updating the time. Clicks at 0, 600 and 1200 ms are accepted,
            // ignored and accepted.
            if (!isFirst) {
                //判断是否两次的时间间隔超过1秒
                if (System.currentTimeMillis() - beforeClickTime < 1000) {
                    return;
                }
            } else {
                isFirst = false;
            }
            beforeClickTime = System.currentTimeMillis();

            // The layout is resized for the current state before switchWindowAudioChange flips
            // mFullScreenFloatingVideo. From full screen, the backgrounds become almost fully
            // transparent black for the 51 dp tile; otherwise the audio panel gets the dark
            // full-screen colour again.
            if (mFullScreenFloatingVideo) {
                mVideoViewLayout.setAudioMin();//缩小
                displayView.findViewById(R.id.rl_trtc_main).setBackgroundColor(Color.parseColor("#01000000"));
                displayView.findViewById(R.id.frl_audio_all).setBackgroundColor(Color.parseColor("#01000000"));
            }else{
                //打开
                mVideoViewLayout.setAudioMax();
                displayView.findViewById(R.id.frl_audio_all).setBackgroundColor(Color.parseColor("#1A1C22"));
            }
            switchWindowAudioChange();
        }

        // Speaker toggle for the audio layout; isAudio is the shared flag that onClick's
        // video-mode speaker button also reads, so both buttons stay in step on the real route but
        // only this button's icon and text are updated here.
        if( R.id.ll_loudspeaker_audio == view.getId()){//扬声器
            Log.d("静音功能","");
            if(isAudio){
                CloseSpeaker();
                isAudio = false;
                iv_loudspeaker_audio.setImageResource(R.drawable.close_loudspeaker);
                tv_loudspeaker_audio.setText(getString(R.string.txt_trtc_close_loudspeaker));
            }else{
                OpenSpeaker();
                isAudio = true;
                iv_loudspeaker_audio.setImageResource(R.drawable.open_loudspeaker);
                tv_loudspeaker_audio.setText(getString(R.string.txt_trtc_open_audio));
            }
        }
    }

    //region 浮窗需要
    private View displayView;
    private WindowManager wManager;

    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    //endregion


    private int mScreenWidth;
    private int mScreenHeight;
    @Override
    public void onCreate() {
        super.onCreate();
        //region 浮窗需要
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // Overlay windows must use TYPE_APPLICATION_OVERLAY from API 26 onward; older releases use
        // TYPE_PHONE. Both need the overlay permission before addView in initViews succeeds.
        if (Build.VERSION.SDK_INT >= 26) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // 设置Window flag
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Not focusable and not touch-modal, so keys and touches outside the window go to the app
        // underneath, while the screen is kept on for the whole call. The default LayoutParams
        // size is MATCH_PARENT, which is why the window starts full screen.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        layoutParams.windowAnimations = 0;
        // Speaker is turned on once per service instance, before any room is entered, and isAudio
        // is set to match that state.
        OpenSpeaker();
        isAudio = true;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A later start command while a call window is still shown removes it first, because
        // initViews always inflates and adds a fresh view; after exitRoom (mStop true), the old
        // view is already gone.
        if (displayView != null && !mStop) {
            windowManager.removeView(displayView);
        }
        showFloatingWindow(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @SuppressLint("NewApi")
    private void showFloatingWindow(Intent intent) {
        // 初始化悬浮窗控件并添加到windowManager
        initViews(intent);
        // Views are created and added even if the user or config is missing, but only with both
        // present is the room entered. Otherwise the window stays up with its waiting view until
        // an event or cancel button calls exitRoom.
        UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        if (intent != null && userInfo != null) {
            iBaseConfigureInfo miBaseConfigureInfo = ApplicationImpl.getIApplication().getBaseConfigInfo();
            if (miBaseConfigureInfo != null) {
                mRoomID = intent.getStringExtra(INTENT_ROOM_ID);
                mDocAccountId = userInfo.docAccountId;
                mUserSig = userInfo.liveSig;
                mSdkAppId = miBaseConfigureInfo.getTrtcSdkAppId();
                enterRoom(intent);
            }
        }
    }

    /**
     * Inflates the call layout, binds widgets and click listeners, and adds the window. It must
     * run before enterRoom, because enterRoom and the listener use mVideoViewLayout, txt_calling
     * and view_wait from here.
     */
    private void initViews(Intent intent) {
        //获取LayoutInflate实例
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        //把原来写在layout的xml用LayoutInflate类接收
        displayView = layoutInflater.inflate(R.layout.activity_trtc_main, null);

        tv_loudspeaker = displayView.findViewById(R.id.tv_loudspeaker);
        iv_loudspeaker_audio =  displayView.findViewById(R.id.iv_loudspeaker_audio);
        tv_loudspeaker_audio =  displayView.findViewById(R.id.tv_loudspeaker_audio);


        ll_microphone = displayView.findViewById(R.id.ll_microphone);
        ll_microphone.setOnClickListener(this);

        iv_microphone = displayView.findViewById(R.id.iv_microphone);
        tv_microphone = displayView.findViewById(R.id.tv_microphone);


        iv_microphone_audio = displayView.findViewById(R.id.iv_microphone_audio);
        tv_microphone_audio = displayView.findViewById(R.id.tv_microphone_audio);

        iv_switch_audio = displayView.findViewById(R.id.iv_switch_audio);



        view_wait = displayView.findViewById(R.id.view_wait);//显示等待的View


        // Rebuilt along with the view so the timer never touches a view from an earlier window.
        view_waitReference = new WeakReference<View>(view_wait);//弱引用，防止内存泄漏

        view_wait.setVisibility(View.VISIBLE);

        other_face = displayView.findViewById(R.id.other_face);

        view_trtc_canel = displayView.findViewById(R.id.view_trtc_canel);//视频取消按钮
        view_trtc_canel.setOnClickListener(this);
        view_trtc_switch_audio = displayView.findViewById(R.id.view_trtc_switch_audio);//切换音频按钮
        view_trtc_switch_audio.setOnClickListener(this);

        txt_patient_name = displayView.findViewById(R.id.txt_patient_name);
        txt_calling = displayView.findViewById(R.id.txt_calling);
        txt_calling_tips = displayView.findViewById(R.id.txt_calling_tips);



        mVideoViewLayout = (TRTCVideoViewLayout) displayView.findViewById(R.id.ll_mainview);


        iv_trtc_silence = displayView.findViewById(R.id.iv_trtc_silence);
        view_trtc_canel_audio = displayView.findViewById(R.id.view_trtc_canel_audio);//音频取消
        view_trtc_canel_audio.setOnClickListener(this);
        rl_audio = displayView.findViewById(R.id.rl_audio_before);


        ll_loudspeaker = displayView.findViewById(R.id.ll_loudspeaker);
        iv_loudspeaker = displayView.findViewById(R.id.iv_loudspeaker);
        ll_loudspeaker.setOnClickListener(this);

        iv_loudspeaker_audio =  displayView.findViewById(R.id.iv_loudspeaker_audio);


        // The window is added before the intent data fills in names and avatars, so the view
        // appears first and its texts update in place.
        windowManager.addView(displayView, layoutParams);
        if (intent != null) {
            mChatTitle = intent.getStringExtra(INTENT_PATIENT_NAME);
            String bgGround = intent.getStringExtra(INTENT_USER_FACEURL);
            if (!TextUtils.isEmpty(bgGround)) {
                GlideEngine.loadCornerImage(other_face, bgGround,null, 10);
            }
            Log.d("当前的url",bgGround+"====="+mChatTitle);
            txt_patient_name.setText(mChatTitle);

            TextView txt_patient_name_before = displayView.findViewById(R.id.txt_patient_name_before);
            ImageView other_face_brefore = displayView.findViewById(R.id.other_face_brefore);
            if (!TextUtils.isEmpty(bgGround)) {
                GlideEngine.loadCornerImage(other_face_brefore, bgGround,null, 10);
            }
            txt_patient_name_before.setText(mChatTitle);




            mScreenWidth = DisplayUtil.getScreenWidth(this.getApplicationContext());
            mScreenHeight = DisplayUtil.getDeviceHeight(this.getApplicationContext());
            // Registration happens only when an intent is present. EventBus throws when the same
            // subscriber registers twice, which a second start command would do; the exception is
            // swallowed, so the existing registration stays in effect.
            try{
                EventBus.getDefault().register(this);
            }catch (Exception exception){

            }
        }
    }

    /**
     * With no threadMode given, EventBus delivers this on the posting thread. Any
     * MSG_TRTC_LIVE_STATE_CHANGE message ends the call, whatever the new state is.
     */
    @Subscribe
    public void onEventMainThread(NotifyEvent event) {
        // 通话状态变更时退出房间
        if ("MSG_TRTC_LIVE_STATE_CHANGE".equals(event.getMsg())) {
            exitRoom();
        }
    }

    /**
     * Set to true at the end of enterRoom together with mCancel and mStop reset to false.
     */
    private boolean mStarted = false;      // 是否已发起进房
    private boolean mCancel = false;       // 是否取消
    /**
     * Guard that makes exitRoom run its teardown once. onStartCommand also checks it to decide
     * whether a previous window still needs removing.
     */
    private boolean mStop = false;         // 是否已结束
    /**
     * True until one of the switch-to-audio buttons is used; listener callbacks then skip video
     * layout work and take the audio path.
     */
    private boolean isVideo = true;        // 是否视频显示

    /**
     * Receives every SDK callback; each handler fetches the service from the weak reference and
     * does nothing if it is gone. Several handlers end the call through exitRoom, which is safe to
     * reach more than once because of mStop.
     */
    static class TRTCCloudListenerImpl extends TRTCCloudListener implements TRTCCloudListener.TRTCVideoRenderListener {
        private WeakReference<TRTCFloatingVideoService> mContext;
        /**
         * Custom renderers per remote user id, filled in onUserEnter when custom capture is on and
         * stopped and removed in onUserExit.
         */
        private HashMap<String, RenderVideoFrame> mCustomRender;

        public TRTCCloudListenerImpl(TRTCFloatingVideoService trtcFloatingVideoService) {
            super();
            mContext = new WeakReference<TRTCFloatingVideoService>(trtcFloatingVideoService);
            mCustomRender = new HashMap<String, RenderVideoFrame>(10);
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            TRTCFloatingVideoService trtcMainActivity = mContext.get();
            if (trtcMainActivity != null) {
                // Error codes are matched in order; the first matching branch shows its message
                // and, except for the final else, leaves the room. The range test covers -3315
                // through -3320 inclusive, so -3317 gets the parameter message.
                if (errCode == -3306 || errCode == -3307 || errCode == -3308) {
                    Toast.makeText(trtcMainActivity, "进房超时，请检查网络或稍后重试:" + errCode + "[" + errMsg + "]", Toast.LENGTH_SHORT).show();
                    trtcMainActivity.exitRoom();
                } else if (errCode <= -3315 && errCode >= -3320) {
                    Toast.makeText(trtcMainActivity, "进房参数错误:" + errCode + "[" + errMsg + "]", Toast.LENGTH_SHORT).show();
                    trtcMainActivity.exitRoom();
                } else if (errCode == -3331
                        || (errCode <= -100000 && errCode >= -100014 && errCode != -100006 && errCode != -100013)
                        || errCode == -101000 || errCode == -101001 || errCode == -101002
                        || (errCode <= -102001 && errCode >= -102009 && errCode != -102005)
                        || errCode == -102014 || errCode == -102023) {
                    Toast.makeText(trtcMainActivity, "进房失败，请稍后重试:" + errCode + "[" + errMsg + "]", Toast.LENGTH_SHORT).show();
                    trtcMainActivity.exitRoom();
                } else if (errCode == -102052 || errCode == -102056) {
                    Toast.makeText(trtcMainActivity, "进房失败，房间满了，请稍后重试:" + errCode + "[" + errMsg + "]", Toast.LENGTH_SHORT).show();
                    trtcMainActivity.exitRoom();
                } else if (errCode == -102030) {
                    Toast.makeText(trtcMainActivity, "进房失败，roomID超出有效范围:" + errCode + "[" + errMsg + "]", Toast.LENGTH_SHORT).show();
                    trtcMainActivity.exitRoom();
                } else if (errCode == -101003 || errCode == -102005) {
                    Toast.makeText(trtcMainActivity, "进房失败，请确认房间号正确:" + errCode + "[" + errMsg + "]", Toast.LENGTH_SHORT).show();
                    trtcMainActivity.exitRoom();
                } else if (errCode == -100013) {
                    Toast.makeText(trtcMainActivity, "进房失败，请确认腾讯云实时音视频账号状态是否欠费:" + errCode + "[" + errMsg + "]", Toast.LENGTH_SHORT).show();
                    trtcMainActivity.exitRoom();
                } else if (errCode == -100006 || errCode == -102010 || errCode == -102011) {
                    Toast.makeText(trtcMainActivity, "进房失败，无权限进入房间:" + errCode + "[" + errMsg + "]", Toast.LENGTH_SHORT).show();
                    trtcMainActivity.exitRoom();
                } else if (errCode <= -70001 && errCode >= -70500) {
                    Toast.makeText(trtcMainActivity, "进房失败，userSig错误:" + errCode + "[" + errMsg + "]", Toast.LENGTH_SHORT).show();
                    trtcMainActivity.exitRoom();
                } else {
                    Toast.makeText(trtcMainActivity, "onError: " + errMsg + "[" + errCode + "]", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
            Log.d(TAG, "sdk callback onWarning");
        }

        /**
         * The result argument is not checked. Entering reports the waiting state to the server;
         * only when that request succeeds does the video layout switch to its in-room mode, update
         * the mix parameters and restart the ringtone.
         */
        @Override
        public void onEnterRoom(long result) {
            TRTCFloatingVideoService trtcMainActivity = mContext.get();
            if (trtcMainActivity != null) {
                //进房成功请求
                TRTCVideoUtil.changeTRTCLiveState(new ChangeLiveStateRequest(trtcMainActivity.mDocAccountId, trtcMainActivity.mRoomID, ApplicationImpl.LIVE_STATE_WAITING), new IBaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        Log.d("当前的状态是","成功");
                        if(trtcMainActivity.isVideo) {
                            trtcMainActivity.mVideoViewLayout.onRoomEnter();
                            trtcMainActivity.updateCloudMixtureParams();
                        }
                        trtcMainActivity.enableAudioVolumeEvaluation(false);
                        if (trtcMainActivity.mMediaPlayer != null) {
                            trtcMainActivity.mMediaPlayer.start();
                        }
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        Log.d("当前的状态是","失败");
                    }
                });
                // The no-answer timer starts as soon as the room is entered, whether or not the
                // state report succeeds.
                if (trtcMainActivity.mCallingCountDownTimer != null) {
                    trtcMainActivity.mCallingCountDownTimer.start();
                }
            }
        }

        @Override
        public void onExitRoom(int i) {

        }

        /**
         * The first remote arrival ends the waiting phase: ringtone and timer are released, so
         * CallingCountDownTimer.onFinish cannot fire. The layout then switches to either the
         * in-call video view or the audio view, and the start state is reported to the server.
         */
        @Override
        public void onUserEnter(String userId) {
            TRTCFloatingVideoService trtcMainActivity = mContext.get();
            Log.d("当前的状态是","新用户加入==");
            if (trtcMainActivity != null) {
                trtcMainActivity.releaseMediaPlayer();

                trtcMainActivity.view_wait.setVisibility(View.GONE);//用户加入就取消等待的View

                // In audio mode the speaker is turned off around the layout switch and isAudio is
                // cleared to match.
                if(trtcMainActivity.isVideo) {
                    trtcMainActivity.mVideoViewLayout.onUserEnter();//显示正在视频聊天
                }else{
                    trtcMainActivity.CloseSpeaker();
                    trtcMainActivity.mVideoViewLayout.switchAudio();//切换为音频接听
                    trtcMainActivity.isAudio = false;
                    trtcMainActivity.CloseSpeaker();
                }
                //通知服务端通话开始
                TRTCVideoUtil.changeTRTCLiveState(new ChangeLiveStateRequest(trtcMainActivity.mDocAccountId, trtcMainActivity.mRoomID, ApplicationImpl.LIVE_STATE_START), new IBaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {

                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                    }
                });

                if(trtcMainActivity.isVideo) {
                    // Layout views are keyed by user id plus a stream suffix: "0" for the main
                    // stream, as here, and "2" for the sub stream in onUserSubStreamAvailable.
                    // onUserExit removes both keys.
                    TXCloudVideoView renderView = trtcMainActivity.mVideoViewLayout.onMemberEnter(userId + "0");//修改视频相关的view的显示
                    if (renderView != null) {
                        renderView.setVisibility(View.VISIBLE);
                        trtcMainActivity.trtcCloud.showDebugView(trtcMainActivity.iDebugLevel);
                        trtcMainActivity.trtcCloud.setDebugViewMargin(userId, new TRTCCloud.TRTCViewMargin(0.0f, 0.0f, 0.1f, 0.0f));

                        // With custom capture, remote frames for this user go to a new
                        // RenderVideoFrame drawing on a TextureView inside the member's view,
                        // instead of the SDK drawing into renderView.
                        if (trtcMainActivity.mEnableCustomVideoCapture) {
                            RenderVideoFrame customRender = new RenderVideoFrame(trtcMainActivity);
                            mCustomRender.put(userId, customRender);

                            trtcMainActivity.trtcCloud.setRemoteVideoRenderListener(userId, 1, 2, customRender);
                            TextureView textureView = new TextureView(trtcMainActivity);
                            renderView.addVideoView(textureView);
                            customRender.start(textureView);
                        }
                    }
                    trtcMainActivity.enableAudioVolumeEvaluation(false);
                    trtcMainActivity.mVideoViewLayout.onDoMineView(trtcMainActivity.trtcParams.userId);
                }
            }
        }

        /**
         * Any remote user leaving ends the call. Their main and sub views and any custom renderer
         * are released first, then exitRoom runs and MSG_TYPE_VIDEO_IS_ALLOW is posted.
         */
        @Override
        public void onUserExit(String userId, int reason) {
            TRTCFloatingVideoService trtcMainActivity = mContext.get();
            Log.d("当前的状态是","离开房间=="+userId);
            if (trtcMainActivity != null) {
                trtcMainActivity.trtcCloud.stopRemoteView(userId);
                trtcMainActivity.trtcCloud.stopRemoteSubStreamView(userId);
                trtcMainActivity.mVideoViewLayout.onMemberLeave(userId + "0");
                trtcMainActivity.mVideoViewLayout.onMemberLeave(userId + "2");
                trtcMainActivity.updateCloudMixtureParams();

                RenderVideoFrame customRender = mCustomRender.get(userId);
                if(customRender != null) {
                    customRender.stop();
                    mCustomRender.remove(userId);
                }
                trtcMainActivity.exitRoom();
                EventBus.getDefault().post(new NotifyEvent("MSG_TYPE_VIDEO_IS_ALLOW",""));

            }
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            Log.d("当前的状态是","屏蔽视频=="+available);
            TRTCFloatingVideoService trtcMainActivity = mContext.get();
            if (trtcMainActivity != null) {
                // Built only for comparison: VideoStream.equals matches on user id and stream
                // type, so mVideosInRoom.remove finds the entry added earlier for the same user
                // and big stream.
                VideoStream userStream = new VideoStream();
                userStream.userId = userId;
                userStream.streamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG;
                if (available) {
                    // When video becomes available, the remote view is fitted and started; with
                    // custom capture a null view is passed, since the custom renderer draws the
                    // frames.
                    TXCloudVideoView renderView = trtcMainActivity.mVideoViewLayout.onMemberEnter(userId + "0");

                    if (renderView != null) {
                        trtcMainActivity.trtcCloud.setRemoteViewFillMode(userId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT);
                        if(trtcMainActivity.mEnableCustomVideoCapture) {
                            trtcMainActivity.trtcCloud.startRemoteView(userId, null);
                        }
                        else {
                            trtcMainActivity.trtcCloud.startRemoteView(userId, renderView);
                        }
                    }
                    trtcMainActivity.mVideosInRoom.add(userStream);
                } else {
                    //停止用户的显示
                    trtcMainActivity.trtcCloud.stopRemoteView(userId);

                    trtcMainActivity.mVideosInRoom.remove(userStream);
                    trtcMainActivity.updateCloudMixtureParams();
                    trtcMainActivity.CloseSpeaker();
                    trtcMainActivity.mVideoViewLayout.switchAudio();//切换为音频接听
                    trtcMainActivity.isAudio = false;
                    trtcMainActivity.CloseSpeaker();
                    Log.d("当前的值",trtcMainActivity.mFullScreenFloatingVideo+"========");
                    //切换为音频后，按当前窗口大小调整
                    if(!trtcMainActivity.mFullScreenFloatingVideo) {
                        trtcMainActivity.mVideoViewLayout.setAudioMin();//缩小
                        trtcMainActivity.displayView.findViewById(R.id.rl_trtc_main).setBackgroundColor(Color.parseColor("#01000000"));
                        trtcMainActivity.displayView.findViewById(R.id.frl_audio_all).setBackgroundColor(Color.parseColor("#01000000"));
                    }else{
                        trtcMainActivity.mVideoViewLayout.setAudioMax();//显示
                        trtcMainActivity.displayView.findViewById(R.id.frl_audio_all).setBackgroundColor(Color.parseColor("#1A1C22"));
                    }
                    trtcMainActivity.switchWindowAudioChange1();
                }
            }
        }

        /**
         * Same bookkeeping as the big stream, but for the sub stream, keyed with suffix "2"; the
         * mix parameters are recomputed on both appearance and loss.
         */
        @Override
        public void onUserSubStreamAvailable(String userId, boolean available) {
            TRTCFloatingVideoService trtcMainActivity = mContext.get();
            if (trtcMainActivity != null) {
                VideoStream userStream = new VideoStream();
                userStream.userId = userId;
                userStream.streamType = TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SUB;
                if (available) {
                    TXCloudVideoView renderView = trtcMainActivity.mVideoViewLayout.onMemberEnter(userId + "2");
                    if (renderView != null) {
                        trtcMainActivity.trtcCloud.setRemoteSubStreamViewFillMode(userId, TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT);
                        trtcMainActivity.trtcCloud.startRemoteSubStreamView(userId, renderView);
                    }
                    trtcMainActivity.mVideosInRoom.add(userStream);
                } else {
                    trtcMainActivity.trtcCloud.stopRemoteSubStreamView(userId);
                    trtcMainActivity.mVideosInRoom.remove(userStream);
                }
                trtcMainActivity.updateCloudMixtureParams();
            }
        }

        /**
         * Audio arriving only makes the member's main view visible; loss of audio is ignored.
         */
        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            TRTCFloatingVideoService trtcMainActivity = mContext.get();
            if (trtcMainActivity != null) {
                if (available) {
                    TXCloudVideoView renderView = trtcMainActivity.mVideoViewLayout.onMemberEnter(userId + "0");
                    if (renderView != null) {
                        renderView.setVisibility(View.VISIBLE);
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
            TRTCFloatingVideoService trtcMainActivity = mContext.get();
        }

        @Override
        public void onDisConnectOtherRoom(int err, String errMsg) {
            TRTCFloatingVideoService trtcMainActivity = mContext.get();
        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
        }
    }

    /**
     * Validates the inputs, configures the SDK and enters the room as anchor, then starts the
     * ringtone and builds the no-answer timer. Failing checks stop the service; onDestroy's
     * exitRoom then removes the window that initViews added.
     */
    private void enterRoom(Intent intent) {
        // 获取当前用户的 ID 和 userSig，用于进入房间
        int roomId = 0;
        try {
            // Integer.valueOf throws on null, non-digits or values beyond int range, for example
            // "12345" gives 12345 while "abc" leads to the toast and stopSelf.
            roomId = Integer.valueOf(mRoomID);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.error_roomid_invalid), Toast.LENGTH_SHORT).show();
            // 删除浮窗，把该页面关闭
            stopSelf();
            return;
        }

        String userId = mDocAccountId;
        if (TextUtils.isEmpty(userId)) {
            Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.error_doctorid), Toast.LENGTH_SHORT).show();
            stopSelf();
            return;
        }


        Log.d("mSdkAppIdmSdkAppId",mSdkAppId+"==="+mDocAccountId+"==="+roomId);
        // Built from the user id, signature and SDK app id that showFloatingWindow copied from the
        // login and config services, and the parsed room number; the last two strings are empty.
        trtcParams = new TRTCCloudDef.TRTCParams(mSdkAppId, mDocAccountId, mUserSig, roomId, "", "");

        trtcParams.role = TRTCCloudDef.TRTCRoleAnchor;

        mVideoViewLayout.setUserId(trtcParams.userId);
        mVideoViewLayout.setListener(this);
        mVideoViewLayout.setAudioListener();
        mVideoViewLayout.setOnAudioLayoutListener(this);


        // 创建 trtc 实例，使用 sdk 接口前，请确保先调用该方法
        trtcListener = new TRTCCloudListenerImpl(this);

        trtcCloud = TRTCCloud.sharedInstance(this);
        //设置 TRTCCloud 的事件回调
        trtcCloud.setListener(trtcListener);
        setTRTCCloudParam();

        // The role is fixed to anchor just above, so local video and the microphone are always
        // started before entering.
        if (trtcParams.role == TRTCCloudDef.TRTCRoleAnchor) {
            startLocalVideo(true);
        }
        // 设置美颜类型和等级
        trtcCloud.setBeautyStyle(0, 5, 5, 5);

        if (trtcParams.role == TRTCCloudDef.TRTCRoleAnchor) {
            // 开启 mic
            trtcCloud.startLocalAudio();
        }

        // setVideoFillMode 设置本地画面的填充模式
        // setVideoRotation 单个视频角度
        setVideoFillMode(true);
        setVideoRotation(true);
        //enableAudioHandFree 听筒/扬声声音
        enableAudioHandFree(true);
        //关闭重力感应
        enableGSensor(false);
        enableAudioVolumeEvaluation(false);
        // 设置视频编码器镜像
        enableVideoEncMirror(true);
        setLocalViewMirrorMode(0);
        // The mix list is cleared before a new room so streams from an earlier call do not get
        // layout slots.
        mVideosInRoom.clear();
        // 进入房间
        trtcCloud.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);


        // Created after the enter request but not started; onEnterRoom starts it, giving the
        // remote side 30 s from room entry to join.
        mCallingCountDownTimer = new CallingCountDownTimer(this,txt_calling,txt_calling_tips,30 * 1000, 1000 );//正在呼叫倒计时

        //开启通话音乐声音播放
        try{
            // The ringtone loops from an asset until releaseMediaPlayer. Any failure, such as a
            // missing asset, leaves the call silent but otherwise unaffected.
            mMediaPlayer = new MediaPlayer();
            AssetFileDescriptor fileDescriptor = getAssets().openFd("trtc_calling.wav");
            mMediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            fileDescriptor.close();
            mMediaPlayer.prepare();
            mMediaPlayer.setLooping(true);
            mMediaPlayer.start();
        }catch (Exception ex){

        }


        // Set last, so early returns above leave the flags as they were; mFullScreenFloatingVideo
        // is true to match the full-screen window from initViews.
        mStarted = true;
        mCancel = false;
        mStop = false;
        mFullScreenFloatingVideo  = true;
    }

    /**
     * Ends the call once. Custom capture and rendering stop, the SDK leaves the room, ringtone and
     * timer are released, and the window is removed before the service stops itself. mStop is then
     * set and MSG_TYPE_VIDEO_IS_ALLOW is posted. Later calls, including the one from onDestroy, do
     * nothing.
     */
    private void exitRoom() {

        Log.d("exitRoom","退出方法被调用");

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
            releaseMediaPlayer();
            // removeView needs displayView to still be attached, and this block runs only while
            // mStop is false.
            windowManager.removeView(displayView);
            stopSelf();
            mStop = true;
            EventBus.getDefault().post(new NotifyEvent("MSG_TYPE_VIDEO_IS_ALLOW",""));
        }
    }

    /**
     * Covers a service stopped without going through exitRoom, such as the early stopSelf calls in
     * enterRoom. The EventBus unregister is wrapped because the subscriber may never have been
     * registered when the intent was null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        exitRoom();
        try{
            EventBus.getDefault().unregister(this);
        }catch (Exception exception){

        }
    }

    /**
     * Main stream: resolution code 108, 15 fps, bitrate 600, portrait. Network QoS uses control
     * mode 1 and preference 2. These values are passed straight to the SDK setters.
     */
    private void setTRTCCloudParam() {
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();

        encParam.videoResolution = 108;


        encParam.videoFps = 15;
        encParam.videoBitrate = 600;
        encParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;

        trtcCloud.setVideoEncoderParam(encParam);

        //设置网络流控相关参数
        TRTCCloudDef.TRTCNetworkQosParam qosParam = new TRTCCloudDef.TRTCNetworkQosParam();
        qosParam.controlMode = 1;
        qosParam.preference = 2;
        trtcCloud.setNetworkQosParam(qosParam);

        // The small stream's settings are built and passed, but encoding of the local small stream
        // is switched off, while this client asks to receive the small stream from others.
        TRTCCloudDef.TRTCVideoEncParam smallParam = new TRTCCloudDef.TRTCVideoEncParam();
        smallParam.videoResolution = 100;
        smallParam.videoFps = 15;
        smallParam.videoBitrate = 100;
        smallParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;
        // 关闭小流
        trtcCloud.enableEncSmallVideoStream(false, smallParam);
        // 设置默认订阅小画面
        trtcCloud.setPriorRemoteVideoStreamType(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL);// 对端观看低清小画面


    }

    // ------------------- 点击视频通话页面一系列按钮的响应事件处理函数 Start ---------------------

    private void startLocalVideo(boolean bEnable) {
        // Uses the view already bound to the local user id, or else the layout's free view. The
        // layout must have one of them, since the result is used without a null check.
        TXCloudVideoView localVideoView = mVideoViewLayout.getCloudVideoViewByUseId(trtcParams.userId);
        if (null == localVideoView) {
            localVideoView = mVideoViewLayout.getFreeCloudVideoView();
        }

        localVideoView.setUserId(trtcParams.userId);
        localVideoView.setVisibility(View.VISIBLE);

        // Enabling starts the front-camera preview into the local view, or with custom capture
        // starts the capture source and renders local frames on a new TextureView. Disabling stops
        // whichever path is in use and darkens the main background.
        if (bEnable) {
            // 开启摄像头预览
            trtcCloud.enableCustomVideoCapture(mEnableCustomVideoCapture);
            if (mEnableCustomVideoCapture) {
                if (mCustomCapture != null) {
                    mCustomCapture.start(mVideoFile);
                }
                trtcCloud.setLocalVideoRenderListener(2, 3, mCustomRender);
                if (mCustomRender != null) {
                    TextureView textureView = new TextureView(this);
                    localVideoView.addVideoView(textureView);
                    mCustomRender.start(textureView);
                }
            } else {
                // 开启摄像头预览
                trtcCloud.startLocalPreview(true, localVideoView);
            }
        } else {
            // 停止摄像头预览
            if (mEnableCustomVideoCapture) {
                if (mCustomCapture != null) {
                    mCustomCapture.stop();
                }
                if (mCustomRender != null) {
                    mCustomRender.stop();
                }
            } else {
                // 停止摄像头预览
                trtcCloud.stopLocalPreview();
            }
            //关闭本地预览后背景更换黑色背景
            displayView.findViewById(R.id.rl_trtc_main).setBackgroundColor(Color.parseColor("#1A1C22"));
        }
    }


    private ImageView iv_microphone_audio;//麦克风开关
    private TextView tv_microphone_audio;//麦克风开关

    private ImageView iv_microphone;//麦克风开关
    private TextView tv_microphone;//麦克风开关

    private TextView txt_patient_name;//头像的姓名
    private View view_trtc_canel;
    private LinearLayout ll_microphone;//麦克风开关


    /**
     * Shared debounce state for the window-size buttons in onAudioLayoutClick and onControlClick;
     * a click accepted in one handler delays the other for 1000 ms.
     */
    boolean isFirst=true;
    long beforeClickTime=0;//记录连续两次时间
    @Override
    public void onClick(View v) {
        // Both the video and audio cancel buttons report LIVE_STATE_CANCEL and end the call; the
        // waiting view is hidden first.
        if (R.id.view_trtc_canel == v.getId() || R.id.view_trtc_canel_audio == v.getId()) {
            view_wait.setVisibility(View.GONE);
            TRTCVideoUtil.changeTRTCLiveState(new ChangeLiveStateRequest(mDocAccountId, mRoomID, ApplicationImpl.LIVE_STATE_CANCEL), new IBaseCallBack() {
                @Override
                public void onSuccess(Object data) {

                }

                @Override
                public void onError(String module, int errCode, String errMsg) {

                }
            });
            exitRoom();

        }

        // Switching to audio before or during the call stops local video, shows the audio panel
        // and hides the switch and video-cancel buttons. isVideo becomes false so later listener
        // callbacks take the audio path.
        if(R.id.view_trtc_switch_audio == v.getId()){
            CloseSpeaker();//切换为音频接听
            startLocalVideo(false);
            rl_audio.setVisibility(View.VISIBLE);
            view_trtc_switch_audio.setVisibility(View.GONE);
            view_trtc_canel.setVisibility(View.GONE);
            isVideo = false;
        }
        Log.d("点击时间",(R.id.ll_loudspeaker==v.getId()) +"===="+isVideo);
        // Same mute toggle as in onAudioLayoutClick, updating the video-mode mic icon and text.
        if( R.id.ll_microphone==v.getId()){//麦克风静音
            if (isVoive) {
                trtcCloud.muteLocalAudio(true);
                isVoive = false;
                iv_microphone.setImageResource(R.drawable.voice_open_no_has);
                tv_microphone.setText(ApplicationImpl.getAppContext().getString(R.string.txt_trtc_close_audio));
            } else {
                trtcCloud.muteLocalAudio(false);
                isVoive = true;
                iv_microphone.setImageResource(R.drawable.voice_open_has);
                tv_microphone.setText(ApplicationImpl.getAppContext().getString(R.string.txt_trtc_open_audio));
            }
        }
        if(R.id.ll_loudspeaker==v.getId()){
            Log.d("静音功能","");
            if(isAudio){
                CloseSpeaker();
                isAudio = false;
                iv_loudspeaker.setImageResource(R.drawable.close_loudspeaker);
                tv_loudspeaker.setText(getString(R.string.txt_trtc_close_loudspeaker));
            }else{
                OpenSpeaker();
                isAudio = true;
                iv_loudspeaker.setImageResource(R.drawable.open_loudspeaker);
                tv_loudspeaker.setText(getString(R.string.txt_trtc_open_audio));
            }
        }
    }



    /**
     * Starts false here but onCreate sets it true together with OpenSpeaker; it mirrors the
     * speakerphone state for both speaker toggles.
     */
    private boolean isAudio = false;//是否打开扬声器
    private boolean isVoive = true;//麦克风是否开启
    /**
     * Last raw touch position in screen pixels, set on ACTION_DOWN and updated on each ACTION_MOVE
     * in onTouch.
     */
    private int x;
    private int y;
    private RelativeLayout rl_audio;



    /**
     * 切换本地视频显示模式
     *
     * @param bFillMode true:填充, false:适应
     */
    private void setVideoFillMode(boolean bFillMode) {
        if (bFillMode) {
            trtcCloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FILL);
        } else {
            trtcCloud.setLocalViewFillMode(TRTCCloudDef.TRTC_VIDEO_RENDER_MODE_FIT);
        }
    }

    /**
     * Control bar callback from the video layout, dispatched by view id: hang up, camera switch,
     * window size toggle and switch to audio.
     */
    @Override
    public void onControlClick(int id) {
        if (R.id.view_stop_video == id) {//挂断请求
            TRTCVideoUtil.changeTRTCLiveState(new ChangeLiveStateRequest(mDocAccountId, mRoomID, ApplicationImpl.LIVE_STATE_END), new IBaseCallBack() {
                @Override
                public void onSuccess(Object data) {

                }

                @Override
                public void onError(String module, int errCode, String errMsg) {

                }
            });
            exitRoom();
        }
        else if (R.id.view_switching_camera == id) {//1.切换前后置
            trtcCloud.switchCamera();
        }
       else if (R.id.iv_view_size_switching == id) {//1.切换大小窗口
            //判断是否两次的时间间隔超过1秒

            if(!isFirst) {
                // After the first click, a resize happens only if at least 1000 ms passed since
                // the last accepted one; rejected clicks leave beforeClickTime unchanged.
                if(System.currentTimeMillis() - beforeClickTime >= 1000){
                    beforeClickTime = System.currentTimeMillis();
                    floatingViewPatternsChange();
                }
            }else {
                isFirst = false;
                beforeClickTime = System.currentTimeMillis();
                floatingViewPatternsChange();
            }
       }
        else if (R.id.view_trtc_silence == id) {//切换为音频接听
            // audio 切换无视频通话
            startLocalVideo(false);
            // Same view changes as the switch-audio button in onClick, without turning the speaker
            // off.
            rl_audio.setVisibility(View.VISIBLE);
            view_trtc_switch_audio.setVisibility(View.GONE);
            view_trtc_canel.setVisibility(View.GONE);
            isVideo = false;
        }
    }

    /**
     * True while the overlay fills the screen. The size-switching methods flip it, and enterRoom
     * resets it.
     */
    private boolean mFullScreenFloatingVideo = true;
    /**
     * 点击放大缩小后的变化
     */
    private void floatingViewPatternsChange() {
        // The flag is flipped first and the layout told the new state; the old value picks the
        // window geometry. Going small gives a 100x200 dp window 5 dp from the right edge and 50
        // dp from the top. With a 1080 px screen and density 3: width 300, height 600, x = 1080 -
        // 300 - 15 = 765, y = 150.
        boolean isFullScreenFloatingVideo = mFullScreenFloatingVideo;
        mFullScreenFloatingVideo = !mFullScreenFloatingVideo;
        mVideoViewLayout.onFloatingViewPatternsChange(mFullScreenFloatingVideo);

        if (isFullScreenFloatingVideo) {
            long currentTimeMillis = System.currentTimeMillis();

            int videoWight = DisplayUtil.dipToPixels(this.getApplicationContext(),  100);
            int videoHeight = DisplayUtil.dipToPixels(this.getApplicationContext(),  200);

            //布局宽
            layoutParams.width = videoWight;
            layoutParams.height = videoHeight;
            layoutParams.x = DisplayUtil.getScreenWidth(this.getApplicationContext()) - videoWight - DisplayUtil.dipToPixels(this.getApplicationContext(),  5);
            layoutParams.y = DisplayUtil.dipToPixels(this.getApplicationContext(),  50);
            layoutParams.alpha = 1.0f;
            //更新窗口位置
            windowManager.updateViewLayout(displayView, layoutParams);
        } else {
            // Going back to full size puts the window at the origin with the screen width and
            // device height from DisplayUtil, replacing any position set by dragging.
            layoutParams.width = DisplayUtil.getScreenWidth(this.getApplicationContext());
            layoutParams.height = DisplayUtil.getDeviceHeight(this.getApplicationContext());
            layoutParams.x = 0;
            layoutParams.y = 0;
            //更新窗口位置
            windowManager.updateViewLayout(displayView, layoutParams);
        }
    }
    /**
     * 点击放大缩小后的变化
     */
    private void switchWindowAudioChange() {
        // Same toggle as floatingViewPatternsChange, but the small form is a 51 dp square tile for
        // audio mode. At density 2 on a 720 px screen, the tile is 102 px, x = 720 - 102 - 10 =
        // 608 and y = 100.
        boolean isFullScreenFloatingVideo = mFullScreenFloatingVideo;
        mFullScreenFloatingVideo = !mFullScreenFloatingVideo;
        mVideoViewLayout.onFloatingViewPatternsChange(mFullScreenFloatingVideo);

        if (isFullScreenFloatingVideo) {
            long currentTimeMillis = System.currentTimeMillis();

            int videoWight = DisplayUtil.dipToPixels(this.getApplicationContext(),  51);
            int videoHeight = DisplayUtil.dipToPixels(this.getApplicationContext(),  51);

            //布局宽
            layoutParams.width = videoWight;
            layoutParams.height = videoHeight;
            layoutParams.x = DisplayUtil.getScreenWidth(this.getApplicationContext()) - videoWight - DisplayUtil.dipToPixels(this.getApplicationContext(),  5);
            layoutParams.y = DisplayUtil.dipToPixels(this.getApplicationContext(),  50);
            layoutParams.alpha = 1.0f;
            //更新窗口位置
            windowManager.updateViewLayout(displayView, layoutParams);
        } else {
            layoutParams.width = DisplayUtil.getScreenWidth(this.getApplicationContext());
            layoutParams.height = DisplayUtil.getDeviceHeight(this.getApplicationContext());
            layoutParams.x = 0;
            layoutParams.y = 0;
            //更新窗口位置
            windowManager.updateViewLayout(displayView, layoutParams);
        }
    }
    /**
     * 按当前窗口状态调整音频窗口大小（不切换状态）
     */
    private void switchWindowAudioChange1() {
        // Applies the window geometry for the current state without flipping it;
        // onUserVideoAvailable uses it after switching to audio so the window keeps its size
        // class.
        boolean isSmallWindow = !mFullScreenFloatingVideo;
        mVideoViewLayout.onFloatingViewPatternsChange(mFullScreenFloatingVideo);

        if (isSmallWindow) {
            long currentTimeMillis = System.currentTimeMillis();

            int videoWight = DisplayUtil.dipToPixels(this.getApplicationContext(),  51);
            int videoHeight = DisplayUtil.dipToPixels(this.getApplicationContext(),  51);

            //布局宽
            layoutParams.width = videoWight;
            layoutParams.height = videoHeight;
            layoutParams.x = DisplayUtil.getScreenWidth(this.getApplicationContext()) - videoWight - DisplayUtil.dipToPixels(this.getApplicationContext(),  5);
            layoutParams.y = DisplayUtil.dipToPixels(this.getApplicationContext(),  50);
            layoutParams.alpha = 1.0f;
            //更新窗口位置
            windowManager.updateViewLayout(displayView, layoutParams);
        } else {
            layoutParams.width = DisplayUtil.getScreenWidth(this.getApplicationContext());
            layoutParams.height = DisplayUtil.getDeviceHeight(this.getApplicationContext());
            layoutParams.x = 0;
            layoutParams.y = 0;
            //更新窗口位置
            windowManager.updateViewLayout(displayView, layoutParams);
        }
    }
    /**
     * 设置画面旋转角度
     *
     * @param bVertical true:Home键在下, false:Home键在右
     */
    private void setVideoRotation(boolean bVertical) {
        if (bVertical) {
            trtcCloud.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_0);
        } else {
            trtcCloud.setLocalViewRotation(TRTCCloudDef.TRTC_VIDEO_ROTATION_90);
        }
    }

    /**
     * 设置声音路由：听筒还是扬声器
     *
     * @param bEnable true:使用扬声器播放, false:使用听筒播放
     */
    private void enableAudioHandFree(boolean bEnable) {
        // Sets the SDK audio route. enterRoom passes true, matching the speakerphone that onCreate
        // turned on.
        if (bEnable) {
            trtcCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
        } else {
            trtcCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE);
        }
    }

    private void enableVideoEncMirror(boolean bMirror) {
        trtcCloud.setVideoEncoderMirror(bMirror);
    }

    private void setLocalViewMirrorMode(int mode) {
        trtcCloud.setLocalViewMirror(mode);
    }

    private void enableGSensor(boolean bEnable) {
        // Mode 2 is passed as a raw value when enabled; enterRoom only calls this with false.
        if (bEnable) {
            // 开启重力感应
            trtcCloud.setGSensorMode(2);
        } else {
            // 即使手机侧翻也保持原来的画面方向不变
            trtcCloud.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_DISABLE);
        }
    }


    private void enableAudioVolumeEvaluation(boolean bEnable) {
        // A positive argument sets the volume callback interval, here 300; 0 turns the callbacks
        // off, which is the only form used in this class.
        if (bEnable) {
            // 启动音量大小提示
            trtcCloud.enableAudioVolumeEvaluation(300);
        } else {
            // 关闭音量提示
            trtcCloud.enableAudioVolumeEvaluation(0);
        }
    }
    // ------------------- 点击视频通话页面一系列按钮的响应事件处理函数 End ---------------------

    private static class VideoStream {
        /**
         * One remote stream in the mix list; streamType is the SDK big or sub stream constant.
         */
        String userId;
        int streamType;

        @Override
        public boolean equals(Object obj) {
            // Equal only to another VideoStream with the same type and user id; a null argument or
            // a null userId on this side gives false. It is used by ArrayList.remove, which relies
            // only on equals.
            if (obj != null && userId != null) {
                VideoStream stream = (VideoStream) obj;
                return streamType == stream.streamType && userId.equals(stream.userId);
            }
            return false;
        }
    }
    /**
     * Remote streams in arrival order; the order decides each stream's slot in
     * updateCloudMixtureParams.
     */
    private ArrayList<VideoStream> mVideosInRoom = new ArrayList<>();

    // 按编码分辨率计算混流画面参数（配置仅计算，未提交给 SDK）
    private void updateCloudMixtureParams() {
        // The defaults are replaced by the branch matching encodeMode; offsetX and offsetY are the
        // margins of the small tiles from the side and bottom of the mixed canvas.
        int width = 720;
        int height = 1280;
        int subWidth = 180;
        int subHeight = 320;
        int offsetX = 5;
        int offsetY = 50;
        int bitrate = 200;
        int encodeMode = 56;
        // With encodeMode 56, the canvas is 240x320 with 54x96 tiles at bitrate 400; offsetY stays
        // 50 because only cases 3 and 104 change it.
        switch (encodeMode) {
            case 3:
                width = 160;
                height = 160;
                subWidth = 27;
                subHeight = 48;
                offsetY = 20;
                bitrate = 200;
                break;
            case 7:
                width = 480;
                height = 480;
                subWidth = 72;
                subHeight = 128;
                bitrate = 600;
                break;
            case 56:
                width = 240;
                height = 320;
                subWidth = 54;
                subHeight = 96;
                bitrate = 400;
                break;
            case 62:
                width = 480;
                height = 640;
                subWidth = 90;
                subHeight = 160;
                bitrate = 800;
                break;
            case 104:
                width = 192;
                height = 336;
                subWidth = 54;
                subHeight = 96;
                offsetY = 30;
                bitrate = 400;
                break;
            case 108:
                width = 368;
                height = 640;
                subWidth = 90;
                subHeight = 160;
                bitrate = 800;
                break;
            case 110:
                width = 544;
                height = 960;
                subWidth = 171;
                subHeight = 304;
                bitrate = 1000;
                break;
            case 112:
                width = 720;
                height = 1280;
                subWidth = 180;
                subHeight = 320;
                bitrate = 1500;
                break;
            default:
                break;
        }

        // Mixed output at 15 fps with a GOP of 1, and mono audio at 48000 Hz with bitrate 64; the
        // canvas size and video bitrate come from the switch above.
        TRTCCloudDef.TRTCTranscodingConfig config = new TRTCCloudDef.TRTCTranscodingConfig();
        config.appId = -1;
        config.bizId = -1;
        config.videoWidth = width;
        config.videoHeight = height;
        config.videoGOP = 1;
        config.videoFramerate = 15;
        config.videoBitrate = bitrate;
        config.audioSampleRate = 48000;
        config.audioBitrate = 64;
        config.audioChannels = 1;

        /**本地用户画面**/
        TRTCCloudDef.TRTCMixUser broadCaster = new TRTCCloudDef.TRTCMixUser();
        // The local user fills the whole canvas at zOrder 0, so every remote tile with a higher
        // zOrder draws over it.
        broadCaster.userId = trtcParams.userId;
        broadCaster.zOrder = 0;
        broadCaster.x = 0;
        broadCaster.y = 0;
        broadCaster.width = width;
        broadCaster.height = height;

        /** 背景画面**/
        config.mixUsers = new ArrayList<>();
        config.mixUsers.add(broadCaster);


        /**其他用户画面
         * 前三路靠右、之后三路靠左，自下而上排列
         * **/
        int count = 0;
        // With the 240x320 canvas, stream 0 gets x = 240 - 5 - 54 = 181 and y = 320 - 50 - 96 =
        // 174. Stream 1 sits one tile higher at y = 78. Stream 3 starts the left column at x = 5,
        // y = 174. zOrder rises with each stream.
        for(VideoStream info : mVideosInRoom) {
            TRTCCloudDef.TRTCMixUser audioUser = new TRTCCloudDef.TRTCMixUser();
            audioUser.userId = info.userId;
            audioUser.streamType = info.streamType;
            audioUser.zOrder = count+1;

            // Only the first six streams get a position and size; a seventh and later are still
            // added with zOrder set but no geometry from this method.
            if(count < 3) {
                audioUser.x =  width-offsetX-subWidth;
                audioUser.y =  height-offsetY-count*subHeight-subHeight;
                audioUser.width = subWidth;
                audioUser.height = subHeight;
            } else if(count < 6) {
                audioUser.x =  offsetX;
                audioUser.y =  height-offsetY-(count-3)*subHeight-subHeight;
                audioUser.width = subWidth;
                audioUser.height = subHeight;
            }
            Log.d("当前的参数是",audioUser.toString());
            config.mixUsers.add(audioUser);
            count++;
        }
    }

    /**
     * Stops and releases the ringtone, then cancels and drops the no-answer timer. It runs when a
     * remote user joins and in exitRoom, so onFinish cannot end a call that was answered. Player
     * errors, for example on an unprepared player, are ignored.
     */
    private void releaseMediaPlayer() {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Exception exception) {

        }
        if (mCallingCountDownTimer != null) {
            mCallingCountDownTimer.cancel();
            mCallingCountDownTimer = null;
        }
    }

    /**
     * Called by the video layout with touches on the window to drag the overlay. ACTION_DOWN must
     * come first to seed x and y; otherwise the first move uses a stale position.
     */
    @Override
    public void onTouch(View view, MotionEvent event) {

        switch (event.getAction()) {
            //获取手指第一次接触屏幕
            case MotionEvent.ACTION_DOWN:
                // 记录按下时的屏幕坐标
                x = (int) event.getRawX();
                y = (int) event.getRawY();
                break;
            // Each move shifts the window by the change since the previous event; a move from
            // (400,600) to (430,580) adds 30 to layoutParams.x and subtracts 20 from
            // layoutParams.y before the window is updated.
            case MotionEvent.ACTION_MOVE:
                int nowX = (int) event.getRawX();
                int nowY = (int) event.getRawY();
                int movedX = nowX - x;
                int movedY = nowY - y;
                x = nowX;
                y = nowY;
                layoutParams.x = layoutParams.x + movedX;
                layoutParams.y = layoutParams.y + movedY;

                // 更新悬浮窗控件布局
                windowManager.updateViewLayout(displayView, layoutParams);
                break;
            default:
                break;
        }
    }
}

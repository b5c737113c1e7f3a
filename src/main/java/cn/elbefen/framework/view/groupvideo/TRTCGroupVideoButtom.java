/*
 * Bottom control bar for a group video call, with image buttons for hang-up, camera on/off,
 * loudspeaker, microphone and camera switching, each forwarding to an OnClickButtom listener. The
 * camera, speaker and microphone buttons are toggles whose state lives in isVideo, isAudio and
 * isVoive; each tap flips its flag, reports the request to the listener and swaps the icon to
 * match. The loudspeaker toggle also changes the device audio route itself through OpenSpeaker and
 * CloseSpeaker before notifying the listener. No toggle changes state until setOnClickButtom has
 * supplied a listener, and camera switching is ignored while video is off.
 */
package cn.elbefen.framework.view.groupvideo;

import android.content.Context;
import android.media.AudioManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.framework.R;
import cn.elbefen.uikit.BaseFrameLayout;

public class TRTCGroupVideoButtom extends BaseFrameLayout {
    private ImageView iv_video_group_cancle;
    private ImageView iv_video_group_camera;
    private ImageView iv_video_group_loudspeaker;
    private ImageView iv_video_group_voice;
    private ImageView iv_group_switch_camera;
    /**
     * All three flags start true, so the first tap on each toggle is always a request to turn that
     * feature off.
     */
    private boolean isVoive  = true;//true 麦克风开启 false 麦克风关闭
    private boolean isAudio = true;//true 打开喇叭   false 关闭喇叭
    private boolean isVideo = true;//true视频开启 false 视频关闭
    private OnClickButtom mOnClickButtom;
    public TRTCGroupVideoButtom(@NonNull Context context) {
        super(context);
    }

    public TRTCGroupVideoButtom(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TRTCGroupVideoButtom(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initWidget(Context context) {
        inflate(context, R.layout.layout_trtc_group_video_buttom,this);
        iv_video_group_cancle = (ImageView) findViewById(R.id.iv_video_group_cancle);
        iv_video_group_camera = (ImageView) findViewById(R.id.iv_video_group_camera);
        iv_video_group_loudspeaker = (ImageView) findViewById(R.id.iv_video_group_loudspeaker);
        iv_video_group_voice = (ImageView) findViewById(R.id.iv_video_group_voice);
        iv_group_switch_camera = (ImageView) findViewById(R.id.iv_group_switch_camera);

        // Hang-up carries no state; it simply forwards when a listener is set.
        iv_video_group_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickButtom != null){
                    mOnClickButtom.OnClickCancle();
                }
            }
        });

        iv_video_group_camera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickButtom != null){
                    // The flag passed to OnClickCamera is the new desired state: true turns video
                    // on, false turns it off. isVideo also gates the switch-camera button below,
                    // so after this branch switching is refused until video is turned back on.
                    if (isVideo){
                        mOnClickButtom.OnClickCamera(false);
                        isVideo = false;
                        iv_video_group_camera.setImageResource(R.drawable.switch_audio);
                    }else {
                        mOnClickButtom.OnClickCamera(true);
                        isVideo = true;
                        iv_video_group_camera.setImageResource(R.drawable.iv_switching_camera);
                    }
                }
            }
        });

        iv_video_group_loudspeaker.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickButtom != null){
                    if (isAudio){ //若果是true请求关闭喇叭
                        // The device speakerphone is switched here before the listener is told.
                        // The argument is the state before the tap, so true here means the speaker
                        // is being closed.
                        CloseSpeaker();
                        mOnClickButtom.OnClickLouudpeadker(true);
                        isAudio = false;
                        iv_video_group_loudspeaker.setImageResource(R.drawable.close_loudspeaker);
                    }else { //若果是false请求打开喇叭
                        OpenSpeaker();
                        mOnClickButtom.OnClickLouudpeadker(false);
                        isAudio = true;
                        iv_video_group_loudspeaker.setImageResource(R.drawable.open_loudspeaker);
                    }
                }
            }
        });

        iv_video_group_voice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickButtom != null){
                    if (isVoive){//如果是true 请求关闭麦克风
                        // As with the speaker, the flag passed is the state before the tap: true
                        // asks the listener to mute, and the icon changes to voice_open_no_has.
                        mOnClickButtom.OnClickVoice(true);
                        isVoive = false;
                        iv_video_group_voice.setImageResource(R.drawable.voice_open_no_has);
                    }else {//如果是false 请求打开麦克风
                        mOnClickButtom.OnClickVoice(false);
                        isVoive = true;
                        iv_video_group_voice.setImageResource(R.drawable.voice_open_has);
                    }
                }
            }
        });


        iv_group_switch_camera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 视频开启时才切换摄像头
                if (isVideo && mOnClickButtom != null){
                    mOnClickButtom.onClickSwitch();
                }
            }
        });
    }

    public void setOnClickButtom(OnClickButtom onClickButtom) {
        this.mOnClickButtom = onClickButtom;
    }

    /**
     * OnClickCamera receives the new state, whereas OnClickLouudpeadker and OnClickVoice receive
     * the state before the tap, so true from those two means a request to switch that feature off.
     */
    public interface OnClickButtom{
        void OnClickCancle();
        void OnClickCamera(boolean boo);
        void OnClickLouudpeadker(boolean isOpenLoudspeadker);//点击喇叭 如果是true请求关闭喇叭 如果是false请求打开喇叭
        void OnClickVoice(boolean isOpenVoice);//点击麦克风 如果是true请求关闭麦克风 如果是false请求打开麦克风
        void onClickSwitch();//点击切换摄像头
    }

    /**
     * Set on every OpenSpeaker call to the voice-call volume read before the speaker is turned on
     * and the volume raised.
     */
    private int currVolume;
    /**
     * Routes call audio to the speakerphone. It sets in-call mode, records the current voice-call
     * volume, and, only if the speaker was off, turns it on and sets STREAM_VOICE_CALL to its
     * maximum with flags 0. Any exception is printed and swallowed, so the caller still flips its
     * flag and icon.
     */
    public void OpenSpeaker() {
        try {
            AudioManager audioManager = (AudioManager) ApplicationImpl.getAppContext().getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            currVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            // Volume is forced to maximum only when the speaker actually changes from off to on;
            // if it is already on, the current volume is left as it is.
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

    /**
     * 关闭免提，并将通话音量设为 0。
     */
    public void CloseSpeaker() {
        // Failures are printed and swallowed, and a null audio service skips the change, so the
        // caller's flag and icon flip either way.
        try {
            AudioManager audioManager = (AudioManager) ApplicationImpl.getAppContext()
                    .getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                // Volume is zeroed only when the speaker was on; if it is already off, nothing
                // changes. Unlike OpenSpeaker, the audio mode is left untouched.
                if (audioManager.isSpeakerphoneOn()) {
                    audioManager.setSpeakerphoneOn(false);
                    audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                            0, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

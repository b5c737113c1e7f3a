/*
 * A custom RelativeLayout that inflates the audio-call control panel, forwards clicks on five of
 * its child views to one OnAudioListener, and switches those children between a compact and a full
 * arrangement. It also hides itself after inactivity. showAutoHideControlLayout toggles
 * visibility, and autoHideControl records a timestamp and starts a one-second poll on the
 * main-thread handler. The poll re-posts itself until five seconds pass with no new call, then
 * hides the layout. Detaching from the window drops every pending poll.
 */
package cn.elbefen.framework.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.elbefen.framework.R;

import java.lang.ref.WeakReference;

public class TRTCAudioControlLayout extends RelativeLayout implements View.OnClickListener {
    private TextView txt_timelength;
    private final int TIME_LENGTH_COUNT_DOWN = 1;
    /**
     * Wall-clock milliseconds of the last autoHideControl call; the poll measures idle time
     * against it.
     */
    private long mLastOptionTimeFullScreen = 0;
    public TRTCAudioControlLayout.OnAudioListener mOnAudioListener;
    /**
     * Starts out holding null and is replaced by setListener; the weak reference does not stop the
     * listener from being garbage collected.
     */
    private WeakReference<TRTCVideoViewLayout.ITRTCVideoViewLayoutListener> mListener = new WeakReference<>(null);
    /**
     * Bound to the main looper, so the auto-hide poll runs on the UI thread, where the visibility
     * changes it makes must happen.
     */
    protected Handler mMainHandler;
    private Runnable mAutoHideControlRunnable;
    private Runnable mTimeLengthRunnable = null;
    private long mTimeLength = 0;
    public TRTCAudioControlLayout(Context context) {
        super(context);
        initViews();
    }

    public TRTCAudioControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TRTCAudioControlLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Called by every constructor; the layout must be inflated into this view first, because the
     * findViewById calls below look up its children.
     */
    public void initViews() {
        inflate(getContext(), R.layout.layout_trtc_audio_control, this);
        findViewById(R.id.view_stop_audio).setOnClickListener(this);
        findViewById(R.id.ll_loudspeaker_audio).setOnClickListener(this);
        findViewById(R.id.iv_view_size_switching_auido).setOnClickListener(this);
        findViewById(R.id.ll_microphone_audio).setOnClickListener(this);
        findViewById(R.id.ll_call_background).setOnClickListener(this);
        txt_timelength = (TextView) findViewById(R.id.txt_timelength);

        mMainHandler = new Handler(Looper.getMainLooper());
    }


    public void setListener(TRTCVideoViewLayout.ITRTCVideoViewLayoutListener listener) {
        mListener = new WeakReference<>(listener);
    }



    /**
     * Each call looks the views up again; setMaxWindow reverses exactly this set of visibility
     * changes.
     */
    public void setMinWindow(){
        findViewById(R.id.rl_audio).setVisibility(View.GONE);
        findViewById(R.id.txt_timelength).setVisibility(View.GONE);
        findViewById(R.id.other_face).setVisibility(View.GONE);
        findViewById(R.id.txt_patient_name).setVisibility(View.GONE);
        findViewById(R.id.iv_view_size_switching_auido).setVisibility(View.GONE);
        findViewById(R.id.ll_call_background).setVisibility(View.VISIBLE);
    }
    public void setMaxWindow(){
        findViewById(R.id.rl_audio).setVisibility(View.VISIBLE);
        findViewById(R.id.txt_timelength).setVisibility(View.VISIBLE);
        findViewById(R.id.other_face).setVisibility(View.VISIBLE);
        findViewById(R.id.txt_patient_name).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_call_background).setVisibility(View.GONE);
        findViewById(R.id.iv_view_size_switching_auido).setVisibility(View.VISIBLE);
    }


    @Override
    protected void onDetachedFromWindow() {
        // A null token removes every pending callback, so the auto-hide poll cannot run after the
        // view has left the window.
        mMainHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }


    @Override
    public void onClick(View v) {
        // All five registered children share this callback, so the receiver must tell them apart
        // by the view it is given; without a listener the click is dropped.
        if (mOnAudioListener != null)
            mOnAudioListener.onAudioClick(v);
    }

    public void setOnAudioListener(OnAudioListener mOnAudioListener) {
        this.mOnAudioListener = mOnAudioListener;
    }


    public interface OnAudioListener {
        public void onAudioClick(View v);

    }

    /**************控制栏的显示与自动隐藏*************/
    public void onUserEnter() {
        this.setVisibility(VISIBLE);
    }

    /**
     * Works as a toggle: a visible layout is hidden at once, and a hidden one is shown and given
     * the auto-hide timer.
     */
    public void showAutoHideControlLayout() {
        if (this.getVisibility() == VISIBLE) {
            hideControlLayout();
        } else {
            this.setVisibility(VISIBLE);
            autoHideControl(false);
        }
    }

    public void hideControlLayout() {
        this.setVisibility(GONE);
    }

    public void autoHideControl(boolean fullControl) {
        if (mAutoHideControlRunnable == null) {
            // Created once and then reused, so removeCallbacks below can always find the pending
            // instance.
            mAutoHideControlRunnable = new Runnable() {
                @Override
                public void run() {
                    long LastOptionTime =0;

                    LastOptionTime = mLastOptionTimeFullScreen;

                    long now = System.currentTimeMillis();
                    // Example: a call at t=0 gives checks at 1000, 2000, 3000 and 4000 ms that
                    // each re-post; the check at 5000 ms hides the layout, so it disappears 5 to 6
                    // seconds after the last call.
                    if (now - LastOptionTime < 5000) {
                        if (mAutoHideControlRunnable != null){
                            mMainHandler.postDelayed(mAutoHideControlRunnable, 1000);
                        }

                    } else {
                        if (getVisibility() == VISIBLE) {
                            hideControlLayout();
                        }
                    }
                }
            };
        }
        // Removing before posting keeps a single poll chain alive when this method is called
        // repeatedly.
        mLastOptionTimeFullScreen = System.currentTimeMillis();
        mMainHandler.removeCallbacks(mAutoHideControlRunnable);
        mMainHandler.postDelayed(mAutoHideControlRunnable, 1000);
    }
    /**
     * The text is shown exactly as passed in, with no formatting here.
     */
    public void setTimeMessage(String timeMessage) {
        if (txt_timelength != null) {
            txt_timelength.setText(timeMessage);
        }
    }


}

/*
 * A control overlay with stop-video, switch-camera and silence buttons and a time label. Each
 * click is forwarded by view id to a weakly held listener, and then the overlay's visibility is
 * toggled. Showing the overlay arms a runnable on a main-looper Handler that rechecks every second
 * and hides the overlay once five seconds have passed since it was last armed. Detaching from the
 * window clears every pending post.
 */
package cn.elbefen.framework.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.elbefen.framework.R;

import java.lang.ref.WeakReference;

public class TRTCVideoControlLayout extends RelativeLayout implements View.OnClickListener {

    private final int TIME_LENGTH_COUNT_DOWN = 1;
    /**
     * Time of the latest autoHideControl call. The auto-hide runnable measures elapsed time
     * against it.
     */
    private long mLastOptionTimeFullScreen = 0;
    private WeakReference<TRTCVideoViewLayout.ITRTCVideoViewLayoutListener> mListener;
    protected Handler mMainHandler;
    private ImageView iv_trtc_silence;
    private LinearLayout view_trtc_silence;
    private TextView txt_timelength;

    public TRTCVideoControlLayout(Context context) {
        super(context);
        // An empty reference, not null, so get() simply returns null until setListener is called.
        mListener = new WeakReference<>(null);
        mTimeLengthRunnable = null;
        mTimeLength = 0;

        initViews();
    }

    public TRTCVideoControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mListener = new WeakReference<>(null);
        mTimeLengthRunnable = null;
        mTimeLength = 0;

        initViews();
    }

    public TRTCVideoControlLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mListener = new WeakReference<>(null);
        mTimeLengthRunnable = null;
        mTimeLength = 0;

        initViews();
    }

    public void initViews(){
        inflate(getContext(), R.layout.layout_trtc_video_control, this);
        findViewById(R.id.view_stop_video).setOnClickListener(this);
        findViewById(R.id.view_switching_camera).setOnClickListener(this);
        iv_trtc_silence=findViewById(R.id.iv_trtc_silence);
        view_trtc_silence=findViewById(R.id.view_trtc_silence);
        txt_timelength=findViewById(R.id.txt_timelength);
        view_trtc_silence.setOnClickListener(this);
        // Bound to the main looper so the posted runnables change visibility on the UI thread.
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    public void setListener(TRTCVideoViewLayout.ITRTCVideoViewLayoutListener listener)
    {
        mListener = new WeakReference<>(listener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping all callbacks stops the self-reposting auto-hide runnable from running after
        // the view leaves the window.
        mMainHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        // get() is called twice, and the listener can be collected in between, since only a weak
        // reference holds it.
        if(mListener!=null && mListener.get()!=null) {
            mListener.get().onControlClick(v.getId());
        }
        // Because this toggles, a click on a button inside a visible overlay also hides the
        // overlay.
        showAutoHideControlLayout();
    }

    public void onUserEnter(){
        showAutoHideControlLayout();
    }

    /**
     * Hides the three action buttons and leaves the time label showing.
     */
    public void setVideo(){
        findViewById(R.id.view_trtc_silence).setVisibility(GONE);
        findViewById(R.id.view_stop_video).setVisibility(GONE);
        findViewById(R.id.view_switching_camera).setVisibility(GONE);
    }

    /**
     * Acts as a toggle: a visible overlay is hidden immediately, and only the show branch arms the
     * auto-hide timer.
     */
    public void showAutoHideControlLayout() {
        if (getVisibility() == View.VISIBLE) {
            hideControlLayout();
        } else {
            setVisibility(VISIBLE);
            autoHideControl(false);
        }
    }

    public void hideControlLayout() {
        setVisibility(GONE);
    }

    private Runnable mAutoHideControlRunnable;

    /**
     * Trace: armed at t=0, the runnable runs near 1000 ms, sees under 5000 ms elapsed and reposts
     * itself. This repeats until a run finds at least 5000 ms elapsed, which hides the overlay
     * about five seconds after the last call.
     */
    public void autoHideControl(boolean fullControl) {

        // Created once and reused, so removeCallbacks below matches the same instance that was
        // posted.
        if (mAutoHideControlRunnable == null) {
            mAutoHideControlRunnable = new Runnable() {
                @Override
                public void run() {

                    // A recent call restarts the five-second window, so the runnable keeps polling
                    // at one-second steps.
                    if (System.currentTimeMillis() - mLastOptionTimeFullScreen < 5000) {
                        if (mAutoHideControlRunnable != null) {
                            mMainHandler.postDelayed(mAutoHideControlRunnable, 1000);
                        }
                    } else if (getVisibility() == View.VISIBLE) {
                        hideControlLayout();
                    }
                }
            };
        }

        mLastOptionTimeFullScreen = System.currentTimeMillis();
        // Removing the pending post first keeps a single polling chain alive, even when this is
        // called repeatedly.
        mMainHandler.removeCallbacks(mAutoHideControlRunnable);
        mMainHandler.postDelayed(mAutoHideControlRunnable, 1000);
    }


    private Runnable mTimeLengthRunnable = null;
    private long mTimeLength = 0;// 0s

    /**
     * Displays the string as given, with no formatting.
     */
    public void setTimeMessage(String time){
        if(txt_timelength!=null) {
            txt_timelength.setText(time);
        }
    }
}

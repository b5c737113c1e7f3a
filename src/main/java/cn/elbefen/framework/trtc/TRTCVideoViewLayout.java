/*
 * Keeps the call's video views in mVideoViewList, where position decides the role. Index 0 fills
 * the layout and later indexes are small draggable windows, so reordering the list, as
 * onDoMineView does, changes which user is big. onMemberEnter and onMemberLeave bind and unbind
 * user ids, and visibility follows the shared flags mFullScreen, mIsAudio and mUserEntered. Once a
 * call is answered, a self-reposting Runnable on the main Handler ticks every second, updates both
 * control bars and plays that second's reminder clips one after another until onDetachedFromWindow
 * stops it.
 */
package cn.elbefen.framework.trtc;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.framework.R;
import cn.elbefen.framework.entity.OnLineVideoTime;
import cn.elbefen.framework.play.factory.OnPlayFacory;
import cn.elbefen.framework.play.service.OnVideoTimeService;

import com.tencent.qcloud.tim.uikit.utils.TimeUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 1对1视频/语音通话的画面布局：两个视频画面（一个全屏、一个悬浮小画面）、
 * 视频控制栏（TRTCVideoControlLayout）和语音控制栏（TRTCAudioControlLayout）。
 * 控制栏的点击通过 ITRTCVideoViewLayoutListener / OnAudioLayoutListener 交给通话服务；
 * 浮窗缩小后，拖动画面的触摸事件交给 onTouch，点一下恢复全屏。
 * 通话接通后每秒计时，显示在控制栏上，并按通话时长播放提醒语音（OnPlayFacory）。
 */
public class TRTCVideoViewLayout extends RelativeLayout {

    private final static String TAG = TRTCVideoViewLayout.class.getSimpleName();

    /**
     * 1对1通话：自己和对方各一个画面
     */
    public final static int MAX_USER = 2;

    public interface ITRTCVideoViewLayoutListener {
        void onControlClick(int id);

        void onTouch(View view, MotionEvent event);
    }

    public interface OnAudioLayoutListener {
        void onAudioLayoutClick(View view);
    }

    /**
     * Tick period in milliseconds, and also the amount added to mTimeLength per tick, so
     * mTimeLength is elapsed time in milliseconds.
     */
    private final int TIME_LENGTH_COUNT_DOWN = 1000;

    private Context mContext;
    private String mSelfUserId;
    private ArrayList<TRTCVideoView> mVideoViewList;
    private RelativeLayout mLayout;
    private TRTCVideoControlLayout mVideoControlLayout;
    private TRTCAudioControlLayout mAudioControlLayout;
    private View frl_audio_all;
    private View iv_view_size_switching;

    /**
     * Held weakly, so the layout does not keep the listener alive; it starts as an empty reference
     * so get() works before setListener.
     */
    private WeakReference<ITRTCVideoViewLayoutListener> mListener = new WeakReference<>(null);
    private OnAudioLayoutListener mOnAudioLayoutListener;

    private boolean mFullScreen = true;   // 浮窗是否全屏
    private boolean mIsAudio = false;     // 是否已切换为语音
    private boolean mUserEntered = false; // 对方是否已接听

    /**
     * Bound to the main looper so the timer updates views and starts the MediaPlayer on the UI
     * thread.
     */
    private Handler mMainHandler;
    /**
     * Non-null while the call timer runs; startTimeLengthCountDown uses it as its already-started
     * guard.
     */
    private Runnable mTimeLengthRunnable = null;
    private long mTimeLength = 0;
    /**
     * The single reminder player; playRemind releases it before creating the next one, so clips
     * never overlap.
     */
    private MediaPlayer mRemindPlayer;

    public TRTCVideoViewLayout(Context context) {
        super(context);
        initView(context);
    }

    public TRTCVideoViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TRTCVideoViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        mMainHandler = new Handler(Looper.getMainLooper());
        LayoutInflater.from(context).inflate(R.layout.layout_trtc_video_view, this);
        mLayout = findViewById(R.id.rl_trtc_video_view);
        mVideoControlLayout = findViewById(R.id.trtc_video_control);
        mAudioControlLayout = findViewById(R.id.trtc_audio_control);
        frl_audio_all = findViewById(R.id.frl_audio_all);
        iv_view_size_switching = findViewById(R.id.iv_view_size_switching);
        // Sends this button's id to onControlClick; a tap on a shrunk video view sends the same
        // id, so the listener sees both as one request.
        iv_view_size_switching.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener.get() != null) {
                    mListener.get().onControlClick(v.getId());
                }
            }
        });
        // 语音小窗的背景可拖动，点一下由语音控制栏交给 onAudioLayoutClick 放大
        findViewById(R.id.ll_call_background).setOnTouchListener(new FloatTouchListener());

        mVideoViewList = new ArrayList<>();
        // Creates one view per slot, hidden until onMemberEnter gives it a user id; each view gets
        // a touch listener for the shrunk window and a click listener.
        for (int i = 0; i < MAX_USER; i++) {
            final TRTCVideoView videoView = new TRTCVideoView(context);
            videoView.setVisibility(View.GONE);
            videoView.setOnTouchListener(new FloatTouchListener());
            videoView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When shrunk, FloatTouchListener consumes the touch and calls performClick on
                    // a tap, which lands here; in full screen, TRTCVideoView's own touch handling
                    // produces the click.
                    if (!mFullScreen) {
                        // 小窗点一下恢复全屏
                        if (mListener.get() != null) {
                            mListener.get().onControlClick(R.id.iv_view_size_switching);
                        }
                    } else if (mUserEntered && !mIsAudio) {
                        // The control bar is offered only after the peer has answered a video
                        // call.
                        mVideoControlLayout.showAutoHideControlLayout();
                    }
                }
            });
            mVideoViewList.add(videoView);
            mLayout.addView(videoView);
        }
        // Sets the initial sizes: slot 0 full size and slot 1 the small top-right window.
        applyFloatLayout();
    }

    /**
     * 缩小后的浮窗：触摸交给监听者拖动窗口，没有移动的一次触摸当作点击
     */
    private class FloatTouchListener implements OnTouchListener {
        private float mDownX, mDownY;
        private boolean mMoved;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (mFullScreen) {
                // Returning false lets the view handle the touch itself, which keeps TRTCVideoView
                // dragging and normal clicks working in full screen.
                return false;
            }
            if (mListener.get() != null) {
                // Every event goes to the listener before the tap tracking below, so dragging and
                // the tap check see the same stream.
                mListener.get().onTouch(v, event);
            }
            int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = event.getRawX();
                    mDownY = event.getRawY();
                    mMoved = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (Math.abs(event.getRawX() - mDownX) > touchSlop || Math.abs(event.getRawY() - mDownY) > touchSlop) {
                        // Once set, mMoved stays true until the next DOWN, so coming back near the
                        // start point still does not count as a tap.
                        mMoved = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (!mMoved) {
                        v.performClick();
                    }
                    break;
                default:
                    break;
            }
            // Consumed while shrunk, so the view's own onTouchEvent never runs and its click comes
            // only from performClick.
            return true;
        }
    }

    /////////////////////////////////////////////////////////////////////////////////
    //
    //                      外部功能函数
    //
    /////////////////////////////////////////////////////////////////////////////////

    // 设置自己的 UserId，自己的画面在对方接听前全屏，接听后为悬浮小画面
    public void setUserId(String userId) {
        mSelfUserId = userId;
    }

    /**
     * 视频控制栏、语音控制栏和切换大小按钮的点击都交给 listener
     */
    public void setListener(ITRTCVideoViewLayoutListener listener) {
        mListener = new WeakReference<>(listener);
        // The control bars get the listener directly, not through the weak reference.
        mVideoControlLayout.setListener(listener);
        mAudioControlLayout.setListener(listener);
    }

    /**
     * 语音控制栏的点击转给 setOnAudioLayoutListener 设置的监听
     */
    public void setAudioListener() {
        // Must be called for setOnAudioLayoutListener to receive anything; the listener field is
        // read at click time, so the two can be called in either order.
        mAudioControlLayout.setOnAudioListener(new TRTCAudioControlLayout.OnAudioListener() {
            @Override
            public void onAudioClick(View v) {
                if (mOnAudioLayoutListener != null) {
                    mOnAudioLayoutListener.onAudioLayoutClick(v);
                }
            }
        });
    }

    public void setOnAudioLayoutListener(OnAudioLayoutListener listener) {
        mOnAudioLayoutListener = listener;
    }

    /**
     * 进房成功：自己的画面全屏显示，等待对方接听
     */
    public void onRoomEnter() {
        // Shows a view only when setUserId ran and onMemberEnter already bound that id.
        TXCloudVideoView selfView = getCloudVideoViewByUseId(mSelfUserId);
        if (selfView != null) {
            selfView.setVisibility(View.VISIBLE);
        }
        applyFloatLayout();
    }

    /**
     * 对方接听（视频）：显示视频控制栏并开始计时
     */
    public void onUserEnter() {
        mUserEntered = true;
        mVideoControlLayout.onUserEnter();
        // The guard inside means a repeat call or a later switchAudio keeps the running time
        // instead of restarting at zero.
        startTimeLengthCountDown();
    }

    /**
     * 切换为语音：隐藏视频画面和视频控制栏，显示语音控制栏
     */
    public void switchAudio() {
        mIsAudio = true;
        // Also marks the call answered, so the timer below starts even if onUserEnter never ran.
        mUserEntered = true;
        mLayout.setVisibility(View.GONE);
        mVideoControlLayout.hideControlLayout();
        iv_view_size_switching.setVisibility(View.GONE);
        frl_audio_all.setVisibility(View.VISIBLE);
        mAudioControlLayout.onUserEnter();
        // The audio bar's size follows the current float state, so switching while shrunk keeps
        // the small window.
        if (mFullScreen) {
            mAudioControlLayout.setMaxWindow();
        } else {
            mAudioControlLayout.setMinWindow();
        }
        startTimeLengthCountDown();
    }

    public void setAudioMin() {
        mAudioControlLayout.setMinWindow();
    }

    public void setAudioMax() {
        mAudioControlLayout.setMaxWindow();
    }

    /**
     * 浮窗大小变化：缩小后只留大画面（或语音小窗），放大后恢复小画面和按钮
     */
    public void onFloatingViewPatternsChange(boolean isFullScreen) {
        // Stored before the audio check, so a later switchAudio picks the right window size.
        mFullScreen = isFullScreen;
        if (mIsAudio) {
            return;
        }
        TXCloudVideoView bigView = mVideoViewList.get(0);
        for (int i = 1; i < mVideoViewList.size(); i++) {
            TXCloudVideoView videoView = mVideoViewList.get(i);
            // Small views show only in full screen and only when bound, so a shrunk window shows
            // just the big view.
            if (isFullScreen && !TextUtils.isEmpty(videoView.getUserId())) {
                videoView.setVisibility(View.VISIBLE);
            } else {
                videoView.setVisibility(View.GONE);
            }
        }
        // The big view is only ever shown here, never hidden, so an unbound slot 0 keeps its
        // current visibility.
        if (!TextUtils.isEmpty(bigView.getUserId())) {
            bigView.setVisibility(View.VISIBLE);
        }
        if (isFullScreen) {
            iv_view_size_switching.setVisibility(View.VISIBLE);
        } else {
            iv_view_size_switching.setVisibility(View.GONE);
            mVideoControlLayout.hideControlLayout();
        }
    }

    /**
     * 对方接听后，自己的画面改为悬浮小画面，对方的画面全屏
     */
    public void onDoMineView(String userId) {
        if (TextUtils.isEmpty(userId)) return;
        for (int i = 0; i < mVideoViewList.size(); i++) {
            TRTCVideoView videoView = mVideoViewList.get(i);
            // Acts only when that user sits in slot 0 and a second slot exists: [self, peer]
            // becomes [peer, self], the relayout makes the peer full size, and visibility is
            // refreshed.
            if (userId.equalsIgnoreCase(videoView.getUserId()) && i == 0 && mVideoViewList.size() > 1) {
                mVideoViewList.remove(0);
                mVideoViewList.add(videoView);
                applyFloatLayout();
                onFloatingViewPatternsChange(mFullScreen);
                break;
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////////
    //
    //                      视频画面的占用与释放
    //
    /////////////////////////////////////////////////////////////////////////////////

    /**
     * 有用户进入，返回他占用的画面；已经有画面的直接返回，没有空画面时返回 null
     */
    public TXCloudVideoView onMemberEnter(String userId) {
        Log.d(TAG, "onMemberEnter: userId = " + userId);
        if (TextUtils.isEmpty(userId)) return null;
        TXCloudVideoView videoView = getCloudVideoViewByUseId(userId);
        // Matching is case-insensitive, so a repeat entry with a differently cased id returns the
        // same view instead of taking a second slot.
        if (videoView != null) {
            return videoView;
        }
        videoView = getFreeCloudVideoView();
        if (videoView != null) {
            videoView.setUserId(userId);
            // When shrunk, only a view landing in slot 0 is shown; a new small view stays hidden
            // until onFloatingViewPatternsChange restores full screen.
            if (mFullScreen || videoView == mVideoViewList.get(0)) {
                videoView.setVisibility(View.VISIBLE);
            }
            // The relayout also resets every view's translation, so a dragged small window returns
            // to its corner.
            applyFloatLayout();
        }
        // Returns null when both slots are bound to other users.
        return videoView;
    }

    /**
     * 用户离开，释放他的画面
     */
    public void onMemberLeave(String userId) {
        Log.d(TAG, "onMemberLeave: userId = " + userId);
        for (TRTCVideoView videoView : mVideoViewList) {
            // This match is case-sensitive, unlike the lookups. The freed view keeps its list
            // position, so which slot is big does not change.
            if (videoView.getUserId() != null && videoView.getUserId().equals(userId)) {
                videoView.setUserId(null);
                videoView.setVisibility(View.GONE);
            }
        }
    }

    public TXCloudVideoView getCloudVideoViewByUseId(String userId) {
        for (TRTCVideoView videoView : mVideoViewList) {
            String tempUserID = videoView.getUserId();
            if (null != tempUserID && tempUserID.equalsIgnoreCase(userId)) {
                return videoView;
            }
        }
        return null;
    }

    public TXCloudVideoView getFreeCloudVideoView() {
        for (TRTCVideoView videoView : mVideoViewList) {
            // A null or empty id means free; scanning in list order fills slot 0 before the small
            // slot.
            if (TextUtils.isEmpty(videoView.getUserId())) {
                return videoView;
            }
        }
        return null;
    }

    /**
     * 第一个画面全屏固定，其余为右上角可拖动的小画面
     */
    private void applyFloatLayout() {
        // At density 3.0 this gives 270 by 480 pixels: 90 × 3 + 0.5 = 270.5, truncated to 270.
        int subWidth = dip2px(90);
        int subHeight = dip2px(160);
        for (int i = 0; i < mVideoViewList.size(); i++) {
            TRTCVideoView videoView = mVideoViewList.get(i);
            // Clears drag offsets, so every relayout puts each view back at its laid-out position.
            videoView.setTranslationX(0);
            videoView.setTranslationY(0);
            if (i == 0) {
                videoView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                videoView.setMoveable(false);
            } else {
                LayoutParams layoutParams = new LayoutParams(subWidth, subHeight);
                layoutParams.addRule(ALIGN_PARENT_RIGHT);
                layoutParams.addRule(ALIGN_PARENT_TOP);
                layoutParams.rightMargin = dip2px(10);
                layoutParams.topMargin = dip2px(60);
                videoView.setLayoutParams(layoutParams);
                videoView.setMoveable(true);
                mLayout.bringChildToFront(videoView);
            }
        }
    }

    private int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /////////////////////////////////////////////////////////////////////////////////
    //
    //                      通话计时与时长提醒
    //
    /////////////////////////////////////////////////////////////////////////////////

    /**
     * 接通后开始计时，已在计时则不重新开始
     */
    private void startTimeLengthCountDown() {
        // Only the first call starts the timer; mTimeLength goes back to zero only after
        // onDetachedFromWindow has cleared the runnable.
        if (mTimeLengthRunnable != null) {
            return;
        }
        mTimeLength = 0;
        mTimeLengthRunnable = new Runnable() {
            @Override
            public void run() {
                // The first tick lands one second after start, so the first time shown is 1000 ms;
                // after 60 ticks mTimeLength is 60000.
                mTimeLength += TIME_LENGTH_COUNT_DOWN;
                String time = TimeUtil.getTimeFromInt(mTimeLength);
                mVideoControlLayout.setTimeMessage(time);
                mAudioControlLayout.setTimeMessage(time);
                playTimeRemind(mTimeLength);
                // Re-posts itself for the next second; removeCallbacksAndMessages in
                // onDetachedFromWindow is what ends the loop.
                mMainHandler.postDelayed(mTimeLengthRunnable, TIME_LENGTH_COUNT_DOWN);
            }
        };
        mMainHandler.postDelayed(mTimeLengthRunnable, TIME_LENGTH_COUNT_DOWN);
    }

    /**
     * 到了设置的提醒分钟，依次播放该分钟的语音片段
     */
    private void playTimeRemind(long timeLength) {
        // Called every second with the elapsed milliseconds; null means there is no reminder for
        // this second.
        OnVideoTimeService mOnVideoTimeService = OnPlayFacory.getChatService(timeLength);
        if (mOnVideoTimeService != null) {
            // The callback must be set before onGetTime, because the services deliver their list
            // only when mOnNetCallback is non-null.
            mOnVideoTimeService.setOnNetCallback(new OnNetCallback() {
                @Override
                public void onSuccess(Object data) {
                    // Starts the clip chain at the first entry of the list the service built.
                    playRemind((List<OnLineVideoTime>) data, 0);
                }

                @Override
                public void onFail(String message) {

                }
            });
            mOnVideoTimeService.onGetTime();
        }
    }

    private void playRemind(final List<OnLineVideoTime> list, final int index) {
        // Releasing first means each new clip, or a new reminder, stops whatever was still
        // playing.
        releaseRemindPlayer();
        // End of the chain: for a two-clip list, index 2 stops here after the player has been
        // released.
        if (list == null || index >= list.size()) {
            return;
        }
        try {
            mRemindPlayer = new MediaPlayer();
            // fileName is a path inside the app's assets; the descriptor points into the package
            // file, so the offset and length are needed to read just that clip.
            AssetFileDescriptor fileDescriptor = getContext().getAssets().openFd(list.get(index).fileName);
            try {
                mRemindPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            } finally {
                // Closed right after setDataSource on both success and failure; the player has
                // already taken the descriptor by then.
                fileDescriptor.close();
            }
            // Prepares synchronously on the main thread; the completion listener is attached
            // before start so the next clip always follows.
            mRemindPlayer.prepare();
            mRemindPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playRemind(list, index + 1);
                }
            });
            mRemindPlayer.start();
        } catch (Exception ex) {
            // 片段打不开时跳过它
            playRemind(list, index + 1);
        }
    }

    private void releaseRemindPlayer() {
        if (mRemindPlayer != null) {
            try {
                // Release errors are ignored and the field is always cleared, so the next
                // playRemind always builds a fresh player.
                mRemindPlayer.release();
            } catch (Exception ex) {

            }
            mRemindPlayer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending tick, then clears the runnable so a later answer can start the timer
        // from zero again.
        mMainHandler.removeCallbacksAndMessages(null);
        mTimeLengthRunnable = null;
        releaseRemindPlayer();
        super.onDetachedFromWindow();
    }
}

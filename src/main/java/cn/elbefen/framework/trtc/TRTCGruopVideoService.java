/*
 * A started Service that runs a group video call in two overlay windows: a full call view and a
 * small draggable bar, both shown through WindowManager with parameters built in onCreate. A start
 * intent that carries a room id and a signature does several things in turn. It removes any
 * earlier views and starts a 60-second countdown. It then enters the room through the center
 * widget, wires the title, bottom and center callbacks, and registers with EventBus. From then on,
 * taps, app foreground events and invite events switch which of the two views is visible. Each
 * ending path leaves the room, sets isAllowVideoLine back to true on the stored UserInfo and calls
 * onDestroy. onDestroy unregisters, removes both windows and stops the service.
 */
package cn.elbefen.framework.trtc;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.data.ShowAgainEvent;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.util.ScaleUtils;
import cn.elbefen.declare.util.Textviews;
import cn.elbefen.framework.R;
import cn.elbefen.framework.dialog.VideoGeoupDialog;
import cn.elbefen.framework.event.AppStatusEvent;
import cn.elbefen.framework.view.groupvideo.TRTCGroupVideoButtom;
import cn.elbefen.framework.view.groupvideo.TRTCGroupVideoCenter;
import cn.elbefen.framework.view.groupvideo.TRTCGroupVideoTitle;
import cn.elbefen.uikit.utils.CommonUtil;

import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.modules.info.GroupVideo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TRTCGruopVideoService extends Service {

    /**
     * Both managers come from the same system service; windowManager holds the full call view and
     * windowManager1 holds the small bar.
     */
    private WindowManager windowManager;
    private WindowManager windowManager1;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Parameters for the small bar; its x and y change while the bar is dragged.
     */
    private WindowManager.LayoutParams layoutParams1;
    private View displayView;
    private View displayViewOut;
    /**
     * Raw screen position of the first ACTION_DOWN of the current gesture; ACTION_UP compares
     * against it to tell a drag from a tap.
     */
    private int firstDownX;
    private int firstDownY;
    /**
     * Last seen pointer position; each ACTION_MOVE measures its step from here.
     */
    private int x;
    private int y;
    /**
     * True between gestures, so that only the first ACTION_DOWN of a gesture sets firstDownX and
     * firstDownY.
     */
    private boolean isFirstDown=true;

    /**
     * Foreground state from the most recent AppStatusEvent.
     */
    private boolean isFront = false;
    /**
     * Whether an AppStatusEvent has arrived since the last start command; OnOut ignores isFront
     * until one has.
     */
    private boolean exeAppStatusEvent = false;


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Cleared on every start so that a foreground state reported before this start does not
        // steer OnOut.
        exeAppStatusEvent = false;
        initWidget(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    private TRTCGroupVideoTitle mTRTCGroupVideoTitle;
    private TRTCGroupVideoCenter mTRTCGroupVideoCenter;
    private TRTCGroupVideoButtom mTRTCGroupVideoButtom;
    /**
     * 加载
     */
    private void initWidget(Intent intent) {

        // A null intent does nothing, and neither does an intent whose id or signature is empty by
        // Textviews.isNull; any windows already shown stay as they are.
        if (intent != null) {
            String mImId = "";
            String mSign = "";
            if (intent != null) {
                mImId = intent.getStringExtra("KEY_SDK_SY_USER_ROOMID");
                mSign = intent.getStringExtra("KEY_SDK_SY_USER_LIVESIG");

            }

            if (!Textviews.isNull(mImId) && !Textviews.isNull(mSign)) {

                // Cancels the countdown and removes the windows of a previous start; removal
                // failures, such as views that onDestroy already removed, are ignored.
                cancelCallingCountDown();
                if (displayView != null) {
                    try {
                        windowManager.removeView(displayView);
                    } catch (Exception e) {
                    }
                    try {
                        windowManager1.removeView(displayViewOut);
                    } catch (Exception e) {
                    }
                }
                /**添加倒计时**/
                //创建一个1分钟、每秒回调一次的倒计时
                mCallingCountDownTimer = new CallingCountDownTimer(60 * 1000, 1000);
                // 60000 ms with a 1000 ms interval; onTick is empty, so only onFinish matters, and
                // onjoin cancels the timer before it fires.
                mCallingCountDownTimer.start();
                //开启小窗口初始化数据
                LayoutInflater layoutInflater = LayoutInflater.from(this);
                // Inflated without a parent because each view becomes the root of its own overlay
                // window.
                displayView = layoutInflater.inflate(R.layout.activity_trtc_group, null);
                displayViewOut = layoutInflater.inflate(R.layout.activity_trtc_group_out, null);

                mTRTCGroupVideoTitle = (TRTCGroupVideoTitle) displayView.findViewById(R.id.mTRTCGroupVideoTitle);
                mTRTCGroupVideoCenter = (TRTCGroupVideoCenter) displayView.findViewById(R.id.mTRTCGroupVideoCenter);
                mTRTCGroupVideoButtom = (TRTCGroupVideoButtom) displayView.findViewById(R.id.mTRTCGroupVideoButtom);
                /**加入小窗口视频聊天**/

                Log.d("当前的IMid112", "" + mImId);
                // Joins the call room with the id and signature taken from the intent.
                mTRTCGroupVideoCenter.enterRoom(mImId,mSign);
                /**返回全屏**/
                mTRTCGroupVideoTitle.setOnVideoListener(new TRTCGroupVideoTitle.OnVideoListener() {
                    @Override
                    public void OnOut() {
                        // Before any AppStatusEvent the call always shrinks to the small bar;
                        // after one, it shrinks only while the app is in front and otherwise hides
                        // both views.
                        if (!exeAppStatusEvent) {
                            displayViewOut.setVisibility(View.VISIBLE);
                            displayView.setVisibility(View.GONE);
                        } else {
                            if (isFront) {
                                displayViewOut.setVisibility(View.VISIBLE);
                                displayView.setVisibility(View.GONE);
                            } else {
                                displayViewOut.setVisibility(View.GONE);
                                displayView.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void OnInvite() {

                        // Hides both views and replaces UserInfo.joinList with the members in the
                        // center's join map, then opens member selection for the user's group; the
                        // full view returns on MSG_TRTC_INVATE_SUCCESS.
                        displayViewOut.setVisibility(View.GONE);
                        displayView.setVisibility(View.GONE);

                        //呼出邀请界面

                        UserInfo mUserinfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();

                        mUserinfo.joinList.clear();
                        mUserinfo.joinList.addAll(mTRTCGroupVideoCenter.getJoinMap().values());
                        ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserinfo);
                        ApplicationImpl.getIApplication().getPackageInfo().openSelectMember(getApplicationContext(),mUserinfo.groupId);
                    }
                });
                /**滑动全屏视频**/
                displayViewOut.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        // Drags the small bar. Example: with x at 100, a move to 130 gives movedX
                        // 30, so layoutParams1.x grows by 30 and the window follows the finger.
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                x = (int) event.getRawX();
                                y = (int) event.getRawY();
                                if (isFirstDown) {
                                    isFirstDown=false;
                                    firstDownX=x;
                                    firstDownY=y;
                                }
                                break;
                            case MotionEvent.ACTION_MOVE:
                                // 手指移动的时候更新小悬浮窗的位置
                                int nowX = (int) event.getRawX();
                                int nowY = (int) event.getRawY();
                                int movedX = nowX - x;
                                int movedY = nowY - y;
                                x = nowX;
                                y = nowY;
                                layoutParams1.x = layoutParams1.x + movedX;
                                layoutParams1.y = layoutParams1.y + movedY;
                                // 更新悬浮窗控件布局
                                windowManager1.updateViewLayout(displayViewOut, layoutParams1);
                                break;
                            case MotionEvent.ACTION_UP:
                                isFirstDown=true;
                                // A gesture counts as a drag when the last position is more than 8
                                // px from the first down point on either axis. Example: down at
                                // (50,50) and last move at (55,60) gives dy 10, so the event is
                                // consumed and no click fires. Smaller movements return false, so
                                // the click listener expands the call.
                                if (Math.abs(x - firstDownX ) > 8 || Math.abs(y-firstDownY ) > 8) {
                                    return true;
                                } else {
                                    return false;
                                }
                            default:
                                break;
                        }

                        // DOWN and MOVE are not consumed, so the view's own click detection keeps
                        // receiving the gesture.
                        return false;
                    }
                });
                /**点击小窗口视频**/
                displayViewOut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // A tap on the small bar brings back the full call view.
                        displayViewOut.setVisibility(View.GONE);
                        displayView.setVisibility(View.VISIBLE);
                    }
                });
                // When windowManager is null, no window is added and the bottom callbacks,
                // EventBus registration and center callbacks are all skipped.
                if (windowManager == null) {

                } else {
                    /**显示界面**/
                    windowManager.addView(displayView, layoutParams);
                    windowManager1.addView(displayViewOut, layoutParams1);
                    displayViewOut.setVisibility(View.GONE);
                    displayView.setVisibility(View.VISIBLE);

                    /**底部事件的方法**/
                    mTRTCGroupVideoButtom.setOnClickButtom(new TRTCGroupVideoButtom.OnClickButtom() {
                        @Override
                        public void OnClickCancle() {

                            // Posts the finish notice before leaving the room, then clears the
                            // call-busy flag and tears down the windows.
                            EventBus.getDefault().post(new NotifyEvent("MSG_TRTC_FINICH_HOME", ""));
                            mTRTCGroupVideoCenter.outRoom();

                            UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                            userInfo.isAllowVideoLine = true;
                            ApplicationImpl.getIApplication().getLoginService().setUserInfo(userInfo);
                            cancelCallingCountDown();
                            onDestroy();
                        }

                        @Override
                        public void OnClickVoice(boolean type) {
                            // The voice and camera toggles pass their flag straight to the center
                            // widget.
                            mTRTCGroupVideoCenter.setMuteLoacation(type);

                        }

                        @Override
                        public void OnClickLouudpeadker(boolean type) {


                        }

                        @Override
                        public void onClickSwitch() {
                            mTRTCGroupVideoCenter.switchCamera();
                        }

                        @Override
                        public void OnClickCamera(boolean type) {
                            mTRTCGroupVideoCenter.setVideo(type);
                        }
                    });



                    /**事件监听**/
                    try {
                        // EventBus throws if this service is already registered, as on a second
                        // start command; the exception is ignored so setup continues.
                        EventBus.getDefault().register(this);
                    } catch (Exception e) {

                    }
                    mTRTCGroupVideoCenter.setOnOutListener(new TRTCGroupVideoCenter.OnOutListener() {
                        @Override
                        public void onOUnt() {
                            // Called by the center widget when the call ends on its side; it
                            // follows the same teardown as hanging up.
                            mTRTCGroupVideoCenter.outRoom();

                            onDestroy();
                            //更新当前状态
                            UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                            userInfo.isAllowVideoLine = true;
                            ApplicationImpl.getIApplication().getLoginService().setUserInfo(userInfo);
                            cancelCallingCountDown();
                        }

                        @Override
                        public void onjoin() {
                            // Someone joined, so the countdown is stopped and the no-answer dialog
                            // never appears.
                            cancelCallingCountDown();

                        }
                    });
                }

            }

        }

    }

    CallingCountDownTimer mCallingCountDownTimer;
    /**
     * The field is nulled after cancelling, so a repeated call does nothing.
     */
    public void cancelCallingCountDown() {
        /**取消倒计时**/
        if (mCallingCountDownTimer != null) {
            mCallingCountDownTimer.cancel();
            mCallingCountDownTimer = null;
        }
    }
    /**
     * 定时器
     */
    public class CallingCountDownTimer extends CountDownTimer {

        //millisInFuture :倒计时的时长
        //countDownInterval：多长时间执行一次
        public CallingCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {


            // A dialog needs the activity held in CommonUtil.activity; when it is null, the timer
            // ends silently and the call goes on.
            if (CommonUtil.activity != null) {
                displayViewOut.setVisibility(View.VISIBLE);
                displayView.setVisibility(View.GONE);

                VideoGeoupDialog mVideoGeoupDialog = new VideoGeoupDialog(CommonUtil.activity, "");
                if (mVideoGeoupDialog != null) {
                    if (!mVideoGeoupDialog.isShowing()) {
                        mVideoGeoupDialog.setOnDeleteListener(new VideoGeoupDialog.OnButtomSureDeleteListener() {
                            @Override
                            public void onCancle() {
                                // Leaving from the dialog takes the same teardown steps as the
                                // other ending paths.
                                mVideoGeoupDialog.dismiss();
                                //停止访问
                                mTRTCGroupVideoCenter.outRoom();
                                onDestroy();
                                //更新当前状态
                                UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                                userInfo.isAllowVideoLine = true;
                                ApplicationImpl.getIApplication().getLoginService().setUserInfo(userInfo);
                            }

                            @Override
                            public void onSure() {
                                // Staying cancels the countdown and restores the full view that
                                // was shrunk above.
                                mVideoGeoupDialog.dismiss();
                                cancelCallingCountDown();

                                displayViewOut.setVisibility(View.GONE);
                                displayView.setVisibility(View.VISIBLE);
                            }
                        });
                        mVideoGeoupDialog.show();
                    }
                }
            }
        }
    }
    @Subscribe
    public void onAppStatusEvent(AppStatusEvent appStatusEvent) {
        // In front with the full view hidden, the small bar is shown. In every other case both
        // views are hidden, including in front with the full view visible.
        exeAppStatusEvent = true;
        isFront = appStatusEvent.isFront;
        if (displayViewOut != null && displayView != null) {
            if (isFront && displayView.getVisibility() == View.GONE) {
                //如果flag是true，弹出窗口，合并窗口
                displayViewOut.setVisibility(View.VISIBLE);
            } else {
                displayViewOut.setVisibility(View.GONE);
                displayView.setVisibility(View.GONE);
            }
        }
    }
    @Subscribe
    public void onShowAgainEvent(ShowAgainEvent event) {
        /**展示悬浮框**/
        if (displayView != null) {
            // Only the full view is shown; the small bar keeps its current visibility.
            displayView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 接收事件消息
     */
    @Subscribe
    public void onEventMainThread(NotifyEvent event) {
        /**强制结束视频聊天**/
        if ("MSG_TRTC_LIVE_STATE_CHANGE".equals(event.getMsg())) {
            // Payload is a JSON string parsed into GroupVideo; a missing widget or any null level
            // of content and info stops handling.
            if (mTRTCGroupVideoCenter == null) {
                return;
            }
            String json = (String) event.getContext();
            GroupVideo mGroupVideo = new Gson().fromJson(json, GroupVideo.class);
            if (mGroupVideo == null) {
                return;
            }
            GroupVideo.VideoMember mVideoMember = mGroupVideo.content;
            if (mVideoMember == null) {
                return;
            }
            GroupVideo.Info mInfo = mVideoMember.info;
            if (mInfo == null) {
                return;
            }
            if (!Textviews.isNull(mInfo.doctor)) {
                if (mInfo.doctor.equals("已取消")) {
                    // The call ends only when the doctor field holds the cancel marker and the
                    // center widget reports at most one current person.
                    if(mTRTCGroupVideoCenter.mCurrentPersion()<=1){
                        onDestroy();
                        if (mTRTCGroupVideoCenter != null) {
                            mTRTCGroupVideoCenter.outRoom();
                        }
                        UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                        userInfo.isAllowVideoLine = true;
                        ApplicationImpl.getIApplication().getLoginService().setUserInfo(userInfo);
                        cancelCallingCountDown();
                    }

                }
            }
        }

        // Failing to enter the room runs the full teardown.
        if ("MSG_TRTC_LIVE_ENTER_FAIL".equals(event.getMsg())) {
            onDestroy();
            if (mTRTCGroupVideoCenter != null) {
                mTRTCGroupVideoCenter.outRoom();
            }
            UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
            userInfo.isAllowVideoLine = true;
            ApplicationImpl.getIApplication().getLoginService().setUserInfo(userInfo);
            cancelCallingCountDown();
        }
        /**邀请成功**/
        if ("MSG_TRTC_INVATE_SUCCESS".equals(event.getMsg())) {
            // Restores the full view that OnInvite hid when member selection opened.
            displayViewOut.setVisibility(View.GONE);
            displayView.setVisibility(View.VISIBLE);
        }

    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Same system service as above, kept in a second field for the small bar.
        windowManager1 = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // On API 26 and above, app overlays must use TYPE_APPLICATION_OVERLAY; earlier levels use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // 不能抢占焦点
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        layoutParams.windowAnimations = 0;
        layoutParams1 = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams1.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams1.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams1.format = PixelFormat.TRANSLUCENT;
        layoutParams1.gravity = Gravity.LEFT | Gravity.TOP;
        // 不能抢占焦点
        layoutParams1.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        layoutParams1.windowAnimations = 0;

        // Only the small bar gets an explicit 200 by 60 dp size; the full view keeps the
        // MATCH_PARENT defaults of the no-argument LayoutParams.
        layoutParams1.width = ScaleUtils.dip2px(getApplicationContext(),200);
        layoutParams1.height = ScaleUtils.dip2px(getApplicationContext(),60);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All steps share one try, so an exception in any of them, such as removing a view that is
        // not attached, skips the remaining steps including stopSelf.
        try {
            EventBus.getDefault().unregister(this);
            //隐藏悬浮框
            if (displayView != null) {
                displayView.setVisibility(View.GONE);
            }
            if (displayViewOut != null) {
                displayViewOut.setVisibility(View.GONE);
            }
            if (windowManager != null) {
                windowManager.removeView(displayView);
            }
            if (windowManager1 != null) {
                windowManager1.removeView(displayViewOut);
            }
            // Stops the service when teardown is reached from one of the call-ending callbacks.
            stopSelf();
        } catch (Exception e) {
        }

    }

}

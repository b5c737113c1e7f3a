/*
 * Shows an incoming group video call as a top-anchored dialog that loops a ringtone and runs a
 * 60-second timer. Declining stops the ring and reports LIVE_STATE_REFUSE through outRoom, and a
 * timeout reports LIVE_STATE_CANCEL through cancelRoomOnTimeout. Answering checks permissions and
 * logs in to IM. It then fetches a live signature and the group's nicknames, saves them with the
 * room id into the logged-in UserInfo, and starts TRTCGruopVideoService. The static
 * mGroupVideoDialog holds the instance built by getSingleton, and these paths set it back to null
 * so a later call builds a new dialog. Callers learn the outcome through onDialogShowListener.
 */
package cn.elbefen.core.View.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

import cn.elbefen.core.Net.Request.CreateLiveSessionRequest;
import cn.elbefen.core.R;
import cn.elbefen.declare.util.CheckPermissionUtil;
import cn.elbefen.core.netmodel.message.factory.OnMessageEnum;
import cn.elbefen.core.netmodel.message.factory.OnMessageFacory;
import cn.elbefen.declare.api.iAppPackageInfo;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;
import cn.elbefen.framework.trtc.TRTCGruopVideoService;
import cn.elbefen.framework.trtc.net.ChangeLiveStateRequest;
import cn.elbefen.framework.trtc.net.TRTCVideoUtil;
import cn.elbefen.framework.view.ChatRefuseDialog;
import cn.elbefen.framework.view.groupvideo.TRTCGroupCallIn;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.info.GroupVideo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.Map;

/**
 * Incoming group video call dialog pinned to the top of the window. It rings and counts down until
 * the user declines, answers or the timer runs out. While it is open, one instance is kept in
 * mGroupVideoDialog.
 */
public class GroupVideoDialog extends Dialog {
    /**
     * Incoming call payload; onCreate reads content.info from it for the title, the group id and
     * the room id.
     */
    private GroupVideo mGroupVideo;
    /**
     * Cast to Activity when the call is answered, so the dialog must be built with an Activity
     * context.
     */
    private Context mContext;
    /*
     *取消
     */
    public static int LIVE_STATE_CANCEL = 1;
    /*
     *拒绝
     */
    public static int LIVE_STATE_REFUSE = 2;

    /*
     *结束
     */
    public static int LIVE_STATE_END = 3;

    /*
     *开始
     */
    public static int LIVE_STATE_START = 4;
    /*
     *等待
     */
    public static int LIVE_STATE_WAITING = 5;
    /*
     *医助无接听状态
     */
    public static int LIVE_STATE_NO_RESPONSE = -1;
    /**
     * Loops the ringtone from onCreate until releaseMediaPlayer stops it and sets it to null.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Null means the next getSingleton builds a fresh dialog. It is volatile so the unsynchronized
     * first check sees writes made on other threads.
     */
    public static volatile GroupVideoDialog mGroupVideoDialog = null;
    /**
     * Sixty-second timer started in onCreate; releaseMediaPlayer cancels it and clears this field.
     */
    CallingCountDownTimer mCallingCountDownTimer;
    public void setonDialogShowListener(onDialogShowListener onDialogShowListener) {
        monDialogShowListener = onDialogShowListener;
    }

    private GroupVideoDialog(Context context, GroupVideo groupVideo) {
        super(context, R.style.QuickDialog);
        this.mContext = context;
        mGroupVideo = groupVideo;

    }

    /**
     * While an instance is held, it is returned and the given context and GroupVideo are ignored,
     * so a second incoming call gets the first dialog back. The lock on ChatRefuseDialog.class is
     * taken only when the field is null.
     */
    public static GroupVideoDialog getSingleton(Context context, GroupVideo groupVideo) {
        if (mGroupVideoDialog == null) {
            synchronized (ChatRefuseDialog.class) {
                if (mGroupVideoDialog == null) {
                    mGroupVideoDialog = new GroupVideoDialog(context, groupVideo);
                }
            }
        }
        return mGroupVideoDialog;
    }

    /**
     * Optional, and every call site checks it for null. onSuccess fires on answer, after the
     * nickname step, and also on timeout; onDiss fires on decline.
     */
    public onDialogShowListener monDialogShowListener;

    public interface onDialogShowListener {
        void onSuccess();

        void onDiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_group_video);
        // 60 * 1000 ms in total with 1000 ms ticks. Only onFinish does work, so the call times out
        // after one minute unless releaseMediaPlayer cancels the timer first.
        mCallingCountDownTimer = new CallingCountDownTimer(60 * 1000, 1000);
        mCallingCountDownTimer.start();
        // Zero padding and TOP gravity pin the dialog to the top edge. Because neither outside
        // touches nor the back key can close it, it ends only through the call-in view's buttons
        // or the timer.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.TOP;
        getWindow().setAttributes(attributes);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        mTRTCGroupCallIn = findViewById(R.id.mTRTCGroupCallIn);
        // Any failure while loading or starting the asset is swallowed, so the dialog still shows,
        // just without sound. The asset descriptor is closed once the player has been given it.
        try {
            mMediaPlayer = new MediaPlayer();
            AssetFileDescriptor file = getContext().getAssets().openFd("trtc_calling.wav");
            mMediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            file.close();
            mMediaPlayer.prepare();
            mMediaPlayer.setLooping(true);
            mMediaPlayer.start();
        } catch (Exception e) {

        }
        // With no content, no listener is set on the call-in view, so the dialog can close only
        // through the timer.
        GroupVideo.VideoMember mVideoMember = mGroupVideo.content;
        if (mVideoMember != null) {
            GroupVideo.Info mInfo = mVideoMember.info;
            mTRTCGroupCallIn.setNameTitle(mInfo);
            mTRTCGroupCallIn.setOnDialogListener(new TRTCGroupCallIn.OnDialogListener() {
                @Override
                public void onCancle() {
                    // Stops the ring and the timer first so onFinish cannot fire after a decline.
                    // It then reports the refusal against the room id currently saved in UserInfo.
                    releaseMediaPlayer();
                    dismiss();
                    outRoom();
                    // Cleared here too, because releaseMediaPlayer clears it only while a player
                    // still exists.
                    mGroupVideoDialog = null;
                    if (monDialogShowListener != null) {
                        monDialogShowListener.onDiss();
                    }

                }

                @Override
                public void onCallIn() {
                    // The ring and the timer stop before the permission checks, so a dialog left
                    // open by a failed check no longer times out.
                    releaseMediaPlayer();
                    boolean bAlbum = CheckPermissionUtil.checkAlbumPermission((Activity) mContext);
                    boolean bCamera = CheckPermissionUtil.checkCameraPermission((Activity) mContext);
                    boolean bOverlays = CheckPermissionUtil.checkDrawOverlays((Activity) mContext);
                    // If the album, camera or overlay permission is missing, the dialog stays
                    // open. The instance is put back because releaseMediaPlayer may have just
                    // cleared it, and this keeps getSingleton returning this dialog.
                    if (!bAlbum || !bCamera || !bOverlays) {
                        mGroupVideoDialog = GroupVideoDialog.this;
                        return;
                    }
                    // 登录 IM 后获取群通话所需参数
                    UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                    // IM login uses the account id and signature of the logged-in UserInfo. On
                    // failure only the error text is toasted and the dialog stays open.
                    TIMManager.getInstance().login(mUserInfo.docAccountId, mUserInfo.imSig, new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {
                            ToastUtil.toastLongMessage(s);
                        }

                        @Override
                        public void onSuccess() {
                            //向业务侧拉liveSig
                            CreateLiveSessionRequest request = new CreateLiveSessionRequest(true, "", mInfo.groupId, mUserInfo.docAccountId);
                            request.operator = 1;
                            // If the factory returns no service, nothing further happens and the
                            // dialog stays open.
                            final OnNetWorkService mOnNetWorkService = OnMessageFacory.getChatService(OnMessageEnum.MESSAGE_GROUP_SIGLE_VIDEO.getNameType());
                            if (mOnNetWorkService != null) {
                                mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                                    @Override
                                    public void onSuccess(Object entity) {
                                        // The response's toString becomes the live signature that
                                        // is saved and passed to the video service.
                                        final String liveSig = entity.toString();
                                        iAppPackageInfo miAppPackageInfo = ApplicationImpl.getIApplication().getPackageInfo();
                                        // With no package info, the nickname step and the
                                        // dismissal are both skipped.
                                        if (miAppPackageInfo != null) {
                                            //获取IM群成员昵称
                                            miAppPackageInfo.getImNickName(mInfo.groupId, new IBaseCallBack() {
                                                @Override
                                                public void onSuccess(Object groupNickName) {
                                                    Map<String, String> groupVidepName = (Map<String, String>) groupNickName;
                                                    // The map is cleared before it is filled, so
                                                    // nicknames from an earlier group do not carry over;
                                                    // a null result leaves it empty.
                                                    mUserInfo.nickNameMap.clear();
                                                    if (groupVidepName != null) {
                                                        mUserInfo.nickNameMap.putAll(groupVidepName);
                                                    }
                                                    Log.d("当前的名称是", mUserInfo.nickNameMap + "====");
                                                    // A null nickname result skips saving the room data
                                                    // and starting the service, but the listener still
                                                    // gets onSuccess and the dialog still closes.
                                                    if (groupVidepName != null) {
                                                        // isAllowVideoLine is cleared here; outRoom and
                                                        // cancelRoomOnTimeout set it back to true. The room id stored
                                                        // here is the one those methods report against
                                                        // later.
                                                        mUserInfo.isAllowVideoLine = false;
                                                        mUserInfo.liveSig = liveSig;
                                                        mUserInfo.mRoomID = mInfo.roomId;
                                                        mUserInfo.groupId = mInfo.groupId;

                                                        //缓存用户信息
                                                        ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);
                                                        // 开启群视频会话
                                                        Intent intent = new Intent(ApplicationImpl.getAppContext(), TRTCGruopVideoService.class);
                                                        intent.putExtra("KEY_SDK_SY_USER_ROOMID", mInfo.roomId);
                                                        intent.putExtra("KEY_SDK_SY_USER_LIVESIG", liveSig);
                                                        ApplicationImpl.getAppContext().startService(intent);
                                                        Log.d("当前的IMid111", mInfo.roomId + "");
                                                    }
                                                    if (monDialogShowListener != null) {
                                                        monDialogShowListener.onSuccess();
                                                    }

                                                    mGroupVideoDialog = null;
                                                    dismiss();
                                                }

                                                @Override
                                                public void onError(String module, int errId, String errMsg) {
                                                    // On a nickname failure the dialog only closes.
                                                    // mGroupVideoDialog keeps its value and no listener
                                                    // is called.
                                                    dismiss();
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onFail(String msg) {
                                        com.tencent.qcloud.ugckit.utils.ToastUtil.toastLongMessage(msg);
                                    }
                                });
                                // A GET keyed by the account id; its result arrives in the
                                // callback set just above.
                                mOnNetWorkService.onRequestGet(mUserInfo.docAccountId);
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("执行在这里", "99999");

    }

    private TRTCGroupCallIn mTRTCGroupCallIn;

    /**
     * All of the work sits behind the player null check, so a second call does nothing. The timer
     * cancel and the singleton reset run only when a player still exists. Exceptions from stop or
     * release are swallowed.
     */
    private void releaseMediaPlayer() {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
                if (mCallingCountDownTimer != null) {
                    mCallingCountDownTimer.cancel();
                    mCallingCountDownTimer = null;
                    mGroupVideoDialog = null;
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Ticks are ignored; only onFinish acts.
     */
    public class CallingCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public CallingCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // A timeout counts as unanswered. The dialog closes, the ring stops, onSuccess is
            // reported and cancelRoomOnTimeout sends LIVE_STATE_CANCEL.
            dismiss();

            releaseMediaPlayer();
            if (monDialogShowListener != null) {
                monDialogShowListener.onSuccess();
            }


            cancelRoomOnTimeout();

        }
    }

    /**
     * Marks the user free for a new video line and saves that to the login service. It then sends
     * LIVE_STATE_REFUSE for the saved account and room id, and both request callbacks ignore the
     * result.
     */
    public void outRoom() {
        final UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        mUserInfo.isAllowVideoLine = true;
        ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);

        ChangeLiveStateRequest mChangeLiveStateRequest = new ChangeLiveStateRequest(mUserInfo.docAccountId, mUserInfo.mRoomID, LIVE_STATE_REFUSE);
        mChangeLiveStateRequest.operateType = 1;
        TRTCVideoUtil.multiPersonDisconnectedLive(mChangeLiveStateRequest, new IBaseCallBack<Object>() {
            @Override
            public void onSuccess(Object entity) {

            }

            @Override
            public void onError(String module, int errId, String errMsg) {

            }
        });
    }

    /**
     * Follows the same steps as outRoom, but sends LIVE_STATE_CANCEL (1) instead of
     * LIVE_STATE_REFUSE (2).
     */
    public void cancelRoomOnTimeout() {
        final UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        mUserInfo.isAllowVideoLine = true;
        ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);

        ChangeLiveStateRequest mChangeLiveStateRequest = new ChangeLiveStateRequest(mUserInfo.docAccountId, mUserInfo.mRoomID, LIVE_STATE_CANCEL);
        mChangeLiveStateRequest.operateType = 1;
        TRTCVideoUtil.multiPersonDisconnectedLive(mChangeLiveStateRequest, new IBaseCallBack<Object>() {
            @Override
            public void onSuccess(Object entity) {

            }

            @Override
            public void onError(String module, int errId, String errMsg) {

            }
        });
    }
}

/*
 * Runs the host's side of a live broadcast: camera preview, pushing the stream to an RTMP URL, a
 * periodic viewer count, and ending the live. Construction inflates the layout and starts a
 * 10-second poll. One of the setRtmpURL overloads must then supply the stream data; it starts
 * preview and pushing and tells the server the live has started. The exit button and onBack both
 * go through playOut. With a network it asks for confirmation, then stops the pusher and calls
 * endLive, and both server replies finish the host activity. onDestroy cancels the poll. The host
 * context must be a MyVideoOnLinePlay, because it is cast on every exit path.
 */
package cn.elbefen.core.View.home.video;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.belretra.demo.WBH5FaceVerifySDK;
import cn.elbefen.core.Activity.MyVideoOnLinePlay;
import cn.elbefen.core.Activity.VideoOnLineCompleteActivity;
import cn.elbefen.core.Module.Adapter.VideoHistory;
import cn.elbefen.core.R;
import cn.elbefen.core.Utils.Net.VideoOnLineUtils;
import cn.elbefen.core.View.dialog.SureDialog;
import cn.elbefen.core.inter.IOnKeyDownListener;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.uikit.utils.LoadImageUtils;

import com.tencent.qcloud.tim.uikit.modules.SystemCusTomMessage;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class MyVideoOnLinePlayLayout extends FrameLayout implements View.OnClickListener, IOnKeyDownListener {
    /**
     * Trimmed before it is passed to startPusher.
     */
    private String rtmpURL = "";
    private TXLivePushConfig mLivePushConfig;
    private TXLivePusher mLivePusher;

    private ImageView iv_video_play_out;
    private ImageView iv_video_switch_camer;
    private ImageView iv_video_online_play;
    private TextView tv_video_name, tv_video_look_persons;

    private TXCloudVideoView pusher_tx_cloud_view;

    private SureDialog mSureDialog;
    private String liveID;

    private VideoHistory mVideoHistory;
    /**
     * Set when the end is confirmed, so repeated confirmations cannot stop the pusher or call
     * endLive twice. Cancelling the dialog or either endLive reply resets it.
     */
    private boolean isClickFinishLive = false;

    /**
     * Drives the viewer-count poll started in initWidget. Its callbacks are removed in
     * onDestroy.
     */
    private Handler mHandler = new Handler();

    public MyVideoOnLinePlayLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public MyVideoOnLinePlayLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public MyVideoOnLinePlayLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    /**
     * Takes the push URL and live id from the VideoHistory and rounds the avatar with radius 45.
     * Pushing starts in initConfig before the server is told the live has started in getDate.
     */
    public void setRtmpURL(Context context, VideoHistory mVideoHistory) {
        this.rtmpURL = mVideoHistory.pushStreamUrl;
        this.liveID = mVideoHistory.id;
        this.mVideoHistory = mVideoHistory;
        initConfig(context);
        tv_video_name.setText(mVideoHistory.doctorName);
        LoadImageUtils.LoadImageInRadius(iv_video_online_play, mVideoHistory.doctorFaceUrl, 45, R.drawable.bg_video_list);
        getDate();
    }

    /**
     * Builds mVideoHistory from the given values, with liveModel 0 and no live room, since
     * initConfig and the viewer-count poll both read it.
     */
    public void setRtmpURL(Context context, String rtmpURL, String name, String url, String liveID) {
        this.rtmpURL = rtmpURL;
        this.liveID = liveID;
        this.mVideoHistory = new VideoHistory();
        mVideoHistory.pushStreamUrl = rtmpURL;
        mVideoHistory.id = liveID;
        mVideoHistory.doctorName = name;
        mVideoHistory.doctorFaceUrl = url;
        initConfig(context);
        tv_video_name.setText(name);
        LoadImageUtils.LoadImageInRadius(iv_video_online_play, url, 40, R.drawable.bg_video_list);
        getDate();
    }

    /**
     * Only the exit and camera-switch icons get click handling. The viewer-count poll starts here,
     * so a setRtmpURL overload must run before its first tick 10 seconds later, because
     * getLivePerson reads mVideoHistory.
     */
    public void initWidget(Context context) {
        inflate(context, R.layout.layout_video_online_play, this);
        pusher_tx_cloud_view = findViewById(R.id.pusher_tx_cloud_view);
        iv_video_switch_camer = findViewById(R.id.iv_video_switch_camer);
        iv_video_play_out = findViewById(R.id.iv_video_play_out);
        iv_video_online_play = findViewById(R.id.iv_video_online_play);
        tv_video_name = findViewById(R.id.tv_video_name);
        tv_video_look_persons = findViewById(R.id.tv_video_look_persons);

        iv_video_play_out.setOnClickListener(this);
        iv_video_switch_camer.setOnClickListener(this);

        updatePerson();

    }

    /**
     * Needs mVideoHistory set, since liveModel 0 picks home orientation 0 and any other value
     * picks 1. Preview starts on pusher_tx_cloud_view before pushing begins. Only a result of -5
     * is examined.
     */
    public void initConfig(Context context) {
        Log.d("当前推流URL", rtmpURL);
        mLivePushConfig = new TXLivePushConfig();
        if (mVideoHistory.liveModel == 0) {
            mLivePushConfig.setHomeOrientation(0);//横屏模式
        } else {
            mLivePushConfig.setHomeOrientation(1);//竖屏模式
        }
        mLivePusher = new TXLivePusher(context);
        mLivePusher.setConfig(mLivePushConfig);
        mLivePusher.startCameraPreview(pusher_tx_cloud_view);
        int startResult = mLivePusher.startPusher(rtmpURL.trim());
        // -5: license check failed
        if (startResult == -5) {
            Log.i("MyVideoOnLinePlayLayout", "startRTMPPush: license 校验失败");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_video_play_out) {
            playOut();
        }

        if (v.getId() == R.id.iv_video_switch_camer) {
            mLivePusher.switchCamera();
        }
    }

    /**
     * 停止推流
     */
    public void playOut() {
        // With no network the pusher and preview stop and the screen closes directly, without
        // telling the server the live has ended.
        if (WBH5FaceVerifySDK.getInstance().getNetWorkState(getContext()) == WBH5FaceVerifySDK.getInstance().getNoNet()) {
            Toast.makeText(getContext(), "当前手机吴网络", Toast.LENGTH_LONG).show();
            if (null != mLivePusher) {
                mLivePusher.stopPusher();
                mLivePusher.stopCameraPreview(true);
            }
            ((MyVideoOnLinePlay) getContext()).finish();
        } else {

            // The dialog is created on first use and reused. It is shown only when it is not
            // already showing, so repeated back presses do not stack dialogs.
            if (null == mSureDialog) {
                mSureDialog = new SureDialog(getContext(), R.style.Dialog_FS, mVideoHistory.liveModel);
                mSureDialog.setOnDeleteListener(new SureDialog.OnButtomSureDeleteListener() {
                    @Override
                    public void onCancle() {
                        isClickFinishLive = false;
                    }

                    @Override
                    public void onSure() {
                        // Example: two quick taps on confirm. The first sets the flag, stops the
                        // pusher and calls endLive; the second is ignored until a server reply
                        // resets the flag.
                        if (!isClickFinishLive) {
                            isClickFinishLive = true;
                            mLivePusher.stopPusher();
                            mLivePusher.stopCameraPreview(true);
                            endLive();
                        }
                    }
                });
            }
            if (null != mSureDialog) {
                boolean isShow = mSureDialog.isShowing();
                if (!isShow)
                    mSureDialog.show();
            }
        }
    }

    /**
     * Tells the server the live with liveID has started. Both the result and any error are
     * ignored.
     */
    public void getDate() {

        VideoOnLineUtils.getStartLive(liveID, new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }
        });
    }

    /**
     * On success it opens the completion screen and then finishes the host. On error it shows
     * errMsg and finishes the host without opening the completion screen.
     */
    public void endLive() {
        VideoOnLineUtils.getEndLive(liveID, new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {

                new VideoOnLineCompleteActivity.Builder(getContext()).launch(mVideoHistory);
                ((MyVideoOnLinePlay) getContext()).finish();

                isClickFinishLive = false;
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                isClickFinishLive = false;
                ((MyVideoOnLinePlay) getContext()).finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBack() {
        playOut();
    }

    @Override
    public void onFinish() {

    }

    public void onCusTomMessage(SystemCusTomMessage mSystemCusTomMessage) {
    }

    /**
     * The runnable reschedules itself before each fetch. Starting at construction time t=0,
     * fetches happen at 10 s, 20 s, 30 s and so on, until onDestroy clears the handler.
     */
    public void updatePerson() {
        if (null != mHandler) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != mHandler) {
                        mHandler.postDelayed(this, 10000);
                        getLivePerson();
                    }
                }
            }, 10000);
        }

    }

    public void getLivePerson() {

        // Skips the request when liveRoom is null. The VideoHistory built by the five-argument
        // setRtmpURL never gets a live room.
        if (null != mVideoHistory.liveRoom) {
            VideoOnLineUtils.getLiveInformation(mVideoHistory.liveRoom.roomId, new IBaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // This local shadows the field. It holds only the fetched room data, and its
                    // watchNum is shown followed by the "watching" suffix.
                    VideoHistory mVideoHistory = (VideoHistory) data;
                    if (null != mVideoHistory && null != tv_video_look_persons) {
                        tv_video_look_persons.setText(mVideoHistory.watchNum + "观看");
                    }
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {

                }
            });
        }
    }
}

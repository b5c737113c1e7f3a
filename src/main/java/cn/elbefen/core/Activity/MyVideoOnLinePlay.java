/*
 * Runs a doctor's live broadcast screen from the VideoHistory record in the intent. The record
 * sets the orientation and feeds the push layout, the chat pager and the share poster. The chat
 * pager reports messages back through onAdapterShop, which hands them to the push layout. Back
 * closes the poster first and otherwise hands over to the push layout, and onDestroy releases the
 * push layout before the activity's own teardown.
 */
package cn.elbefen.core.Activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import cn.elbefen.core.Adapter.VideoChatAdapter;
import cn.elbefen.core.Module.Adapter.VideoHistory;
import cn.elbefen.core.R;
import cn.elbefen.core.View.home.video.CodeVideoLayout;
import cn.elbefen.core.View.home.video.MyVideoOnLinePlayLayout;
import cn.elbefen.uikit.BaseActivity;

import com.tencent.qcloud.tim.uikit.modules.SystemCusTomMessage;

/**
 * 医生直播：底层是推流画面（MyVideoOnLinePlayLayout），上层左右滑动的两页是直播间聊天和空白页，
 * 分享按钮打开直播海报。直播记录由extra VIDEO_HISTORY（VideoHistory）给出，liveModel为0时横屏。
 * 返回键和退出按钮一样先确认结束直播。
 */
public class MyVideoOnLinePlay extends BaseActivity implements VideoChatAdapter.OnAdapterShopListener {

    public static final String VIDEO_HISTORY = "VIDEO_HISTORY";

    private MyVideoOnLinePlayLayout video_online_play_layout;
    private ViewPager vp_video_chat;
    private CodeVideoLayout code_video_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present, because the next line reads liveModel without a null check.
        VideoHistory mVideoHistory = (VideoHistory) getIntent().getSerializableExtra(VIDEO_HISTORY);
        // Orientation is set before setContentView, so the layout is built for the chosen
        // orientation. A liveModel of 0 gives landscape and any other value gives portrait.
        setRequestedOrientation(mVideoHistory.liveModel == 0 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_online_play);
        video_online_play_layout = (MyVideoOnLinePlayLayout) findViewById(R.id.video_online_play_layout);
        vp_video_chat = (ViewPager) findViewById(R.id.vp_video_chat);
        code_video_layout = (CodeVideoLayout) findViewById(R.id.code_video_layout);

        video_online_play_layout.setRtmpURL(this, mVideoHistory);
        // The chat joins the live room's IM group, whose id is the live id.
        VideoChatAdapter mVideoChatAdapter = new VideoChatAdapter(getSupportFragmentManager(), mVideoHistory.streamName, mVideoHistory.id, mVideoHistory);
        // The activity registers itself, so messages from the chat reach the push layout through
        // onAdapterShop.
        mVideoChatAdapter.setmOnAdapterShopListener(this);
        vp_video_chat.setAdapter(mVideoChatAdapter);

        // The poster receives the cover, live id, doctor's name and face, and description once,
        // here. After that, share only toggles its visibility.
        code_video_layout.setName(mVideoHistory.livePicUrl, mVideoHistory.id, mVideoHistory.doctorName, mVideoHistory.doctorFaceUrl, mVideoHistory.description);
        findViewById(R.id.tv_video_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping share while the poster is showing hides it again.
                code_video_layout.setVisibility(code_video_layout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void onAdapterShop(SystemCusTomMessage mSystemCusTomMessage) {
        // Passes each SystemCusTomMessage from the chat pager straight to the push layout.
        video_online_play_layout.onCusTomMessage(mSystemCusTomMessage);
    }

    /**
     * Back first closes an open poster; otherwise it asks to end the live.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (code_video_layout.getVisibility() == View.VISIBLE) {
                code_video_layout.setVisibility(View.GONE);
            } else {
                video_online_play_layout.onBack();
            }
            // Back is consumed in both cases, so this method never finishes the activity itself;
            // ending the broadcast is left to the push layout's onBack.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The push layout is released before the activity's own teardown runs.
        video_online_play_layout.onDestroy();
        super.onDestroy();
    }
}

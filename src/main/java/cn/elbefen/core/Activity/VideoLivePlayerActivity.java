/*
 * Plays one video, passed as a VideoCardInfo extra, in a VideoView with standard media controls,
 * and shows its name and description below. Playback pauses in onPause and stops in onDestroy.
 */
package cn.elbefen.core.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import cn.elbefen.core.Module.Video.VideoCardInfo;
import cn.elbefen.core.R;
import cn.elbefen.uikit.BaseActivity;

/**
 * 播放网页传来的一条短视频：全屏播放，下方显示视频名称和描述。视频由extra VIDEO_CARD_INFO给出。
 */
public class VideoLivePlayerActivity extends BaseActivity {

    public static final String VIDEO_CARD_INFO = "VIDEO_CARD_INFO";

    private VideoView video_live_player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_live_player);
        video_live_player = (VideoView) findViewById(R.id.video_live_player);
        VideoCardInfo mVideoCardInfo = (VideoCardInfo) getIntent().getSerializableExtra(VIDEO_CARD_INFO);
        // Without the extra, the screen stays blank with no title, and onPause and onDestroy still
        // act on the idle VideoView.
        if (mVideoCardInfo == null) {
            return;
        }
        setTitle(mVideoCardInfo.name);
        ((TextView) findViewById(R.id.tv_video_name)).setText(mVideoCardInfo.name);
        ((TextView) findViewById(R.id.tv_video_mark)).setText(mVideoCardInfo.mark);
        video_live_player.setMediaController(new MediaController(this));
        // An empty URL leaves the controls attached but nothing to play.
        if (!TextUtils.isEmpty(mVideoCardInfo.url)) {
            video_live_player.setVideoURI(Uri.parse(mVideoCardInfo.url));
            video_live_player.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nothing in this class starts playback again when the screen returns.
        video_live_player.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        video_live_player.stopPlayback();
    }
}

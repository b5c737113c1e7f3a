/*
 * Shows the doctor's own videos through the layout's list view and passes on the intent's isH5
 * flag. When not in H5 mode, a tapped video plays in the full player. The list reloads on every
 * resume.
 */
package cn.elbefen.core.Activity;

import android.os.Bundle;

import cn.elbefen.core.R;
import cn.elbefen.core.View.home.video.MyVideoListLayout;
import cn.elbefen.uikit.BaseActivity;

import com.baidu.cloud.videoplayer.demo.AdvancedPlayActivity;

/**
 * 我的视频。extra "isH5" 为 "H5" 时是网页在选视频：点视频交回网页；否则点视频播放。
 */
public class MyVideoListActivity extends BaseActivity {

    private MyVideoListLayout my_video_list_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video_list);
        setTitle("我的视频");
        my_video_list_layout = (MyVideoListLayout) findViewById(R.id.my_video_list_layout);
        String isH5 = getIntent().getStringExtra("isH5");
        // Without the extra, the list keeps its default mode, in which tapping a video plays it.
        if (isH5 != null) {
            my_video_list_layout.setIsH5(isH5);
        }
        my_video_list_layout.setOnVideoItemListener(new MyVideoListLayout.OnVideoClickistener() {
            @Override
            public void onVideoItem(String url) {
                // Passes 1 in the argument where the history list passes a record's liveModel.
                new AdvancedPlayActivity.Builder(MyVideoListActivity.this).launch(url, 1);
            }
        });
    }

    /**
     * Reloads the list and the praise count each time the screen returns, e.g. after recording a
     * video.
     */
    @Override
    protected void onResume() {
        super.onResume();
        my_video_list_layout.onResume();
    }
}

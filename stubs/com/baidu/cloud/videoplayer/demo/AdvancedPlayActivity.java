// Stand-in for Baidu's cloud video player demo screen (com.baidu.cloud.videoplayer.demo, not served):
// a plain full-screen Activity that plays the url with the platform VideoView. When the caller hands
// over the message's MessageImage, a long press opens the app's "upload video" options dialog.
package com.baidu.cloud.videoplayer.demo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import cn.elbefen.declare.module.MessageImage;
import cn.elbefen.declare.view.dialog.service.OnUpLoadVideoFactory;
import cn.elbefen.declare.view.dialog.service.OnUpLoadVideoServicce;
import cn.elbefen.declare.view.dialog.service.OnUploadEnum;

public class AdvancedPlayActivity extends Activity {

    private static final String EXTRA_URL = "videoUrl";
    private static final String EXTRA_LIVE_MODEL = "liveModel";
    private static final String EXTRA_MESSAGE_IMAGE = "messageImage";

    private VideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mVideoView = new VideoView(this);
        root.addView(mVideoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);

        String url = getIntent().getStringExtra(EXTRA_URL);
        final MessageImage messageImage = (MessageImage) getIntent().getSerializableExtra(EXTRA_MESSAGE_IMAGE);
        mVideoView.setMediaController(new MediaController(this));
        if (url != null) {
            mVideoView.setVideoURI(Uri.parse(url));
            mVideoView.start();
        }
        if (messageImage != null) {
            mVideoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    OnUpLoadVideoServicce service = OnUpLoadVideoFactory.getChatService(OnUploadEnum.UPLOAD_VIDEO_DIALOG.getNameType());
                    if (service != null) {
                        service.onUploadVideo(AdvancedPlayActivity.this, messageImage);
                    }
                    return true;
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        mVideoView.stopPlayback();
        super.onDestroy();
    }

    public static class Builder {
        private Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        private Intent build(String url, int liveModel) {
            Intent intent = new Intent(mContext, AdvancedPlayActivity.class);
            intent.putExtra(EXTRA_URL, url);
            intent.putExtra(EXTRA_LIVE_MODEL, liveModel);
            // callers pass the application context
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }

        public void launch(String url, int liveModel) {
            mContext.startActivity(build(url, liveModel));
        }

        public void launch(String url, int liveModel, MessageImage messageImage) {
            Intent intent = build(url, liveModel);
            intent.putExtra(EXTRA_MESSAGE_IMAGE, messageImage);
            mContext.startActivity(intent);
        }
    }
}

// Stand-in for the Tencent LiteAV SDK video view (com.tencent.rtmp.ui, a video renderer; not
// runnable here): a plain FrameLayout that holds the user id it shows, custom render views added
// to it, and the debug event text.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    private String mUserId;
    private final StringBuilder mEventInfo = new StringBuilder();
    private int mDebugLogType;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    /** Adds a view that a custom renderer draws into, filling this view. */
    public void addVideoView(TextureView videoView) {
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void appendEventInfo(String info) {
        mEventInfo.append(info).append('\n');
    }

    public void showVideoDebugLog(int type) {
        mDebugLogType = type;
    }
}

/*
 * start and stop only swap the stored TextureView and the mRendering flag, and onRenderVideoFrame
 * does nothing with the frames it receives, so this class draws nothing.
 */
package cn.elbefen.framework.trtc.CustomVideo;

import android.content.Context;
import android.view.TextureView;

import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

/**
 * 自定义渲染：start 时拿到显示用的 TextureView，stop 后不再使用。
 * 通话中自定义采集/渲染固定关闭（mEnableCustomVideoCapture = false），SDK 不会把画面交到这里。
 */
public class RenderVideoFrame implements TRTCCloudListener.TRTCVideoRenderListener {

    private Context mContext;
    private TextureView mTextureView;
    private boolean mRendering = false;

    public RenderVideoFrame(Context context) {
        mContext = context;
    }

    /**
     * Calling start again replaces the previous view; stop clears the reference once rendering
     * ends.
     */
    public void start(TextureView textureView) {
        mTextureView = textureView;
        mRendering = true;
    }

    public void stop() {
        mRendering = false;
        mTextureView = null;
    }

    @Override
    public void onRenderVideoFrame(String userId, int streamType, TRTCCloudDef.TRTCVideoFrame frame) {
        // 自定义渲染关闭时 SDK 不回调这里
    }
}

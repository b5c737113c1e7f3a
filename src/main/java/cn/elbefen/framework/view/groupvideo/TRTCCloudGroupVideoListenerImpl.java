package cn.elbefen.framework.view.groupvideo;

import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

/**
 * Empty render listener. Only the custom-render callback is overridden, and its body is empty, so
 * frames delivered here are dropped. Other SDK events keep the base class behaviour.
 */
public class TRTCCloudGroupVideoListenerImpl extends TRTCCloudListener implements TRTCCloudListener.TRTCVideoRenderListener
{

    public TRTCCloudGroupVideoListenerImpl()
    {

    }

    /**
     * 自定义渲染：SDK 获取到视频画面数据回调
     * @param userId       用户标识
     * @param streamType          视频流类型：{@link TRTCCloudDef#TRTC_VIDEO_STREAM_TYPE_BIG}
     *                            <li> {@link TRTCCloudDef#TRTC_VIDEO_STREAM_TYPE_BIG}：主画面           </li>
     *                            <li> {@link TRTCCloudDef#TRTC_VIDEO_STREAM_TYPE_SUB}：屏幕分享画面     </li>
     *                            <li> {@link TRTCCloudDef#TRTC_VIDEO_STREAM_TYPE_SMALL}：主画面的小画面 </li>
     * @param trtcVideoFrame 视频帧数据
     */
    @Override
    public void onRenderVideoFrame(String userId, int streamType, TRTCCloudDef.TRTCVideoFrame trtcVideoFrame)
    {

    }

}

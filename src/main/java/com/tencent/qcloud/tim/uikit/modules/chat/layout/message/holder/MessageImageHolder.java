/*
 * Shows an image message. The image is scaled to fit a square box of fixed dp size while keeping
 * its aspect ratio, and is loaded with rounded corners through GlideEngine. The bubble background
 * that layoutViewsEX sets is removed again. A tap passes the adapter's data source, the chat info
 * and this message's id to OnClickVideoImageServiceFactory, but only when a click listener is set.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.item.service.OnClickVideoImageServiceFactory;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

/**
 * 图片消息：按原图比例缩放显示，点开后进入图片查看（会话中所有图片和视频）
 */
public class MessageImageHolder extends MessageCustomHolder {

    /**
     * The longer edge of the image is scaled to this many dp.
     */
    private static final int MAX_SIZE_DP = 180;
    private static final int RADIUS_DP = 5;

    private ImageView contentImage;

    public MessageImageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_image;
    }

    @Override
    public void initVariableViews() {
        contentImage = rootView.findViewById(R.id.content_image_iv);
        // The content layout also carries video controls, which are hidden here.
        rootView.findViewById(R.id.video_play_btn).setVisibility(View.GONE);
        rootView.findViewById(R.id.video_duration_tv).setVisibility(View.GONE);
    }

    @Override
    public void layoutVariableViews(final MessageInfo msg, final int position) {
        super.layoutViewsEX(msg, position);
        // This must follow layoutViewsEX, which has just set the bubble drawable.
        msgContentFrame.setBackground(null);
        int maxSize = ScreenUtil.getPxByDp(MAX_SIZE_DP);
        ViewGroup.LayoutParams params = contentImage.getLayoutParams();
        if (msg.getImgWidth() > 0 && msg.getImgHeight() > 0) {
            // For 1000 x 500 with maxSize 540 px, width = 540 and height = 540 * 500 / 1000 = 270.
            // Integer division truncates the shorter edge.
            if (msg.getImgWidth() >= msg.getImgHeight()) {
                params.width = maxSize;
                params.height = maxSize * msg.getImgHeight() / msg.getImgWidth();
            } else {
                params.height = maxSize;
                params.width = maxSize * msg.getImgWidth() / msg.getImgHeight();
            }
        } else {
            // Missing or zero dimensions fall back to a square box.
            params.width = maxSize;
            params.height = maxSize;
        }
        contentImage.setLayoutParams(params);
        GlideEngine.loadCornerImage(contentImage, msg.getDataPath(), null, RADIUS_DP);
        msgContentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Tapping does nothing when no listener is set, because the chat info comes
                    // from the listener.
                    OnClickVideoImageServiceFactory.getChatVideoImageList(mAdapter.getDataSource(), onItemClickListener.getChatInfo(), msg.getId());
                }
            }
        });
    }
}

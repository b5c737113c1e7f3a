/*
 * Avatar image view, cropped to fill and clipped to a rounded rectangle whose radius can change.
 * invokeInformation picks the drawable: an explicit default wins, otherwise the message's
 * direction chooses between two built-in pictures.
 */
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * 聊天消息的头像。IM 里没有用户资料可查，头像按默认图显示：
 * 设置过的默认图优先，否则自己的消息用医生头像，对方的用患者头像。
 */
public class UserIconView extends ImageView {

    private int mDefaultImageResId;
    private int mRadius;

    public UserIconView(Context context) {
        super(context);
        init();
    }

    public UserIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setScaleType(ScaleType.CENTER_CROP);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Reads mRadius each time the outline is computed, so a radius of 0 gives square
                // corners.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
            }
        });
        setClipToOutline(true);
    }

    /**
     * 默认头像，0 表示按消息方向选择
     */
    public void setDefaultImageResId(int resId) {
        mDefaultImageResId = resId;
    }

    /**
     * 圆角半径（像素）
     */
    public void setRadius(int radius) {
        mRadius = radius;
        // The outline provider reruns only on invalidation, so without this call a new radius
        // would not appear.
        invalidateOutline();
    }

    /**
     * 按消息显示头像
     */
    public void invokeInformation(MessageInfo msg) {
        // Any nonzero resource set earlier overrides the direction rule for every message.
        if (mDefaultImageResId != 0) {
            setImageResource(mDefaultImageResId);
        } else {
            // isSelf true shows doctor_header_default, otherwise chat_room_patient_head.
            setImageResource(msg.isSelf() ? R.drawable.doctor_header_default : R.drawable.chat_room_patient_head);
        }
    }
}

/*
 * Binds a live-video custom message into a text bubble with a video icon on the sender's side.
 * layoutVariableViews parses the extra into SystemCustomInfo, resets the body text and both icons,
 * and runs the parent's layoutViewsEX. With no doctor text, the body shows an end notice chosen by
 * content.info.status. Otherwise it renders the doctor text through FaceManager and sets the icon,
 * avatar and name visibility by whether the message is the user's own. Exceptions are caught and
 * ignored.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elbefen.declare.data.ApplicationImpl;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.SystemCustomInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;

public class MessageCustomLiveHolder extends MessageCustomHolder {

    /**
     * Declared in this class and bound from msg_body_tv in this holder's layout by
     * initVariableViews.
     */
    private TextView msgBodyText;
    /**
     * At most one of the two icons is shown per bind: the right one for own messages, the left one
     * for others, and neither when there is no doctor text.
     */
    private ImageView mLeftVideoIco;
    private ImageView mRightVideoIco;

    public MessageCustomLiveHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_custom_item_customlive;
    }

    @Override
    public void initVariableViews() {
        msgBodyText = rootView.findViewById(R.id.msg_body_tv);
        mLeftVideoIco = rootView.findViewById(R.id.left_video_ico);
        mRightVideoIco = rootView.findViewById(R.id.right_video_ico);
    }

    @Override
    public void layoutViews(MessageInfo msg, int position) {
        // Adds nothing to the parent's layoutViews; the work specific to this holder happens in
        // layoutVariableViews.
        super.layoutViews(msg, position);
    }

    @Override
    public void layoutVariableViews(final MessageInfo msg, final int position) {
        try {
            SystemCustomInfo liveInfo = new SystemCustomInfo();
            // Parsing runs before the resets, so a parse exception skips both the resets and
            // layoutViewsEX.
            liveInfo = GsonUtil.GsonToBean(msg.getExtra().toString(), SystemCustomInfo.class);

            msgBodyText.setVisibility(View.VISIBLE);
            msgBodyText.setText("");
            mRightVideoIco.setVisibility(View.GONE);
            mLeftVideoIco.setVisibility(View.GONE);
            // The parent binding runs after the resets and before the visibility changes below.
            super.layoutViewsEX(msg, position);
            // A missing model, content or info returns with the text blank and both icons hidden.
            if (null == liveInfo || null == liveInfo.content || null == liveInfo.content.info) {
                return;
            }

            if (null == liveInfo.content.info.doctor) {
                // With no doctor text, the body shows the fixed end notice only when status equals
                // ApplicationImpl.LIVE_STATE_END and is blank otherwise. Avatar and name
                // visibility are left as the parent binding set them.
                msgBodyText.setText((liveInfo.content.info.status == ApplicationImpl.LIVE_STATE_END) ? "视频已结束" : "");
            } else {
                // The doctor text reaches msgBodyText through FaceManager.handlerEmojiText, not
                // through setText.
                FaceManager.handlerEmojiText(msgBodyText, liveInfo.content.info.doctor);
                if (msg.isSelf()) {
                    mRightVideoIco.setVisibility(View.VISIBLE);
                } else {
                    mLeftVideoIco.setVisibility(View.VISIBLE);
                }

                // Own messages show the right avatar and hide the name. Other messages show the
                // left avatar and the name.
                if (msg.isSelf()) {
                    leftUserIcon.setVisibility(View.GONE);
                    rightUserIcon.setVisibility(View.VISIBLE);
                    usernameText.setVisibility(View.GONE);
                } else {
                    leftUserIcon.setVisibility(View.VISIBLE);
                    rightUserIcon.setVisibility(View.GONE);
                    usernameText.setVisibility(View.VISIBLE);
                }
                // The black text color is set only on this path.
                msgBodyText.setTextColor(Color.BLACK);
            }
        } catch (Exception e) {

        }
    }

}

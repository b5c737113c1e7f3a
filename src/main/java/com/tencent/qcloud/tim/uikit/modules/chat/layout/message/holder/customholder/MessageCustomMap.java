/*
 * Binds a location custom message: it shows content.info.desc as text and makes the location image
 * forward clicks to onItemClickListener. The text and the image listener are cleared before the
 * try. The extra is then parsed into LocationMapContent, and a null at any level returns early
 * with the row left blank. Exceptions during parsing are caught and ignored.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.LocationMapContent;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;

public class MessageCustomMap extends MessageCustomHolder {

    private TextView tv_msg_location;
    private RelativeLayout ll_map_chat;
    private ImageView iv_chat_location;

    public MessageCustomMap(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_custom_map;
    }


    @Override
    public void initVariableViews() {
        tv_msg_location = rootView.findViewById(R.id.tv_msg_location);
        ll_map_chat = rootView.findViewById(R.id.ll_map_chat);
        iv_chat_location = rootView.findViewById(R.id.iv_chat_location);

    }


    @Override
    public void layoutVariableViews(final MessageInfo msg, final int position) {
        super.layoutViewsEX(msg, position);
        // These resets sit outside the try, so they happen even when parsing later fails.
        tv_msg_location.setText("");
        iv_chat_location.setOnClickListener(null);
        try {
            LocationMapContent mLocationMapContent = new LocationMapContent();
            // Logs the whole message at debug level under a fixed tag before parsing.
            Log.d("地图的数据结构爱是", msg + "");
            mLocationMapContent = GsonUtil.GsonToBean(msg.getExtra().toString(), LocationMapContent.class);
            // Each level is checked in turn. Returning at any of them also keeps the bubble
            // background, which is cleared only for a complete location.
            if (null == mLocationMapContent) {
                return;
            }
            if (null == mLocationMapContent.content) {
                return;
            }
            if (null == mLocationMapContent.content.info) {
                return;
            }
            msgContentFrame.setBackground(null);

            tv_msg_location.setText(mLocationMapContent.content.info.desc);
            // Only the image forwards clicks, and it reports msgContentFrame as the clicked view.
            iv_chat_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onMessageHolderClick(msgContentFrame, position, msg);
                    }
                }
            });
        } catch (Exception e) {

        }

    }
}

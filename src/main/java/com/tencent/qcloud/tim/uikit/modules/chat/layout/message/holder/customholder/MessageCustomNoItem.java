/*
 * Binds a custom chat message that reuses the base holder's layout. The message_custom_no_item
 * layout supplies the variable area. Each bind runs the base layoutViewsEX, then removes the
 * bubble background and hides the user icon.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder;

import android.view.View;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * 使用原有布局进行微调
 */

public class MessageCustomNoItem extends MessageCustomHolder {

    private View itemView;

    public MessageCustomNoItem(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_custom_no_item;
    }

    @Override
    public void initVariableViews() {

    }

    @Override
    public void layoutVariableViews(final MessageInfo msg, final int position) {

        // The base binding runs first so that the two changes below are applied after it.
        super.layoutViewsEX(msg, position);

        msgContentFrame.setBackground(null);

        setUserIconGone();

    }
}

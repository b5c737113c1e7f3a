/*
 * Binds a doctor-card custom message: it parses the message extra into ChatDoctorCardService and
 * passes its content to the card view through setResp.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder;

import android.view.View;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.customview.ChatItemDoctorCardLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.ChatDoctorCardService;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;

public class MessageCustomDoctorCardHolder extends MessageCustomHolder {
    private ChatItemDoctorCardLayout chat_item_doctor_card;

    public MessageCustomDoctorCardHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_custom_item_doctor_card;
    }


    @Override
    public void initVariableViews() {
        chat_item_doctor_card = rootView.findViewById(R.id.chat_item_doctor_card);
    }

    @Override
    public void layoutVariableViews(final MessageInfo msg, final int position) {
        super.layoutViewsEX(msg, position);
        try {
            // The bubble background is cleared before parsing, so it stays cleared even when the
            // card is hidden.
            msgContentFrame.setBackground(null);
            ChatDoctorCardService mChatDoctorCardService = new ChatDoctorCardService();
            mChatDoctorCardService = GsonUtil.GsonToBean(msg.getExtra().toString(), ChatDoctorCardService.class);
            // A missing content and any caught exception both end with the card hidden, so a
            // reused row does not keep showing the previous message's card.
            if (null == mChatDoctorCardService.content) {
                chat_item_doctor_card.setVisibility(View.GONE);
                return;
            }
            chat_item_doctor_card.setVisibility(View.VISIBLE);
            chat_item_doctor_card.setResp(mChatDoctorCardService.content);
        } catch (Exception e) {
            chat_item_doctor_card.setVisibility(View.GONE);
        }

    }
}

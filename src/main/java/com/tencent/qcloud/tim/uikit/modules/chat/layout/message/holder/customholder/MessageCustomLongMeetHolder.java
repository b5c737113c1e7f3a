/*
 * Binds a MeetService custom message as a card with a service name, a price formatted to two
 * decimals, a fixed label and a background drawable. layoutVariableViews runs the parent's
 * layoutViewsEX, then clears the bubble background, name, price and click listener. It parses the
 * extra into MeetService, fills the card, and attaches a listener that forwards clicks to
 * onItemClickListener. Exceptions are caught and ignored, which leaves the views cleared.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.MeetService;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;

import java.text.DecimalFormat;

public class MessageCustomLongMeetHolder extends MessageCustomHolder {
    private TextView security_program_txt_name;//名称
    /**
     * Shows content.meetingServicePrice after it passes through the two-decimal DecimalFormat
     * below.
     */
    private TextView tv_price;//折扣价格
    private LinearLayout root;
    /**
     * Hidden on each bind that finds content; this holder never sets its text.
     */
    private TextView tv_real_price;//市面价格
    private TextView tv_custom_name;
    private LinearLayout ll_custom_bg;
    public MessageCustomLongMeetHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return  R.layout.message_custom_item_long_meet;
    }


    @Override
    public void initVariableViews() {
        security_program_txt_name = rootView.findViewById(R.id.security_program_txt_name);
        tv_price = rootView.findViewById(R.id.tv_price);
        root = rootView.findViewById(R.id.root);
        tv_real_price = rootView.findViewById(R.id.tv_real_price);
        tv_custom_name = rootView.findViewById(R.id.tv_custom_name);
        ll_custom_bg = rootView.findViewById(R.id.ll_custom_bg);
    }

    @Override
    public void layoutVariableViews(final MessageInfo msg, final int position) {
        super.layoutViewsEX(msg,position);
        try{
            msgContentFrame.setBackground(null);
            security_program_txt_name.setText("");
            tv_price.setText("");
            root.setOnClickListener(null);
            MeetService  mMeetService = new MeetService();
            mMeetService = GsonUtil.GsonToBean(msg.getExtra().toString(), MeetService.class);
            // Missing content returns after the name, price and listener are cleared. A null parse
            // result throws here and is caught below.
            if(null==mMeetService.content){return;}
            // The service name is shown as parsed; a null name leaves the view empty.
            String messageContent = mMeetService.content.meetingServiceName;
            tv_real_price.setVisibility(View.GONE);
            security_program_txt_name.setText(messageContent);

            // The pattern keeps at least one integer digit and exactly two decimals. For a numeric
            // price, 12.5 gives "12.50", 3 gives "3.00" and 0.1 gives "0.10".
            DecimalFormat df = new DecimalFormat("######0.00");
            tv_price.setText(""+ df.format(mMeetService.content.meetingServicePrice));
            // The label text and background drawable are the same for every message of this type
            // and are set only after content is found.
            tv_custom_name.setText("远程会诊");
            ll_custom_bg.setBackgroundResource(R.drawable.chat_item_long_meet);

            // Attached only after all fields are filled, so a message without content or one that
            // fails to parse leaves the card with no listener.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onMessageHolderClick(msgContentFrame, position, msg);
                    }
                }
            });
        }catch (Exception e){

        }
    }
}

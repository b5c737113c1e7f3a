/*
 * Shows a pre-consultation card in the chat list. The message extra is parsed with Gson into
 * PreConsultationInfo, and its question name fills the card text. A click on the card root is
 * passed to the holder's item click listener. Views are looked up once in initVariableViews and
 * reused on every bind, so each bind sets both the text and the listener again, including on
 * failure.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.PreConsultationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;

public class MessageCustomPreConsultationHolder extends MessageCustomHolder {
    private TextView consultation_txt_name;
    private LinearLayout root;

    public MessageCustomPreConsultationHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_custom_item_preconsultation;
    }

    @Override
    public void initVariableViews() {

        consultation_txt_name = rootView.findViewById(R.id.consultation_txt_name);
        root = rootView.findViewById(R.id.root);

    }

    @Override
    public void layoutVariableViews(final MessageInfo msg, final int position) {
        // The base binding runs first. The bubble background is then cleared so the card draws
        // without it.
        super.layoutViewsEX(msg, position);
        msgContentFrame.setBackground(null);

        try {
            PreConsultationInfo preConsultationInfo = new PreConsultationInfo();
            // A null extra or a payload without content throws here. The catch then clears
            // the name and click listener.
            preConsultationInfo = GsonUtil.GsonToBean(msg.getExtra().toString(), PreConsultationInfo.class);

            consultation_txt_name.setText(preConsultationInfo.content.questionName);

            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener uses the position and message captured when this bind ran.
                    onItemClickListener.onMessageHolderClick(msgContentFrame, position, msg);
                }
            });
        } catch (Exception e) {
            // Clearing both keeps a recycled row from showing the previous message's name or
            // reacting to its click.
            consultation_txt_name.setText("");
            root.setOnClickListener(null);
        }
    }
}

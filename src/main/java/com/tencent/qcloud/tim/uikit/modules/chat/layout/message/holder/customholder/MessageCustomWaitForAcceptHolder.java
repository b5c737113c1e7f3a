/*
 * Binds a wait-for-accept system card. It hides the avatars, the sender name and the bubble, then
 * reads the message's extra JSON as QuestionRemindInfo. The card shows the doctor's name in dark
 * gray, followed by the institution's name in blue when one is set. Tapping the card forwards the
 * click to the list's listener, with msgContentFrame as the view.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.QuestionRemindInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;

/**
 * 系统自定义消息： 待接收
 */

public class MessageCustomWaitForAcceptHolder extends MessageCustomHolder {

    private View TW_WAIT_FOR_ACCEPT;

    private TextView txt_teletextorder_info;

    /**
     * viewType is neither stored nor passed to the superclass.
     */
    public MessageCustomWaitForAcceptHolder(View itemView, int viewType) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_custom_item_system_wait_for_accept;
    }

    @Override
    public void initVariableViews() {
        // msgBodyText is an inherited field, here pointed at this layout's text view.
        msgBodyText=rootView.findViewById(R.id.msg_body_tv);
        TW_WAIT_FOR_ACCEPT = rootView.findViewById(R.id.TW_WAIT_FOR_ACCEPT);
        txt_teletextorder_info = rootView.findViewById(R.id.txt_teletextorder_info);
    }

    @Override
    public void layoutVariableViews(MessageInfo msg, final int position) {
        super.layoutViewsEX(msg, position);

        try {


            // The card is made visible before parsing. If parsing or a null doctor throws, the
            // card still shows, with empty text and without avatars.
            TW_WAIT_FOR_ACCEPT.setVisibility(View.VISIBLE);

            usernameText.setVisibility(View.GONE);

            leftUserIcon.setVisibility(View.GONE);
            rightUserIcon.setVisibility(View.GONE);
            usernameText.setVisibility(View.GONE);
            msgContentFrame.setBackground(null);

            QuestionRemindInfo questionRemindInfo = new QuestionRemindInfo();

            // A null extra, or JSON without content or info, throws and falls to the catch.
            questionRemindInfo = GsonUtil.GsonToBean(msg.getExtra().toString(), QuestionRemindInfo.class);

            SpannableStringBuilder builder = new SpannableStringBuilder();

            //添加医生的字符串
            String contentInfo = questionRemindInfo.content.info.doctor;
            SpannableString startSpan = new SpannableString(contentInfo);
            startSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, contentInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(startSpan);

            // For example, doctor "Doctor A" with tenantName "Central Clinic" gives "Doctor A [
            // Central Clinic ]", with the bracketed part in blue; an empty or null name adds
            // nothing.
            if (!TextUtils.isEmpty(questionRemindInfo.content.info.tenantName)) {
                //添加机构名称字符串
                String tenantName = " [ " + questionRemindInfo.content.info.tenantName + " ]";
                SpannableString tenantNameSpan = new SpannableString(tenantName);
                tenantNameSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1C7BEF")), 0, tenantName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(tenantNameSpan);
            }


            txt_teletextorder_info.setText(builder);


            // The listener is set anew on each bind, so position and msg belong to the current
            // row.
            TW_WAIT_FOR_ACCEPT.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (onItemClickListener != null) {
                        onItemClickListener.onMessageHolderClick(msgContentFrame, position, msg);
                    }
                }
            });

        } catch (Exception e) {
            // Clearing the text and the listener keeps this reused holder from showing an earlier
            // message's text or acting on its click.
            txt_teletextorder_info.setText("");
            TW_WAIT_FOR_ACCEPT.setOnClickListener(null);
        }
    }
}

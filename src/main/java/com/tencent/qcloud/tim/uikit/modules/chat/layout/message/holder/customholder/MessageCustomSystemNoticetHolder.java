/*
 * Binds a custom system-notice message. The message extra is parsed as JSON into SystemNoticeInfo,
 * and its content.info.doctor fields fill an optional subject, an optional title and the body
 * text. The avatars, username, bubble background and right-hand arrow are hidden. When a url is
 * present, the arrow appears and tapping the notice forwards the bound message and position to the
 * shared onItemClickListener. Click state is reset at the start of each bind because the holder is
 * reused for different messages.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.SystemNoticeInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;

public class MessageCustomSystemNoticetHolder extends MessageCustomHolder {

    private TextView sys_notice_subject,sys_notice_title;
    private RelativeLayout iv_right_goto;
    private TextView sys_notice_content;
    private View sys_notice;

    public MessageCustomSystemNoticetHolder(View itemView, int viewType) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_custom_item_system_notice;
    }

    @Override
    public void initVariableViews() {
        msgBodyText         = rootView.findViewById(R.id.msg_body_tv);
        sys_notice         = rootView.findViewById(R.id.sys_notice);
        sys_notice_subject         = rootView.findViewById(R.id.sys_notice_subject);
        iv_right_goto         = rootView.findViewById(R.id.iv_right_goto);
        sys_notice_title         = rootView.findViewById(R.id.sys_notice_title);
        sys_notice_content         = rootView.findViewById(R.id.sys_notice_content);

    }

    @Override
    public void layoutVariableViews(final MessageInfo msg, final int position) {
        super.layoutViewsEX(msg, position);

        try {
            // The listener and clickability are cleared before parsing. Without this, a reused
            // holder that earlier showed a notice with a url would stay clickable for one without
            // a url.
            sys_notice.setVisibility(View.VISIBLE);
            sys_notice.setOnClickListener(null);
            sys_notice.setClickable(false);
            SystemNoticeInfo myInfo = new SystemNoticeInfo();
            myInfo =  GsonUtil.GsonToBean(msg.getExtra().toString(), SystemNoticeInfo.class);

            // Each optional view is hidden first and shown only when its field has text, so both
            // null and "" keep it hidden.
            sys_notice_subject.setVisibility(View.GONE);
            if(myInfo.content.info.doctor.subject!=null && !myInfo.content.info.doctor.subject.equals("")) {
                sys_notice_subject.setText(myInfo.content.info.doctor.subject);
                sys_notice_subject.setVisibility(View.VISIBLE);
            }
            sys_notice_title.setVisibility(View.GONE);
            if(!TextUtils.isEmpty( myInfo.content.info.doctor.title)) {
                sys_notice_title.setVisibility(View.VISIBLE);
                sys_notice_title.setText(myInfo.content.info.doctor.title);
            }
            sys_notice_content.setText(myInfo.content.info.doctor.content);


            leftUserIcon.setVisibility(View.GONE);
            rightUserIcon.setVisibility(View.GONE);
            // The arrow is hidden here and shown again below only for notices that carry a url.
            iv_right_goto.setVisibility(View.GONE);
            usernameText.setVisibility(View.GONE);
            msgContentFrame.setBackground(null);
            // Only a non-empty url adds the arrow and the click handler.
            if(!TextUtils.isEmpty(myInfo.content.info.doctor.url)) {
                iv_right_goto.setVisibility(View.VISIBLE);
                // The handler reports msgContentFrame as the clicked view rather than sys_notice
                // itself, along with the position and message captured at bind time.
                sys_notice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so a listener set after binding is
                        // still used.
                        if (onItemClickListener != null) {
                            onItemClickListener.onMessageHolderClick(msgContentFrame, position, msg);
                        }
                    }
                });
            }
        }catch (Exception e){

        }
    }

}

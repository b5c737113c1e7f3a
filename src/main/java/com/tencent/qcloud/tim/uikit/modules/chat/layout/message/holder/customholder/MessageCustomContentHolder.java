/*
 * Binds one custom chat message to a shared layout and picks which panel to show from the view
 * type given at construction. Each call to layoutVariableViews runs the parent's layoutViewsEX,
 * hides the accept, finish and status panels and clears the order text. It then parses the message
 * extra as JSON with GsonUtil into a model chosen by the view type and fills only the matching
 * panel. Types 8197, 8201 and 8208 each have their own model and panel, and every other type
 * parses into SystemCustomInfo and goes through a switch. Clicks on a shown panel go to the shared
 * onItemClickListener, and any exception during binding is caught and ignored.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.OcrCustomInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.QuestionRemindInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.SystemCustomInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.SystemNoticeInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;

public class MessageCustomContentHolder extends MessageCustomHolder {

    /**
     * Panel for view type 8197; its text goes into txt_teletextorder_info.
     */
    private View TW_WAIT_FOR_ACCEPT;//接诊消息View
    private TextView txt_teletextorder_info;
    /**
     * Panel for view type 8199, filled through TW_WAIT_FOR_FINISH_INFO.
     */
    private View TW_WAIT_FOR_FINISH;//结束消息VIEW
    private TextView TW_WAIT_FOR_FINISH_INFO;
    /**
     * Used by view type 8198, and shown only when the parsed text is non-empty.
     */
    private TextView TW_STATUS_CHANGED;//状态变更
    /**
     * Panel for view type 8208, whose three text fields are the txt_ocr_ views below.
     */
    private View TW_OCR;//病历复印
    /**
     * Panel for view type 8201; iv_right_goto inside it is shown only when the notice carries a
     * url.
     */
    private View sys_notice;//系统消息
    private TextView sys_notice_subject;//系统消息主题
    private TextView sys_notice_title;
    private TextView sys_notice_content;
    private ImageView iv_right_goto;
    private TextView txt_ocr_recordName;
    private TextView txt_ocr_hospitalName_info;
    private TextView txt_ocr_recordTime_info;

    /**
     * Set once in the constructor and read on every bind to choose the model class and the panel,
     * so one holder instance serves a single message type.
     */
    private int mViewType;

    public MessageCustomContentHolder(View itemView, int _ViewType) {
        super(itemView);
        mViewType = _ViewType;
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_custom_item_system;
    }

    @Override
    public void initVariableViews() {
        // msgBodyText is not declared in this class, and in this holder only the 8195 case writes
        // to it.
        msgBodyText = rootView.findViewById(R.id.msg_body_tv);
        TW_WAIT_FOR_ACCEPT = rootView.findViewById(R.id.TW_WAIT_FOR_ACCEPT);
        txt_teletextorder_info = rootView.findViewById(R.id.txt_teletextorder_info);

        TW_WAIT_FOR_FINISH = rootView.findViewById(R.id.TW_WAIT_FOR_FINISH);
        TW_WAIT_FOR_FINISH_INFO = rootView.findViewById(R.id.TW_WAIT_FOR_FINISH_INFO);
        TW_STATUS_CHANGED = rootView.findViewById(R.id.TW_STATUS_CHANGED);
        TW_OCR = rootView.findViewById(R.id.TW_OCR);
        sys_notice = rootView.findViewById(R.id.sys_notice);
        sys_notice_subject = rootView.findViewById(R.id.sys_notice_subject);
        iv_right_goto = rootView.findViewById(R.id.iv_right_goto);
        sys_notice_title = rootView.findViewById(R.id.sys_notice_title);
        sys_notice_content = rootView.findViewById(R.id.sys_notice_content);

        txt_ocr_recordName = rootView.findViewById(R.id.txt_ocr_recordName);
        txt_ocr_hospitalName_info = rootView.findViewById(R.id.txt_ocr_hospitalName_info);
        txt_ocr_recordTime_info = rootView.findViewById(R.id.txt_ocr_recordTime_info);

    }

    @Override
    public void layoutVariableViews(final MessageInfo msg, final int position) {
        // The parent's binding runs first, and every visibility and background change below is
        // applied after it.
        super.layoutViewsEX(msg, position);
        try {
            // Holders are reused across positions, so these panels and the order text are reset
            // before the branch for the current type shows its own panel.
            TW_WAIT_FOR_ACCEPT.setVisibility(View.GONE);
            TW_WAIT_FOR_FINISH.setVisibility(View.GONE);
            TW_STATUS_CHANGED.setVisibility(View.GONE);
            txt_teletextorder_info.setText("");

            if (8197 == mViewType) {
                TW_WAIT_FOR_ACCEPT.setVisibility(View.VISIBLE);//接诊提醒
                QuestionRemindInfo questionRemindInfo = new QuestionRemindInfo();
                // The new instance made on the line above is replaced by the parse result. There
                // is no null check, so a missing content or info throws on the next access and
                // ends binding in the catch.
                questionRemindInfo = GsonUtil.GsonToBean(msg.getExtra().toString(), QuestionRemindInfo.class);

                // Builds the doctor text followed by an optional tenant tag, each colored over its
                // whole length. Example: doctor "abc" with tenantName "T" gives "abc [ T ]", where
                // the first 3 characters get the first color and the 6-character " [ T ]" gets the
                // second.
                SpannableStringBuilder builder = new SpannableStringBuilder();
                //doctorNameTheamColor
                String contentInfo = questionRemindInfo.content.info.doctor;
                SpannableString startSpan = new SpannableString(contentInfo);
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text that is later
                // inserted at either edge of the span.
                startSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, contentInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(startSpan);

                // A null or empty tenant name adds nothing, which leaves only the doctor text.
                if (!TextUtils.isEmpty(questionRemindInfo.content.info.tenantName)) {
                    String tenantName = " [ " + questionRemindInfo.content.info.tenantName + " ]";
                    SpannableString tenantNameSpan = new SpannableString(tenantName);
                    tenantNameSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#3DB6D0")), 0, tenantName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(tenantNameSpan);
                }
                txt_teletextorder_info.setText(builder);
                // The avatars and the name are hidden and the bubble background is cleared, so the
                // panel stands alone in the row.
                usernameText.setVisibility(View.GONE);
                leftUserIcon.setVisibility(View.GONE);
                rightUserIcon.setVisibility(View.GONE);
                usernameText.setVisibility(View.GONE);
                msgContentFrame.setBackground(null);
                // A new listener is set on every bind and replaces the one from the previous
                // message. It reports msgContentFrame as the clicked view, not the panel itself.
                TW_WAIT_FOR_ACCEPT.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onMessageHolderClick(msgContentFrame, position, msg);
                        }
                    }
                });
            } else if (8201 == mViewType) {
                sys_notice.setVisibility(View.VISIBLE);//系统通知
                SystemNoticeInfo systemNoticeInfo = new SystemNoticeInfo();
                systemNoticeInfo = GsonUtil.GsonToBean(msg.getExtra().toString(), SystemNoticeInfo.class);

                // The subject and content are set unconditionally. The title is hidden first and
                // shown only when non-empty, so a reused row does not keep the previous title.
                sys_notice_subject.setText(systemNoticeInfo.content.info.doctor.subject);
                sys_notice_title.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(systemNoticeInfo.content.info.doctor.title)) {
                    sys_notice_title.setVisibility(View.VISIBLE);
                    sys_notice_title.setText(systemNoticeInfo.content.info.doctor.title);
                }
                sys_notice_content.setText(systemNoticeInfo.content.info.doctor.content);

                leftUserIcon.setVisibility(View.GONE);
                rightUserIcon.setVisibility(View.GONE);
                iv_right_goto.setVisibility(View.GONE);
                usernameText.setVisibility(View.GONE);
                msgContentFrame.setBackground(null);

                //判断系统消息的跳转

                if (!TextUtils.isEmpty(systemNoticeInfo.content.info.doctor.url)) {
                    // With a url, the goto arrow is shown and the notice forwards clicks. Without
                    // one, the listener is removed and the view is made non-clickable, so a
                    // listener from an earlier bind cannot fire.
                    iv_right_goto.setVisibility(View.VISIBLE);
                    sys_notice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (onItemClickListener != null) {
                                onItemClickListener.onMessageHolderClick(msgContentFrame, position, msg);
                            }
                        }
                    });
                } else {
                    sys_notice.setOnClickListener(null);
                    sys_notice.setClickable(false);
                }

            } else if (8208 == mViewType) {
                TW_OCR.setVisibility(View.VISIBLE);
                OcrCustomInfo ocrCustomInfo = new OcrCustomInfo();
                // The three fields below are copied straight from content without null checks. A
                // null model or content throws here and is caught below.
                ocrCustomInfo = GsonUtil.GsonToBean(msg.getExtra().toString(), OcrCustomInfo.class);
                txt_ocr_recordName.setText(ocrCustomInfo.content.recordName);
                txt_ocr_hospitalName_info.setText(ocrCustomInfo.content.hospitalName);
                txt_ocr_recordTime_info.setText(ocrCustomInfo.content.recordTime);
                msgContentFrame.setBackground(null);
                TW_OCR.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onMessageHolderClick(msgContentFrame, position, msg);
                        }
                    }
                });
            }
            else {
                // All remaining types share SystemCustomInfo, whose content.info.doctor is used as
                // a plain string.
                SystemCustomInfo systemCustomInfo = new SystemCustomInfo();
                systemCustomInfo = GsonUtil.GsonToBean(msg.getExtra().toString(), SystemCustomInfo.class);
                switch (mViewType) {
                    case 8195:
                        //动态设置图标 usernameText
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        // Every level is null-checked here. If any level is null, the body text,
                        // avatars and name are left as the parent binding set them.
                        if (systemCustomInfo != null && systemCustomInfo.content != null && systemCustomInfo.content.info != null && systemCustomInfo.content.info.doctor != null) {
                            String contentInfo = systemCustomInfo.content.info.doctor;
                            SpannableString startSpan = new SpannableString(contentInfo);
                            startSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, contentInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            builder.append(startSpan);

                            if (!TextUtils.isEmpty(systemCustomInfo.content.info.tenantName)) {
                                String tenantName = " [ " + systemCustomInfo.content.info.tenantName + " ]";
                                SpannableString tenantNameSpan = new SpannableString(tenantName);
                                tenantNameSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#3DB6D0")), 0, tenantName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                builder.append(tenantNameSpan);
                            }
                            msgBodyText.setText(builder);

                            // This type keeps the chat-row look: it shows the name and the left
                            // avatar with a default drawable, then passes the message to
                            // invokeInformation.
                            usernameText.setVisibility(View.VISIBLE);//systemName
                            leftUserIcon.setVisibility(View.VISIBLE);//systemIcon
                            rightUserIcon.setVisibility(View.GONE);
                            leftUserIcon.setDefaultImageResId(R.drawable.systemm_essage_icon);
                            leftUserIcon.invokeInformation(msg);

                        }
                        break;
                    case 8198://状态变更消息
                        rightUserIcon.setVisibility(View.GONE);
                        leftUserIcon.setVisibility(View.GONE);
                        usernameText.setVisibility(View.GONE);
                        usernameText.setVisibility(View.GONE);
                        msgContentFrame.setBackground(null);
                        // The status text is shown only when it is non-null and not empty.
                        // Otherwise TW_STATUS_CHANGED stays hidden from the reset at the top.
                        if (systemCustomInfo != null && systemCustomInfo.content != null && systemCustomInfo.content.info != null && systemCustomInfo.content.info.doctor != null && !systemCustomInfo.content.info.doctor.equals("")) {
                            TW_STATUS_CHANGED.setText(systemCustomInfo.content.info.doctor);
                            TW_STATUS_CHANGED.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 8199://结束消息
                        // setText comes before setVisibility, so a missing field throws before the
                        // finish panel is made visible.
                        TW_WAIT_FOR_FINISH_INFO.setText(systemCustomInfo.content.info.doctor);
                        TW_WAIT_FOR_FINISH.setVisibility(View.VISIBLE);
                        msgContentFrame.setBackground(null);
                    default:
                        break;
                }
            }
        } catch (Exception e) {

        }
    }

}

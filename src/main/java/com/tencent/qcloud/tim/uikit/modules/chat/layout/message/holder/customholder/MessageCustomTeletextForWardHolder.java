/*
 * Draws a forwarded custom message as one line of styled text with no avatars, name or bubble
 * background. The message's extra data is parsed from JSON into a TeletextForWardCustomInfo. The
 * type string is shown in grey, followed by the tenant name in brackets in blue when one is
 * present. A tap reaches onItemClickListener only when the message's tenantId equals the logged-in
 * user's tenantId. Any exception during binding is swallowed, so the item keeps the cleared text
 * and has no click listener.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.TeletextForWardCustomInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;

public class MessageCustomTeletextForWardHolder extends MessageCustomHolder {
    private LinearLayout ll_msg_body;
    public MessageCustomTeletextForWardHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_custom_item_teletextforward;
    }

    @Override
    public void initVariableViews() {
        msgBodyText = rootView.findViewById(R.id.msg_body_tv);
        ll_msg_body = rootView.findViewById(R.id.ll_msg_body);
    }

    @Override
    public void layoutVariableViews(MessageInfo msg, int position) {
        // Marks the message as not self-sent before the base layout step runs on it.
        msg.setSelf(false);
        super.layoutViewsEX(msg, position);
        // Holders are recycled, so the previous item's text and listener are cleared first;
        // without this, a parse failure or missing type would leave stale content that still
        // responds to taps.
        msgBodyText.setText("");
        ll_msg_body.setOnClickListener(null);
        try {
            // This instance is immediately replaced by the parse result, which may be null.
            TeletextForWardCustomInfo teletextForWardCustomInfo = new TeletextForWardCustomInfo();
            teletextForWardCustomInfo = GsonUtil.GsonToBean(msg.getExtra().toString(),TeletextForWardCustomInfo.class);

            leftUserIcon.setVisibility(View.GONE);
            rightUserIcon.setVisibility(View.GONE);
            usernameText.setVisibility(View.GONE);
            msgContentFrame.setBackground(null);

            // Every link down to type must be non-null for anything to render; otherwise the line
            // stays empty and untappable.
            if (teletextForWardCustomInfo != null && teletextForWardCustomInfo.content != null && teletextForWardCustomInfo.content.info != null &&
                    teletextForWardCustomInfo.content.info.type != null) {

                SpannableStringBuilder builder = new SpannableStringBuilder();
                String contentInfo = teletextForWardCustomInfo.content.info.type;
                SpannableString startSpan = new SpannableString(contentInfo);
                // The grey span covers the whole type string, from index 0 to its length.
                startSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FF666666")), 0, contentInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(startSpan);
                if (!TextUtils.isEmpty(teletextForWardCustomInfo.content.info.tenantName)){
                    // For example, type "Share" with tenantName "X" renders as "Share [ X ]", with
                    // the bracketed part in blue.
                    String tenantName = " [ " +teletextForWardCustomInfo.content.info.tenantName + " ]";
                    SpannableString tenantNameSpan = new SpannableString(tenantName);
                    tenantNameSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1C7BEF")), 0, tenantName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(tenantNameSpan);
                }
                msgBodyText.setText(builder);

                // The parsed variable is reassigned above, so it is not effectively final; this
                // local copy lets the anonymous listener capture it.
                TeletextForWardCustomInfo info = teletextForWardCustomInfo;
                ll_msg_body.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (info != null && info.content != null && info.content.info != null && info.content.info.tenantId != null) {
                            // The logged-in user comes from the application's login service, cast
                            // to UserInfo; taps on messages from another tenant are ignored.
                            if (info.content.info.tenantId.equals(((UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo()).tenantId)){
                                if (onItemClickListener != null){
                                    onItemClickListener.onMessageHolderClick(msgContentFrame, position ,msg);
                                }
                            }
                        }
                    }
                });

            }
        }catch (Exception e){

        }

    }
}

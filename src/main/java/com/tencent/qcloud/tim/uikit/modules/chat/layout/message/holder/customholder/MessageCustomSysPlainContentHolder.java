/*
 * Renders a custom system message as a plain text banner. It parses the message extra as JSON into
 * SystemCustomInfo, hides the avatar, username and bubble background, and shows the text of
 * content.info.doctor. For SYS_NOTICE and TW_WAIT_FOR_ACCEPT messages the banner stays visible
 * only when the payload's tenantId matches the logged-in user's tenantId. A null text, or an
 * exception while parsing or reading fields, collapses the row.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.SystemCustomInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;

public class MessageCustomSysPlainContentHolder extends MessageCustomHolder {

    private RelativeLayout rootRl;
    private TextView txt_system;
    View itemView;
  
    public MessageCustomSysPlainContentHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_custom_item_system_plain_content;
    }

    @Override
    public void initVariableViews() {
        rootRl       = rootView.findViewById(R.id.rootRl);
        txt_system     = rootView.findViewById(R.id.txt_system);
  
    }

    @Override
    public void layoutVariableViews(final MessageInfo msg, final int position) {
        // The base layout runs first so that the visibility and background changes below are
        // applied on top of it.
        super.layoutViewsEX(msg, position);

        try {
            SystemCustomInfo systemCustomInfo = new SystemCustomInfo();
            systemCustomInfo = GsonUtil.GsonToBean(msg.getExtra().toString(), SystemCustomInfo.class);
            String contentInfo = systemCustomInfo.content.info.doctor;
            if (contentInfo == null) {
                leftUserIcon.setVisibility(View.GONE);
                msgContentFrame.setBackground(null);
                rootRl.setVisibility(View.GONE);
            }else {
                // Only the full-width comma is matched. For example "A，B" becomes "A，" and "B" on
                // two lines, while an ASCII comma stays on one line.
                String replace = contentInfo.replace("，", "，\n");
                txt_system.setText(replace);
  
                leftUserIcon.setVisibility(View.GONE);
                rightUserIcon.setVisibility(View.GONE);
                usernameText.setVisibility(View.GONE);
                msgContentFrame.setBackground(null);
                UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                // For any other type, rootRl's visibility is not set here.
                if (systemCustomInfo.type.equals("SYS_NOTICE") || systemCustomInfo.type.equals("TW_WAIT_FOR_ACCEPT")) {
                    // The tenant check compares the payload with the user from the login service,
                    // so the same message can show for one tenant and stay hidden for another.
                    if (systemCustomInfo.content.info.tenantId.equals(mUserInfo.tenantId)) {
                        rootRl.setVisibility(View.VISIBLE);
                    } else {
                        rootRl.setVisibility(View.GONE);
                    }
                }
            }
        }catch (Exception e){
            // A parse failure, or a null anywhere in the type/content/info/tenantId chain, ends up
            // here and hides the row instead of letting the exception reach the list.
            leftUserIcon.setVisibility(View.GONE);
            msgContentFrame.setBackground(null);
            rootRl.setVisibility(View.GONE);
        }
    }

}

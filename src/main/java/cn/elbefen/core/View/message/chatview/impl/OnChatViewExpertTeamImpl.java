/*
 * Sets up the expert-team chat screen: the accept view is hidden, the input bar is shown, and the
 * reminder text ends up visible.
 */
package cn.elbefen.core.View.message.chatview.impl;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elbefen.core.View.message.chatview.service.OnChatView;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatRoomTitleLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;

/**
 * 描述：专家会诊
 */

public class OnChatViewExpertTeamImpl implements OnChatView {

    @Override
    public void onChatView(TextView reminderText, ChatLayout mChatLayout, ChatRoomTitleLayout mChatRoomTitleLayout,
                           View acceptLayout, LinearLayout chatRoomBar, InputLayout mInputLayout, ChatInfo mChatInfo, Context context) {
        // If any argument is null, the method returns without touching any view.
        if (reminderText == null || mChatLayout == null || mChatRoomTitleLayout == null || acceptLayout == null || chatRoomBar == null
                || mInputLayout == null || mChatInfo == null || context == null) {
            return;
        }
        reminderText.setVisibility(View.GONE);
        acceptLayout.setVisibility(View.GONE);
        mInputLayout.setVisibility(View.VISIBLE);
        // This overrides the earlier GONE, leaving the reminder visible.
        reminderText.setVisibility(View.VISIBLE);
    }
}

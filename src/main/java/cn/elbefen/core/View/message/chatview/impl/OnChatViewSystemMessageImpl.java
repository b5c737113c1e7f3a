/*
 * Sets up the system-message chat screen. It first hides the reminder, chat bar, title header and
 * accept view. For any chat id other than "admin", it shows the input and chat bar again. The
 * title header stays hidden either way.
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
 * 描述：系统消息
 */

public class OnChatViewSystemMessageImpl implements OnChatView {

    @Override
    public void onChatView(TextView reminderText, ChatLayout mChatLayout, ChatRoomTitleLayout mChatRoomTitleLayout,
                           View acceptLayout, LinearLayout chatRoomBar, InputLayout mInputLayout, ChatInfo mChatInfo, Context context) {
        // If any argument is null, no view is hidden or shown.
        if (reminderText == null || mChatLayout == null || mChatRoomTitleLayout == null || acceptLayout == null || chatRoomBar == null
                || mInputLayout == null || mChatInfo == null || context == null) {
            return;
        }
        reminderText.setVisibility(View.GONE);
        chatRoomBar.setVisibility(View.GONE);
        mChatRoomTitleLayout.setVisibility(View.GONE);
        acceptLayout.setVisibility(View.GONE);
        // getId() is compared exactly with "admin". For that id the bar and title stay hidden and
        // the input's visibility is left unchanged.
        if (!mChatInfo.getId().equals("admin")) {
            mInputLayout.setVisibility(View.VISIBLE);
            // This undoes the GONE set a few lines earlier, for non-admin chats only.
            chatRoomBar.setVisibility(View.VISIBLE);
        }

    }


}

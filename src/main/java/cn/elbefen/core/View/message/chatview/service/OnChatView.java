/*
 * Declares the single callback a chat-type handler implements to set up one chat screen, given its
 * reminder text, chat and title layouts, accept area, room bar, input layout, chat info and
 * context.
 */
package cn.elbefen.core.View.message.chatview.service;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatRoomTitleLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;

public interface OnChatView {
     void onChatView(TextView reminderText, ChatLayout chatLayout, ChatRoomTitleLayout chatRoomTitleLayout, View acceptLayout, LinearLayout chatRoomBar, InputLayout mInputLayout, ChatInfo mChatInfo, Context context);
}

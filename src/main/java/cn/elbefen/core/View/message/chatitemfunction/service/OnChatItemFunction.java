/*
 * Contract for code run when a chat message of one custom type is tapped, as chosen by
 * OnChatItemFactory.
 */
package cn.elbefen.core.View.message.chatitemfunction.service;

import android.content.Context;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * 重写点击聊天Item 的方法
 */
public interface OnChatItemFunction {
    public void OnMessageItem(MessageInfo messageInfo, ChatInfo mChatInfo, Context context);
}

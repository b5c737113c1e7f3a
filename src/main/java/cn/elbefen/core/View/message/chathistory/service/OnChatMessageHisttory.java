/*
 * Contract for turning one stored history record, plus its chat, into the MessageInfo items the
 * chat view displays.
 */
package cn.elbefen.core.View.message.chathistory.service;

import cn.elbefen.core.Module.message.MessageIM;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

public interface OnChatMessageHisttory {
    List<MessageInfo> onChatMessageHistory(MessageIM mMessageIM, ChatInfo mChatInfo);
}

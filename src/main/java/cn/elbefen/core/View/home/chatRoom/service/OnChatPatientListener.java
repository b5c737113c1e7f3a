/*
 * Receives a chat room's built ChatInfo, or a failure signal, from a type service.
 */
package cn.elbefen.core.View.home.chatRoom.service;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public interface OnChatPatientListener {
    void onSuccess(ChatInfo chatInfo);
    void onFail();
}

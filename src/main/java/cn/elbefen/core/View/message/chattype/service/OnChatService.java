package cn.elbefen.core.View.message.chattype.service;

import cn.elbefen.core.Module.message.ChatRoomType;

import java.util.List;

/**
 * 会诊角色扮演接口
 */

public interface OnChatService {

    /**
     * 获取聊天的列表
     */
    List<ChatRoomType> getChatRoomList();

}

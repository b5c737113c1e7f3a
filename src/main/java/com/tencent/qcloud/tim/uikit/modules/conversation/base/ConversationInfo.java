/*
 * Mutable holder for one row of the conversation list: the conversation id, its latest MessageInfo
 * and an unread count, each filled through setters.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * 会话列表的一项：会话 ID、最后一条消息与未读数
 */
public class ConversationInfo {

    private String id;
    /**
     * The setter stores the given MessageInfo reference as is.
     */
    private MessageInfo lastMessage;
    private int unRead;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public MessageInfo getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(MessageInfo lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }
}

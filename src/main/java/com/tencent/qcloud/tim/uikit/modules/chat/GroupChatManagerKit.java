/*
 * Lazily created single instance of the base message manager, shared by every ChatLayout, so only
 * one conversation is current at a time.
 */
package com.tencent.qcloud.tim.uikit.modules.chat;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;

/**
 * 聊天页共用的会话消息管理，同一时刻管理当前打开的会话
 */
public class GroupChatManagerKit extends ChatManagerKit {

    private static GroupChatManagerKit mKit;

    private GroupChatManagerKit() {
    }

    public static GroupChatManagerKit getInstance() {
        if (mKit == null) {
            mKit = new GroupChatManagerKit();
        }
        return mKit;
    }
}

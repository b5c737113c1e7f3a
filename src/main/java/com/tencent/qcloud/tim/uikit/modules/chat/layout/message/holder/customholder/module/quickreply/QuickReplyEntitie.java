/*
 * Holds one quick reply: its text plus an optional image file id.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.quickreply;

/**
 * 一条快捷回复：文字和可选的图片文件id。
 */
public class QuickReplyEntitie {
    public String content;
    public String fileId;
}

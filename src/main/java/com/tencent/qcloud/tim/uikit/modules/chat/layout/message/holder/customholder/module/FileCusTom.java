/*
 * Plain data holder; content is a FileContent.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module;

/**
 * 文件消息（FILE）：{type, show, content}。
 */
public class FileCusTom {
    public String type;
    public int show;
    public FileContent content;
}

/*
 * Plain data holder; content carries the clip url and seconds.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module;

/**
 * 自定义音频消息（CUSTOM_AUDIO）：{type, show, content}。
 */
public class AcdioCustomContent {
    public String type;
    public int show;
    public AudioContent content;
}

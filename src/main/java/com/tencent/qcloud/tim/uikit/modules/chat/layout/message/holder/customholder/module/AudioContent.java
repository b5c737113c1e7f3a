/*
 * Plain data holder; no validation of url or seconds.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module;

/**
 * 音频的地址和时长（秒）。
 */
public class AudioContent {
    public String url;
    public int second;
}

package com.tencent.qcloud.tim.uikit.modules.info;

/**
 * 自定义视频消息（CUSTOM_VIDEO）。每个新实例的 type 为 CUSTOM_VIDEO、show 为 1，
 * 发出的 JSON 才会被 MessageCustomUtil 识别为视频消息。
 */
public class MessageCumtomContent {
    public String type = "CUSTOM_VIDEO";
    public int show = 1;
    public MessageCustomVideo content;
}

package com.tencent.qcloud.tim.uikit.modules.info;

/**
 * 自定义消息的公共部分：{type, show, content{id, type}}。type 决定消息种类，show 为 1 才显示。
 */
public class MessageCustomInfo {
    public String type;
    public int show;
    public Content content;

    public static class Content {
        public String id;
        public String type;
    }
}

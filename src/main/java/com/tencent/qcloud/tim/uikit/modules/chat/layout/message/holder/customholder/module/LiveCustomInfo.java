/*
 * Plain data holder; Content carries only the resource id string.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module;

/**
 * 直播状态变化消息：{type, show, content{resource}}，resource 是直播资源id。
 */
public class LiveCustomInfo {
    public String type;
    public int show;
    public Content content;

    public static class Content {
        public String resource;
    }
}

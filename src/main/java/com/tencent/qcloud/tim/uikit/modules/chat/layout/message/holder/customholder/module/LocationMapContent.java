package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module;

/**
 * 定位消息（DOCTOR_LOCATION），与 cn.elbefen.core.Module.IM.LocationMapContent 发出的 JSON 相同：
 * {type, show, content{info{latitude, longitude, name, desc}}}。
 */
public class LocationMapContent {
    public String type = "DOCTOR_LOCATION";
    public int show = 1;
    public Content content;

    public static class Content {
        public Info info;
    }

    public static class Info {
        public double latitude;
        public double longitude;
        public String name;
        public String desc;
    }
}

package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module;

/**
 * 系统类自定义消息（SYS_PLAIN、TW_STATUS_CHANGED、TW_WAIT_FOR_FINISH、视频状态等）：
 * {type, show, content{status, info{doctor, status, tenantId, tenantName}}}。doctor 是要显示的文字。
 */
public class SystemCustomInfo {
    /**
     * Both Content and Info carry a status field.
     */
    public String type;
    public int show;
    public Content content;

    public static class Content {
        public int status;
        public Info info;
    }

    public static class Info {
        public String doctor;
        public int status;
        public String tenantId;
        public String tenantName;
    }
}

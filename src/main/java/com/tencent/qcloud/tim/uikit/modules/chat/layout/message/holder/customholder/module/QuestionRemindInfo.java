/*
 * Public fields mirror the reminder JSON; Info carries the text to display, the patient, the room
 * id and the tenant.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module;

/**
 * 接诊提醒（TW_WAIT_FOR_ACCEPT）：{type, show, content{info{doctor, patientId, patientName, roomId, tenantId, tenantName}}}。
 */
public class QuestionRemindInfo {
    public String type;
    public int show;
    public Content content;

    public static class Content {
        public Info info;
    }

    public static class Info {
        public String doctor;//提醒文字
        public String patientId;
        public String patientName;
        public String roomId;//会话的群组id
        public String tenantId;
        public String tenantName;
    }
}

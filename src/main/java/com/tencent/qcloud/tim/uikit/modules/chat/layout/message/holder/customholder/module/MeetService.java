/*
 * Public fields mirror the message JSON. The price is a double, and meetingServiceType selects the
 * page that opens.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module;

/**
 * 远程会诊服务（MEETING_SERVICE）：{type, show, content{meetingServiceId, meetingServiceName, meetingServicePrice, meetingServiceType}}。
 * meetingServiceType 为 0 时打开医生页，否则打开病种页。
 */
public class MeetService {
    public String type;
    public int show;
    public Content content;

    public static class Content {
        public String meetingServiceId;
        public String meetingServiceName;
        public double meetingServicePrice;
        /**
         * 0 means the doctor page; any other value means the disease page.
         */
        public int meetingServiceType;
    }
}

package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module;

/**
 * 电子病历OCR（OCR）：{type, show, content{recordId, recordName, recordTime, hospitalName, type, url}}。
 * content.type 为 "2" 时是检查单，否则是检验单。
 */
public class OcrCustomInfo {
    public String type;
    public int show;
    public Content content;

    public static class Content {
        public String recordId;
        public String recordName;
        public String recordTime;
        public String hospitalName;
        public String type;
        public String url;//文件id
    }
}

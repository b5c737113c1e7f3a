/*
 * Public fields mirror the message JSON; Content holds the title, visit number, age text and
 * gender, all kept as strings.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module;

/**
 * 电子病历（MEDICAL_RECORDS）：{type, show, content{title, visitNumber, ageShow, gender}}。
 */
public class MedicalRecordsInfo {
    public String type;
    public int show;
    public Content content;

    public static class Content {
        public String title;
        public String visitNumber;
        public String ageShow;
        public String gender;
    }
}

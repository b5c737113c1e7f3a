/*
 * Fixed list of the kinds of message a doctor can send, each with a short label and a nameType
 * equal to the constant's own name; callers look up a kind and read these two strings.
 */
package com.tencent.qcloud.tim.uikit.utils;

/**
 * 医生发出的消息种类。name 是通知患者时的回复内容（文本消息用消息本身的文字代替），nameType 重复常量名。
 */
public enum MessageEnum {
    /**
     * Unlike the other labels, this one has no brackets.
     */
    MESSAGE_TEXT("文本", "MESSAGE_TEXT"),
    MESSAGE_IMAGE("[图片]", "MESSAGE_IMAGE"),
    MESSAGE_VOICE("[语音]", "MESSAGE_VOICE"),
    MESSAGE_SHOP("[商品推荐]", "MESSAGE_SHOP"),
    MESSAGE_PRO("[预问诊]", "MESSAGE_PRO"),
    MESSAGE_SP("[保障计划推荐]", "MESSAGE_SP"),
    MESSAGE_CASE("[电子病历]", "MESSAGE_CASE"),
    MESSAGE_LOCATION("[地图位置]", "MESSAGE_LOCATION"),
    MESSAGE_VIDEO("[视频]", "MESSAGE_VIDEO"),
    MESSAGE_CARD("[医生名片]", "MESSAGE_CARD"),
    MESSAGE_FILE("[文件]", "MESSAGE_FILE"),
    MESSAGE_CASE_ADVICE("[写病历]", "MESSAGE_CASE_ADVICE"),
    MESSAGE_MEETING_SERVICE("[远程会诊]", "MESSAGE_MEETING_SERVICE"),
    CUSTOM_AUDIO("[音频]", "CUSTOM_AUDIO"),
    ARTICLE("[文章]", "ARTICLE"),
    CUSTOM_COUNSEL_SUMMARY("[问诊小结]", "CUSTOM_COUNSEL_SUMMARY"),
    CUSTOM_PLAN_TASK("[计划任务]", "CUSTOM_PLAN_TASK"),
    SURVEY_FORM("[问卷/调查表]", "SURVEY_FORM");

    private String name;
    private String nameType;

    MessageEnum(String name, String nameType) {
        this.name = name;
        this.nameType = nameType;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the same string as the constant's name(), e.g. MESSAGE_FILE gives "MESSAGE_FILE".
     */
    public String getNameType() {
        return nameType;
    }
}

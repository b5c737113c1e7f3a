/*
 * Constant pairs of a Chinese display name and an id marker, read through two getters; the enum
 * does no matching itself.
 */
package com.tencent.qcloud.tim.uikit.utils;

/**
 * 会话（群组）id 中的问诊类型标记，与 cn.elbefen.core.View.message.ChatTypeEnum 的标记相同。
 * groupIdType 按子串在会话 id 中查找。
 */
public enum GroupIDTypeEnum {
    IMAGE_CONSULT("图文咨询", "ZX"),
    TELEPHONE_INQUIRY("电话问诊", "DW"),
    TELEPHONE_CONSULT("电话咨询", "DZ"),
    VIDEO_CONSULT("视频咨询", "SZ");

    private String name;
    /**
     * Matched as a substring, so an id that contains two markers would match more than one
     * constant.
     */
    private String groupIdType;

    GroupIDTypeEnum(String name, String groupIdType) {
        this.name = name;
        this.groupIdType = groupIdType;
    }

    public String getName() {
        return name;
    }

    public String getGroupIdType() {
        return groupIdType;
    }
}

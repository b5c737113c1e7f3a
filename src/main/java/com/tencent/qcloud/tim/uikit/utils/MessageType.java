/*
 * Mutable pair of reply text and kind name, created empty for the setters or filled by the
 * two-argument constructor.
 */
package com.tencent.qcloud.tim.uikit.utils;

/**
 * 一条发出的消息对患者的说明：name 是回复内容，nameType 是 MessageEnum 中的种类。
 */
public class MessageType {
    private String name;
    private String nameType;

    public MessageType() {
    }

    public MessageType(String name, String nameType) {
        this.name = name;
        this.nameType = nameType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameType(String nameType) {
        this.nameType = nameType;
    }
}

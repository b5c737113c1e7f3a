/*
 * Plain data holder; content is the doctor info object.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module;

/**
 * 医生名片（CARD）：{type, show, content}，content 是医生信息。
 */
public class ChatDoctorCardService {
    public String type;
    public int show;
    public RespDoctorInfo content;
}

/*
 * Holds one doctor in a video-session request; the constructor sets only the account and name and
 * leaves doctorId null until it is assigned.
 */
package com.tencent.qcloud.tim.uikit.modules.info;

/**
 * 视频会话请求中的一名医生：IM 账号（tlsId）、显示名称和医生id。
 */
public class Doctor {
    public String tlsId;
    public String name;
    public String doctorId;

    public Doctor(String tlsId, String name) {
        this.tlsId = tlsId;
        this.name = name;
    }
}

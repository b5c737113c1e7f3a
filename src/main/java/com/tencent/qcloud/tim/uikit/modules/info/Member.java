/*
 * Holds one patient in a video-session request; the constructor sets only the account and name and
 * leaves memberId null until it is assigned.
 */
package com.tencent.qcloud.tim.uikit.modules.info;

/**
 * 视频会话请求中的一名患者：IM 账号（tlsId）、显示名称和患者id。
 */
public class Member {
    public String tlsId;
    public String name;
    public String memberId;

    public Member(String tlsId, String name) {
        this.tlsId = tlsId;
        this.name = name;
    }
}

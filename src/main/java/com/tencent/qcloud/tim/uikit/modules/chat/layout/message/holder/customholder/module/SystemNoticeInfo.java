package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module;

/**
 * 系统通知（SYS_NOTICE）：{type, show, content{info{doctor{subject, title, content, url}}}}。
 * 这里的 doctor 是对象，不同于 SystemCustomInfo 中的文字。
 */
public class SystemNoticeInfo {
    public String type;
    public int show;
    public Content content;

    public static class Content {
        public Info info;
    }

    public static class Info {
        public Doctor doctor;
    }

    public static class Doctor {
        public String subject;//主题
        public String title;//标题
        public String content;//内容
        public String url;//跳转地址
    }
}

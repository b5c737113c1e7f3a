/*
 * Lists the consultation kinds, each pairing a Chinese display label with an integer chat-type
 * code; the codes are 5 to 8 and 10 to 12, not declared in numeric order.
 */
package cn.elbefen.core.View.home;

/**
 * @desc:聊天类型枚举类
 */

public enum  InquiryTypeEnun {
    IMAGE_INQUIRY("图文问诊", 5),
    VIDEO_INQUIRY("视频问诊", 6),
    ONLINE_SONSULT("图文咨询", 7),
    TELEPHONE_CONSULTATION("电话问诊", 10),
    TELEPHONE_CONSULT("电话咨询", 11),
    FAST_CONSULTATION("极速问诊",8),
    CONSULT_VIDEO("视频咨询",12);

    private String name;
    private int chatType;

    InquiryTypeEnun(String name, int chatType) {
        this.name = name;
        this.chatType = chatType;
    }

    public String getName() {
        return name;
    }

    /**
     * The setters change the single enum constant, so every user of that constant sees the new
     * value for the rest of the process.
     */
    public void setName(String name) {
        this.name = name;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }
}

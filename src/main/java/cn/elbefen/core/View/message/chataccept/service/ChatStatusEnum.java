/*
 * Two chat statuses, accept and refuse, each pairing a Chinese label with the nameType key
 * returned by getNameType.
 */
package cn.elbefen.core.View.message.chataccept.service;

/**
 * 接诊和拒绝接诊；OnChatStatusFactory 按子串匹配，两个 nameType 互不包含
 */
public enum ChatStatusEnum {
    CHAT_ACCEPT("接诊", "CHAT_ACCEPT"),
    CHATT_RESUSE("拒绝接诊", "CHATT_RESUSE");

    private String name;
    private String nameType;

    ChatStatusEnum(String name, String nameType) {
        this.name = name;
        this.nameType = nameType;
    }

    public String getNameType() {
        return nameType;
    }
}

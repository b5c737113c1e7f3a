/*
 * Names of chat message element types, each with a Chinese label and the type name returned by
 * getChatType.
 */
package cn.elbefen.core.View.message;

/**
 * 聊天记录里消息元素的类型名；OnChatMessasgeFactory 用它们在记录的 msg 里做子串匹配
 */
public enum ChatMessageTypeEnum {
    TIMTextElem("文本消息", "TIMTextElem"),
    TIMImageElem("图片消息", "TIMImageElem"),
    TIMCustomElem("自定义消息", "TIMCustomElem"),
    TIMSoundElem("语音消息", "TIMSoundElem");

    /**
     * Set by the constructor, but this enum has no getter for it.
     */
    private String name;
    private String chatType;

    ChatMessageTypeEnum(String name, String chatType) {
        this.name = name;
        this.chatType = chatType;
    }

    public String getChatType() {
        return chatType;
    }
}

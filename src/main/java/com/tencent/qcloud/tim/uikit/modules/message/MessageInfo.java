/*
 * One row of the chat list: a MessageInfo is either built locally for sending or converted from a
 * received IM message, and carries its type code, send status, sender, time, display payload and
 * the underlying TIMMessage. All fields are set through plain setters, so callers must keep type
 * and payload consistent: extra holds text or a JSON string for custom messages, and dataPath
 * holds the media location for images and audio.
 */
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMMessage;

import java.util.UUID;

/**
 * 聊天列表中的一条消息：类型、发送者、时间、展示内容（extra）与对应的 IM 消息
 */
public class MessageInfo {

    /**
     * 消息类型：0 文本，32 图片，48 语音，128 自定义
     */
    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_TYPE_IMAGE = 32;
    public static final int MSG_TYPE_AUDIO = 48;
    public static final int MSG_TYPE_CUSTOM = 128;

    /**
     * 发送状态
     */
    public static final int MSG_STATUS_NORMAL = 0;
    public static final int MSG_STATUS_SENDING = 1;
    public static final int MSG_STATUS_SEND_SUCCESS = 2;
    public static final int MSG_STATUS_SEND_FAIL = 3;

    // 每条消息都有唯一 ID，发送成功后换成 IM 消息的 ID
    private String id = UUID.randomUUID().toString();
    private String fromUser;
    /**
     * True for rows built for sending; for received rows it copies TIMMessage.isSelf().
     */
    private boolean self;
    // 秒；本地追加的快捷回复等用毫秒，排在所有消息之后
    private long msgTime;
    private int msgType;
    /**
     * Starts at MSG_STATUS_NORMAL; rows converted from IM messages are set to
     * MSG_STATUS_SEND_SUCCESS by MessageInfoUtil.
     */
    private int status = MSG_STATUS_NORMAL;
    // 文本内容、自定义消息的 JSON，或图片/语音的摘要
    private Object extra;
    /**
     * Local path or network URL of the image or sound; the MessageInfoUtil builders leave it null
     * for text and custom messages.
     */
    private String dataPath;
    /**
     * Pixel size read from a local file's bounds; it stays 0 when the image path was not a local
     * file and for converted messages.
     */
    private int imgWidth;
    private int imgHeight;
    /**
     * Set by every MessageInfoUtil builder and by TIMMessage2MessageInfo, so rows from there
     * always carry their IM message.
     */
    private TIMMessage TIMMessage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public TIMMessage getTIMMessage() {
        return TIMMessage;
    }

    public void setTIMMessage(TIMMessage TIMMessage) {
        this.TIMMessage = TIMMessage;
    }

    @Override
    public String toString() {
        // The image size and the TIMMessage are left out of this text.
        return "MessageInfo{id='" + id + "', fromUser='" + fromUser + "', self=" + self + ", msgTime=" + msgTime
                + ", msgType=" + msgType + ", status=" + status + ", extra=" + extra + ", dataPath='" + dataPath + "'}";
    }
}

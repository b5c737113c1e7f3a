/*
 * Serializable bundle describing one conversation. It holds the IM id and type used to open it,
 * the display names, and consultation data such as patient, order, team and visit number. Apart
 * from the two public fields, it is plain accessors with no validation.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.TIMConversationType;

import java.io.Serializable;
import java.util.List;

/**
 * 一个会话（聊天室）的信息：会话 ID 与类型，以及问诊相关的患者、订单、团队等。
 * 通过 Intent 的 "ChatInfo" 传给聊天页，所以可序列化。
 */
public class ChatInfo implements Serializable {

    /**
     * 问诊子类型，8 为极速问诊
     */
    public int subType;
    /**
     * 会话在列表中的位置
     */
    public int index;

    /**
     * Used together with type by ChatManagerKit.setCurrentChatInfo to open the IM conversation.
     */
    private String id;
    // 未设置时按群聊处理，绝大多数会话是群
    private TIMConversationType type = TIMConversationType.Group;
    /**
     * Shown as the middle title by ChatLayout.setChatInfo.
     */
    private String chatName;
    private String groupName;
    private String patientId;
    private String patientName;
    /**
     * Every field must stay Serializable for the Intent extra: String and the enum are, but the
     * list passed here must be a serializable implementation such as ArrayList.
     */
    private List<String> patientIconUrls;
    private String telephone;
    private String orderId;
    private String teamId;
    private String visitNumber;
    private String messageTag;
    private String chartType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public TIMConversationType getType() {
        return type;
    }

    /**
     * ChatManagerKit converts messages as group messages only when this is Group.
     */
    public void setType(TIMConversationType type) {
        this.type = type;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPatientIconUrls(List<String> patientIconUrls) {
        this.patientIconUrls = patientIconUrls;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getVisitNumber() {
        return visitNumber;
    }

    public void setVisitNumber(String visitNumber) {
        this.visitNumber = visitNumber;
    }

    public String getMessageTag() {
        return messageTag;
    }

    public void setMessageTag(String messageTag) {
        this.messageTag = messageTag;
    }

    public String getChartType() {
        return chartType;
    }

    public void setChartType(String chartType) {
        this.chartType = chartType;
    }
}

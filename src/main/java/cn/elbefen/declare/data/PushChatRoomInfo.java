/*
 * Read-only value object: the group ID, patient ID and patient name are fixed by the constructor
 * and exposed only through getters, so one instance describes one chat room.
 */
package cn.elbefen.declare.data;

/**
 * 推送点击后要打开的聊天室
 */
public class PushChatRoomInfo {
    private String groupId;
    private String patientId;
    private String patientName;

    public PushChatRoomInfo(String groupId, String patientId, String patientName) {
        this.groupId = groupId;
        this.patientId = patientId;
        this.patientName = patientName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getPatientName() {
        return patientName;
    }
}

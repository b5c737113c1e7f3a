/*
 * Holds the title, body, group id, patient id and patient name of a push pass-through message.
 * There are no setters or constructor, so values only arrive when the message JSON is mapped onto
 * the object.
 */
package cn.elbefen.sso.model;

/**
 * 推送透传消息的内容(JSON)
 */
public class PushModel {
    private String title;
    private String body;
    //群组ID
    private String groupId;
    //患者ID
    private String patientId;
    //患者姓名
    private String patientName;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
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

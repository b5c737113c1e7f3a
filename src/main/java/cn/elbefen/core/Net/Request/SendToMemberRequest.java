/*
 * Carries the one patient id that the message targets.
 */
package cn.elbefen.core.Net.Request;

/**
 * 向患者成员发送消息
 */
public class SendToMemberRequest {
    public String patientId;

    public SendToMemberRequest(String patientId) {
        this.patientId = patientId;
    }
}

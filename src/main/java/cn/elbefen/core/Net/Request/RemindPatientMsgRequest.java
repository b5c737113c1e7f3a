/*
 * The group and the reminder type are both fixed when the request is built.
 */
package cn.elbefen.core.Net.Request;

/**
 * 向群组发送提醒（写病历、开处方、完成沟通），type 为提醒类型
 */
public class RemindPatientMsgRequest {
    public String groupId;
    public int type;

    public RemindPatientMsgRequest(String groupId, int type) {
        this.groupId = groupId;
        this.type = type;
    }
}

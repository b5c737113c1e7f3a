package cn.elbefen.core.Module.invitation;

/**
 * 邀请患者的记录
 */
public class DocInvitationPatientHisInfo {
}

package cn.elbefen.core.Module.invitation;

/**
 * 邀请医生的记录
 */
public class DocInvitationDocHisInfo {
}

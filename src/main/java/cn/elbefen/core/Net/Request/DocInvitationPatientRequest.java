package cn.elbefen.core.Net.Request;

/**
 * 查询医生正在邀请的患者
 */
public class DocInvitationPatientRequest {
}

package cn.elbefen.core.Module.invitation;

import java.util.ArrayList;

/**
 * 邀请患者的记录列表
 */
public class DocInvitationPatientHisInfoList extends ArrayList<DocInvitationPatientHisInfo> {
}

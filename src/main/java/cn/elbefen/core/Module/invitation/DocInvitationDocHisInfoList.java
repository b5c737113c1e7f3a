package cn.elbefen.core.Module.invitation;

import java.util.ArrayList;

/**
 * 邀请医生的记录列表
 */
public class DocInvitationDocHisInfoList extends ArrayList<DocInvitationDocHisInfo> {
}

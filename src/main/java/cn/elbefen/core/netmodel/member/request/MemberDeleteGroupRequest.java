/*
 * Carries a group id plus patient ids; the id list starts empty, not null.
 */
package cn.elbefen.core.netmodel.member.request;

import java.util.ArrayList;
import java.util.List;

//  私人会员删除群成员的参数：
public class MemberDeleteGroupRequest {

    public String groupId;
    public List<String> patientIds = new ArrayList<String>();

}

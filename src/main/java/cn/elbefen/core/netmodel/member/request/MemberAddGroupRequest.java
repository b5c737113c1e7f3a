/*
 * Carries a group id, patient ids and the current doctor's id; the constructor copies doctorId
 * from the logged-in user's UserInfo.
 */
package cn.elbefen.core.netmodel.member.request;

import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class MemberAddGroupRequest {
    public String groupId;
    /**
     * Starts as an empty list, so callers add ids to it rather than assigning one.
     */
    public List<String> patientIds = new ArrayList<>();
    public String doctorId;

    public MemberAddGroupRequest(){
        // Needs the login service to return a UserInfo at construction; null would make reading
        // doctorId throw.
        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        doctorId = mUserInfo.doctorId;
    }
}

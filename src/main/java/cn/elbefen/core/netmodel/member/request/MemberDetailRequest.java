/*
 * Query fields bound to the current doctor: doctorId comes from the login's UserInfo at
 * construction, while groupId, patientParam and the three ints stay null or 0 until the caller
 * sets them.
 */
package cn.elbefen.core.netmodel.member.request;

import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;

public class MemberDetailRequest {
    public String doctorId;
    public String groupId;
    public int pageSize;
    public int offset;
    public int position;
    public String patientParam;

    public MemberDetailRequest(){
        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        doctorId = mUserInfo.doctorId;
    }

}

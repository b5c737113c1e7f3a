package cn.elbefen.core.netmodel.member.request;

import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;

public class MemberListRequest {
    public String doctorId;
    public String groupId;
    /**
     * Lets a caller supply doctorId directly, bypassing the login lookup; groupId stays null in
     * both constructors.
     */
    public MemberListRequest(String doctorId){
        this.doctorId=doctorId;
    }
    /**
     * Reads doctorId from the logged-in UserInfo and so needs a login to be present.
     */
    public MemberListRequest(){
        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        doctorId = mUserInfo.doctorId;
    }

}

/*
 * A request body for live-state calls, turned to JSON by Gson, so field names become JSON keys.
 * The IM group id comes from the logged-in user.
 */
package cn.elbefen.framework.trtc.net;

import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;

public class ChangeLiveStateRequest {
    String disconnectedTime="";
    String resource="";
    String roomId="";
    int status=0;
    public int operateType=0;
    public String groupId;//IM群ID

    public ChangeLiveStateRequest(String resource,String roomId,int status){
        this.resource=resource;
        this.roomId=roomId;
        this.status=status;
        // Read at construction, so groupId reflects whoever is logged in when the request is
        // built.
        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        groupId=mUserInfo.groupId;
    }

}

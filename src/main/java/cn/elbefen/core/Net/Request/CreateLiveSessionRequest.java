/*
 * Request object for creating a live group session, holding group identity plus lists of doctors
 * and members. Fields set by the constructor sit beside defaults that the constructor does not
 * change: faceUrl, operator, and two lists that start empty. Callers fill the public lists and
 * roomId after construction.
 */
package cn.elbefen.core.Net.Request;

import com.tencent.qcloud.tim.uikit.modules.info.Doctor;
import com.tencent.qcloud.tim.uikit.modules.info.Member;

import java.util.ArrayList;

public class CreateLiveSessionRequest {
    boolean createRoom = true;
    String groupName = "";
    String groupId = "";
    String faceUrl = "http://open.weixin.qq.com/qr/code?username=sample_user";
    String userID = "";
    /**
     * Stays 0 unless a caller assigns it; the constructor never sets it.
     */
    public int operator = 0;
    /**
     * Both lists start empty. Because the list types are inner (non-static) classes, each list is
     * tied to this request instance.
     */
    public DoctorList doctors = new DoctorList();
    public MemberList members = new MemberList();
    public String roomId;

    /**
     * Sets only the group flags and identity; faceUrl keeps its fixed default and roomId stays
     * null.
     */
    public CreateLiveSessionRequest(boolean createRoom, String groupName, String groupId, String userID) {
        this.createRoom = createRoom;
        this.groupName = groupName;
        this.groupId = groupId;
        this.userID = userID;
    }


    public class MemberList extends ArrayList<Member> {

    }

    public class DoctorList extends ArrayList<Doctor> {

    }

    /**
     * Leaves out operator and roomId, so log output will not show those two values.
     */
    @Override
    public String toString() {
        return "CreateLiveSessionRequest{" +
                "createRoom=" + createRoom +
                ", groupName='" + groupName + '\'' +
                ", groupId='" + groupId + '\'' +
                ", faceUrl='" + faceUrl + '\'' +
                ", userID='" + userID + '\'' +
                ", doctors=" + doctors +
                ", members=" + members +
                '}';
    }
}

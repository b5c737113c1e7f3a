/*
 * Serializable record of a meeting participant: identity, hospital and department, title, mute and
 * video flags, and the waiting item.
 */
package cn.elbefen.framework.entity;

import java.io.Serializable;

public class MeetUserId implements Serializable {
    /**
     * isVoice : 静音属性
     * isVideo : 视频属性
     * userId : 工号
     * itemName : 候诊项
     */


    public String departmentName;
    public String hospital;
    public String id;
    public String name;
    public String title;
    public boolean isVoice;
    public boolean isVideo;
    public String userId;
    public String itemName;           //候诊项
    public int type;


    /**
     * Builds a debug string of every field but itemName; type is wrapped in quotes like the string
     * fields.
     */
    @Override
    public String toString() {
        return "MeetUserId{" +
                "departmentName='" + departmentName + '\'' +
                ", hospital='" + hospital + '\'' +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", isVoice=" + isVoice +
                ", isVideo=" + isVideo +
                ", userId='" + userId + '\'' +
                '}';
    }
}

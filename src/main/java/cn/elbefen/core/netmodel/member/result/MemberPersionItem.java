/*
 * Per-patient result record combining patient details, list position data, group memberships and a
 * UI selection flag; every field is public and filled directly.
 */
package cn.elbefen.core.netmodel.member.result;

import java.util.List;

// 会员列表
public class MemberPersionItem  {

    public int position;

    public String letter;
    public int totalCount;
    public int offset;

    public int age;
    public String avatarPic;
    public String birthday;
    public String  patientName;
    public String patientId;
    /**
     * Defaults to an empty string, unlike the other string fields, which start as null.
     */
    public String idNo = "";
    public String patientRemark;
    public String sex;
    public String tenantId;
    /**
     * Not initialised, so it stays null until set; toString then prints "groupList=null".
     */
    public List<groupItem> groupList ;
    /**
     * A plain int flag starting at 0, so a new item counts as unselected until set otherwise.
     */
    public int isSelctModel = 0;
    public String letterEvery;

    @Override
    public String toString() {
        // Omits idNo and letterEvery, so two items that differ only in those fields print the
        // same.
        return "MemberPersionItem{" +
                "position=" + position +
                ", letter='" + letter + '\'' +
                ", totalCount=" + totalCount +
                ", offset=" + offset +
                ", age=" + age +
                ", avatarPic='" + avatarPic + '\'' +
                ", birthday='" + birthday + '\'' +
                ", patientName='" + patientName + '\'' +
                ", patientId='" + patientId + '\'' +
                ", patientRemark='" + patientRemark + '\'' +
                ", sex='" + sex + '\'' +
                ", tenantId='" + tenantId + '\'' +
                ", groupList=" + groupList +
                ", isSelctModel=" + isSelctModel +
                '}';
    }
}

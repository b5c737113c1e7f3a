package cn.elbefen.core.View.message;

/**
 * memberType values 0–4 are compared with MemberSelectLayout.memberType. The setters change the
 * shared constant for the whole process.
 */
public enum IhcMemberEnum {
    MEMBER_INSERT(0,"添加成员"),
    MEMBER_DELETE(1,"移除成员"),
    MEMBER_MANAGER(2,"队长管理权转让"),
    MEMBER_GROUP_VIDEO(3,"选择成员"),
    MEMBER_GROUP_INVATE(4,"邀请成员");
    private  int memberType;
    private  String desc;

    IhcMemberEnum(int memberType, String name) {
        this.memberType = memberType;
        this.desc = name;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}

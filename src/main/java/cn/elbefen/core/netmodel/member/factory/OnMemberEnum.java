/*
 * Lists the member network requests, each with a display description and a key string that
 * OnMemberFacory matches against request types.
 */
package cn.elbefen.core.netmodel.member.factory;

/**
 *
 * Title: 注册的请求网络枚举
 *
 */
public enum OnMemberEnum {
    MEMBER_list("获取当前所有字母患者的个数", "MEMBER_list"),
    MEMBER_DETAIL("获取会员详情", "MEMBER_DETAIL"),
    MEMBER_COLLECT("查询收藏患者", "MEMBER_COLLECT"),
    MEMBER_ADD_GROUP("添加患者到组", "MEMBER_ADD_GROUP"),
    MEMBER_DELETE_GROUP_MEMBER("删除群组里面的会员", "MEMBER_DELETE_GROUP_MEMBER");

    /**
     * name holds the description text; nameType is the match key and equals the constant's own
     * name.
     */
    private String name;
    private String nameType;

    OnMemberEnum(String name, String nameType) {
        this.name = name;
        this.nameType = nameType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameType() {
        return nameType;
    }

    /**
     * Enum constants are shared singletons, so a change here alters matching in OnMemberFacory for
     * the whole process.
     */
    public void setNameType(String nameType) {
        this.nameType = nameType;
    }
}

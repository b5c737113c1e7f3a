/*
 * Names each member presenter by a display label and a key string. OnPresenterMemberFacory matches
 * the key string against a requested type to choose which presenter class to build. Every key
 * string here equals its constant's own name.
 */
package cn.elbefen.core.mvp.message.factory;

public enum OnPresenterMemberEnum {

    MESSAGE_IHC_SP_LIST("会员模块获取IHCSP列表","MESSAGE_IHC_SP_LIST"),
    MESSAGE_SEARCH_PLAN("查询本计划当前有效会员列表","MESSAGE_SEARCH_PLAN"),
    MESSAGE_VIDEO_IMAGE_STATUS("图文问诊视频问诊状态","MESSAGE_VIDEO_IMAGE_STATUS"),
    MEMBER_list("获取当前所有字母患者的个数","MEMBER_list"),
    MEMBER_DETAIL("获取会员详情","MEMBER_DETAIL"),
    MEMBER_ADD_GROUP("添加患者到组","MEMBER_ADD_GROUP"),
    MEMBER_DELETE_GROUP_MEMBER("删除群组里面的会员","MEMBER_DELETE_GROUP_MEMBER"),
    CHAT_COMPLAINT_P("聊天投诉","CHAT_COMPLAINT_P");

    /**
     * 枚举名称定义
     */
    private String name;

    /**
     * 枚举类型
     */
    private String nameType;


    private OnPresenterMemberEnum(String name, String nameType) {
        this.name = name;
        this.nameType = nameType;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameType() {
        return nameType;
    }

    /**
     * Enum constants are single shared instances, so calling this changes the key that every later
     * factory lookup matches.
     */
    public void setNameType(String nameType) {
        this.nameType = nameType;
    }
}

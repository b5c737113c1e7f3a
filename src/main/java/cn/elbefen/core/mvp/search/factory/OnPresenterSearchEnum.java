/*
 * Pairs each search key with a description. Neither key is a substring of the other, so each one
 * can be matched on its own.
 */
package cn.elbefen.core.mvp.search.factory;

/**
 * OnPresenterSearchFacory 按 nameType 的子串匹配选择 presenter，nameType 之间不能互相包含
 */
public enum OnPresenterSearchEnum {
    SEARCH_COMMON("首页搜索会员", "SEARCH_COMMON"),
    SEARCCH_HOME_VIEEO_IMAGE_PATIENT("图文视频问诊搜索我的患者", "SEARCCH_HOME_VIEEO_IMAGE_PATIENT");

    private String name;
    private String nameType;

    OnPresenterSearchEnum(String name, String nameType) {
        this.name = name;
        this.nameType = nameType;
    }

    public String getNameType() {
        return nameType;
    }
}

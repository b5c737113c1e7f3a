/*
 * A single constant whose nameType equals its name; only nameType has a getter, and the label is
 * stored but not exposed.
 */
package cn.elbefen.core.netmodel.search.factory;

/**
 * OnSearchFacory 按 nameType 的子串匹配选择服务
 */
public enum OnSearchEnum {
    SEARCCH_MEMBER_IHC("按关键字搜索会员", "SEARCCH_MEMBER_IHC");

    private String name;
    private String nameType;

    OnSearchEnum(String name, String nameType) {
        this.name = name;
        this.nameType = nameType;
    }

    public String getNameType() {
        return nameType;
    }
}

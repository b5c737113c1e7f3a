/*
 * Holds the single key FIRST_REGISTER_STATUS with a description. Only nameType is exposed, and the
 * factory tests whether a type string contains it.
 */
package cn.elbefen.core.mvp.my.factory;

/**
 * OnPresenterMineFacory 按 nameType 的子串匹配选择 presenter
 */
public enum OnPresenterMineEnum {
    FIRST_REGISTER_STATUS("我的页面查询当前的审核状态", "FIRST_REGISTER_STATUS");

    private String name;
    private String nameType;

    OnPresenterMineEnum(String name, String nameType) {
        this.name = name;
        this.nameType = nameType;
    }

    public String getNameType() {
        return nameType;
    }
}

/*
 * Six constants, each with a label and a nameType equal to the constant's name; only nameType has
 * a getter.
 */
package cn.elbefen.core.netmodel.my.factory;

/**
 * OnMineFacory 按 nameType 的子串匹配选择服务，nameType 之间不能互相包含
 */
public enum OnMineEnum {
    MINE_MEET_ACCOUNT_BIND("远程会诊账号绑定", "MINE_MEET_ACCOUNT_BIND"),
    /**
     * This nameType does not contain MINE_MEET_ACCOUNT_BIND, since its extra letters sit right
     * after ACCOUNT_.
     */
    MINE_MEET_ACCOUNT_UBBIND("远程会诊账号解绑", "MINE_MEET_ACCOUNT_UBBIND"),
    MINE_SEARCH_INQUITY("查询医生的接诊设置", "MINE_SEARCH_INQUITY"),
    MINE_SETTING_INQUITY("开启或关闭医生的接诊", "MINE_SETTING_INQUITY"),
    MINE_TELEPHONE_SHOW("医生电话是否展示", "MINE_TELEPHONE_SHOW"),
    MINE_TELEPHONE_LIST("电话簿医生列表", "MINE_TELEPHONE_LIST");

    private String name;
    private String nameType;

    OnMineEnum(String name, String nameType) {
        this.name = name;
        this.nameType = nameType;
    }

    public String getNameType() {
        return nameType;
    }
}

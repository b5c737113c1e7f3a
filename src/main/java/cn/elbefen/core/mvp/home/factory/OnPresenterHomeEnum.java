/*
 * Pairs each readable description with the key string that the home presenter factory matches.
 * Only nameType has a getter; name is stored but never read within this enum.
 */
package cn.elbefen.core.mvp.home.factory;

/**
 * OnPresenterHomeFacory 按 nameType 的子串匹配选择 presenter，所以 nameType 之间不能互相包含。
 * 名称和 nameType 与 netmodel/home/factory/OnHomeEnum 的同名常量相同
 */
public enum OnPresenterHomeEnum {
    HOME_NAVIGATION("导航栏获取", "HOME_NAVIGATION"),
    /**
     * HOME_TTHC_AND_IHC and HOME_IHC_LIST share letters, but neither string contains the other, so
     * substring matching still tells them apart.
     */
    HOME_TTHC_AND_IHC("当前是显示THC还是同时显示THC和IHC", "HOME_TTHC_AND_IHC"),
    HOME_IHC_LIST("获取首页IHC列表", "HOME_IHC_LIST"),
    HOME_TEXT_IMAGE_COUNT("首页图文问诊视频问诊数字统计", "HOME_TEXT_IMAGE_COUNT"),
    HOME_TITLE_DETAIL("首页和我的医生个人信息", "HOME_TITLE_DETAIL"),
    HOME_MYPATIENT_LIST("图文问诊视频问诊在线咨询我的患者列表", "HOME_MYPATIENT_LIST"),
    FIRST_REGISTER_STATUS("第一次注册查询当前状态有没有审核通过", "FIRST_REGISTER_STATUS"),
    HOME_MINE_DOCTOR__WORK_INFO("首页和我的医生的职业信息", "HOME_MINE_DOCTOR__WORK_INFO");

    private String name;
    private String nameType;

    OnPresenterHomeEnum(String name, String nameType) {
        this.name = name;
        this.nameType = nameType;
    }

    public String getNameType() {
        return nameType;
    }
}

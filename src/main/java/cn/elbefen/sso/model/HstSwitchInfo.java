package cn.elbefen.sso.model;

/**
 * 全局配置的开关值: value 为配置值, remark 为说明
 */
public class HstSwitchInfo {
    public String value;
    public String remark;

    public String getValue() {
        return value;
    }
}

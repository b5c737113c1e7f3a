package cn.elbefen.sso.model;

/**
 * 注销账号开关的配置, value 为 "1" 时显示注销入口
 */
public class CancelAccountBean {
    private String value;

    public String getValue() {
        return value;
    }
}

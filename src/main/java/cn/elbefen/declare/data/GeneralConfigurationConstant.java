package cn.elbefen.declare.data;

/**
 * 通用配置常量
 */
public class GeneralConfigurationConstant {
    /**
     * 密码：6-8位，必须包含大写字母、小写字母和数字
     */
    public static final String PASSWORD_REGEX = "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z]).{6,8}$";
}

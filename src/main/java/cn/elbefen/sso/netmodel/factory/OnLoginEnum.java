/*
 * Names each network action the login factory can build. nameType is the token
 * OnLoginFacory.getChatService looks for with contains, and name holds a readable label.
 */
package cn.elbefen.sso.netmodel.factory;

public enum OnLoginEnum {

    LOGIN_USER_PWD("用户名密码登录", "LOGIN_USER_PWD"),
    LOGIN_PHONE_CODE("手机号验证码登录", "LOGIN_PHONE_CODE"),
    NEW_USER_REGISTER("新用户注册","NEW_USER_REGISTER"),
    GLOBAL_PHONE_CONFIG("获取默认配置联系电话","GLOBAL_PHONE_CONFIG"),
    CERTIFITION_FACE_DISCERN("认证的时候人脸识别","CERTIFITION_FACE_DISCERN"),
    SIGNATURRE("签名","SIGNATURRE"),
    CANCEL_ACCOUNT_NET("注销账号","CANCEL_ACCOUNT_NET");

    private String name;
    private String nameType;

    OnLoginEnum(String name, String nameType) {
        this.name = name;
        this.nameType = nameType;
    }

    public String getName() {
        return name;
    }

    /**
     * Enum constants are single shared instances, so these setters change them for every caller.
     * Altering nameType also changes which service the factory builds.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getNameType() {
        return nameType;
    }

    public void setNameType(String nameType) {
        this.nameType = nameType;
    }
}

package cn.elbefen.sso.mvp.factory;

/**
 * Each nameType is the token that OnPresenterLoginFacory searches for in a group id. No token
 * contains another, so each id picks one presenter.
 */
public enum OnPresenterLoginEnum {

    LOGIN_USER_PWD("用户名密码登录", "LOGIN_USER_PWD"),
    LOGIN_PHONE_CODE("手机号验证码登录", "LOGIN_PHONE_CODE"),
    NEW_USER_REGISTER("新用户注册", "NEW_USER_REGISTER"),
    CANCEL_ACCOUNT_P("注销账号", "CANCEL_ACCOUNT_P");

    private String name;
    private String nameType;

    OnPresenterLoginEnum(String name, String nameType) {
        this.name = name;
        this.nameType = nameType;
    }

    public String getNameType() {
        return nameType;
    }
}

/*
 * Login data built in one of two ways: phone plus verification code, or user name, password and
 * check flag. Fields the chosen constructor skips keep their defaults.
 */
package cn.elbefen.sso.model;

/**
 * Description : 登录信息model
 */

public class LoginInfo {

    public LoginInfo(String phoneNumber, String verifCode) {
        mobile = phoneNumber;
        this.verifCode = verifCode;
    }

    public LoginInfo(String userName, String pwpsw, boolean check) {
        name = userName;
        password = pwpsw;
        isCheck = check;
    }

    /**
     * Empty string rather than null when the phone constructor is used; the same holds for
     * password and organizationId.
     */
    public String name = "";

    public String password = "";

    public String organizationId = "";

    public String mobile;

    public String verifCode;

    public String version;

    public boolean isCheck;
}

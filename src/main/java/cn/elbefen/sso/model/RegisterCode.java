/*
 * Pairs the mobile number with the verification code for registration, both set in the
 * constructor.
 */
package cn.elbefen.sso.model;

/**
 * 注册时校验手机号和验证码的请求参数
 */
public class RegisterCode {
    public String mobile;
    public String verifCode;

    public RegisterCode(String mobile, String verifCode) {
        this.mobile = mobile;
        this.verifCode = verifCode;
    }
}

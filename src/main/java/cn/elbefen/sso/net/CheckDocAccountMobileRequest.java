/*
 * Plain holder whose two public fields carry the phone number and the verification code for the
 * account check.
 */
package cn.elbefen.sso.net;

/**
 * 找回密码: 校验手机号和验证码属于哪个医生账号
 */
public class CheckDocAccountMobileRequest {
    public String mobile;
    public String verifCode;

    public CheckDocAccountMobileRequest(String mobile, String verifCode) {
        this.mobile = mobile;
        this.verifCode = verifCode;
    }
}

/*
 * Single-field holder carrying the phone number that the code is sent to.
 */
package cn.elbefen.sso.net;

/**
 * 给医生手机号发送验证码(找回密码)
 */
public class SendToDoctorRequest {
    public String mobile;

    public SendToDoctorRequest(String mobile) {
        this.mobile = mobile;
    }
}

/*
 * Plain holder for the password reset body; the constructor fills three fields and leaves version
 * null until the caller assigns it.
 */
package cn.elbefen.sso.net;

/**
 * 重置医生账号密码, password 为 MD5 后的新密码, version 在构造后填入APP版本号
 */
public class ResetDocAccountPwdRequest {
    public String docAccountId;
    public String mobile;
    public String password;
    public String version;

    public ResetDocAccountPwdRequest(String docAccountId, String mobile, String password) {
        this.docAccountId = docAccountId;
        this.mobile = mobile;
        this.password = password;
    }
}

/*
 * Carries the registration fields set by the constructor; version is the only field the
 * constructor leaves null, so it must be assigned before sending.
 */
package cn.elbefen.sso.model;

/**
 * 注册请求参数, version 在构造后填入当前APP版本号
 */
public class ReqRegister {
    public String mobile;
    public String verifCode;
    public String password;
    public String source;
    public String organizationId;
    public String version;

    public ReqRegister(String mobile, String verifCode, String password, String source, String organizationId) {
        this.mobile = mobile;
        this.verifCode = verifCode;
        this.password = password;
        this.source = source;
        this.organizationId = organizationId;
    }
}

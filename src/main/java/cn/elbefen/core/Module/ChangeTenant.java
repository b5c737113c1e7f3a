/*
 * Carries the account, tenant and domain for a tenant switch as public fields, all set by the
 * single constructor.
 */
package cn.elbefen.core.Module;

/**
 * 切换租户的请求参数
 */
public class ChangeTenant {
    public String docAccountId;//医生账号ID
    public String tenantId;//租户ID
    public String tenantDefaultDomain;//租户域名

    public ChangeTenant(String docAccountId, String tenantId, String tenantDefaultDomain) {
        this.docAccountId = docAccountId;
        this.tenantId = tenantId;
        this.tenantDefaultDomain = tenantDefaultDomain;
    }
}

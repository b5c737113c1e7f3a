/*
 * Holds the token, tenant id and tenant name returned after switching tenant.
 */
package cn.elbefen.sso.model;

/**
 * 切换租户的返回: 新租户下的token、租户ID和名称
 */
public class ChangeTenantInfo {
    public String token;
    public String tenantId;
    public String tenantName;
}

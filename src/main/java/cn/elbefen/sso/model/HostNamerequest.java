/*
 * Carries the tenant name to search for, set once in the constructor.
 */
package cn.elbefen.sso.model;

/**
 * 按名称搜索租户的请求参数
 */
public class HostNamerequest {
    public String tenantName;

    public HostNamerequest(String tenantName) {
        this.tenantName = tenantName;
    }
}

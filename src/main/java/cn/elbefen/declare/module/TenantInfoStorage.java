/*
 * Entries of ApplicationImpl.getTenantList(), pairing a tenant ID with its domain.
 */
package cn.elbefen.declare.module;

/**
 * 医生拥有执业资格的平台（租户）
 */
public class TenantInfoStorage {
    public String tenantId;
    /**
     * 租户的域名
     */
    public String fullGroupDomainName;
}

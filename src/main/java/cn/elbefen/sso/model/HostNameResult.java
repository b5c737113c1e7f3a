package cn.elbefen.sso.model;

/**
 * 租户(医院)信息: 按名称搜索或按ID查询的结果
 */
public class HostNameResult {
    //租户域名
    public String defaultDomainName;
    //租户ID
    public int tenantId;
    //租户名称
    public String tenantName;
    //应用类型, "ZY" 为专用版
    public String appType;
}

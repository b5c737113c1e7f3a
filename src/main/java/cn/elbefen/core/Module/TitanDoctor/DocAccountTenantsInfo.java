package cn.elbefen.core.Module.TitanDoctor;

/**
 * 医生账号在当前租户下的信息: 认证状态、申请类型、账号ID、医生ID、租户、域名、token 和 IM 签名
 */
public class DocAccountTenantsInfo {
    public int cerStatus;//认证状态
    public int applyType;//申请类型
    public String docAccountId;
    public String doctorId;
    public String tenantId;
    public String fullGroupDomainName;//租户域名
    public String token;
    public String imSig;//IM 签名
}

/*
 * Plain holder for one doctor invitation record. The invitationUrl, inviteCode and tenant strings
 * start as empty strings instead of null, and the other fields default to null or zero.
 */
package cn.elbefen.core.Module.invitation;

public class DocInvitationInfo {

    public String id;
    public String path;
    public String fullTenantDomainName = "";
    public String doctorId;
    public String invitationUrl = "";
    public int codeType;
    public String inviteCode = "";
    public String createTime;
    public String tenantDomainName = "";
    public String tenantId = "";
    public String tenantName = "";
    public String fileId;
    public String fileUrl;

}

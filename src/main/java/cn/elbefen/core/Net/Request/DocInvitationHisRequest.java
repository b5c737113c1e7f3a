/*
 * Every field is a string, including the paging values. For example, an offset of 20 must be
 * passed as "20". The single constructor sets all four fields.
 */
package cn.elbefen.core.Net.Request;

/**
 * 医生邀请医生：医生账号、租户，以及分页的 offset 和 pagesize（为空串时不分页）
 */
public class DocInvitationHisRequest {
    public String docAccountId;
    public String tenantId;
    public String offset;
    public String pagesize;

    public DocInvitationHisRequest(String docAccountId, String tenantId, String offset, String pagesize) {
        this.docAccountId = docAccountId;
        this.tenantId = tenantId;
        this.offset = offset;
        this.pagesize = pagesize;
    }
}

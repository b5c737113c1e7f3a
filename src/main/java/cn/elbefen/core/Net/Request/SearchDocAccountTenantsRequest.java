/*
 * Pairs a doctor account id with a tenant id; the no-arg constructor leaves both as empty strings.
 */
package cn.elbefen.core.Net.Request;

public class SearchDocAccountTenantsRequest {
    public String docAccountId = "";
    public String tenantId = "";

    public SearchDocAccountTenantsRequest() {
    }

    public SearchDocAccountTenantsRequest(String docAccountId, String tenantId) {
        this.docAccountId = docAccountId;
        this.tenantId = tenantId;
    }
}

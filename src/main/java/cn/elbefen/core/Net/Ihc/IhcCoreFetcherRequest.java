/*
 * Request fields for a keyed value lookup: a fixed key, the tenant given to the constructor, and a
 * default value of "0".
 */
package cn.elbefen.core.Net.Ihc;

public class IhcCoreFetcherRequest {
    public String key = "IHC_OR_THC";
    public String tenantId;
    public String defaultValue = "0";

    public IhcCoreFetcherRequest(String tenantId) {
        this.tenantId = tenantId;
    }
}

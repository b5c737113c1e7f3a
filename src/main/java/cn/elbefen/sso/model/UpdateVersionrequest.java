/*
 * Request body for an update check; only tenantId and appId are supplied, with deviceType fixed to
 * "android" and tenantType to 2.
 */
package cn.elbefen.sso.model;

public class UpdateVersionrequest {
    public String appId;
    public String deviceType = "android";
    public String tenantId;
    public int tenantType = 2;

    public UpdateVersionrequest(String tenantId, String appId) {
        this.tenantId = tenantId;
        this.appId = appId;
    }
}

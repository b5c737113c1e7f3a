/*
 * Response data for an update check: version identifiers, the download file URL and tenant
 * details, all kept as strings.
 */
package cn.elbefen.sso.model;

public class UpdateResult {

    public String appVersion;

    public String buildCode;

    public String fileUrl;

    public String tenantId;

    public String tenantName;

    public String thcReleaseVersionCode;

    public String versionCode;

    public String versionNumber;

}

/*
 * Identifies the doctor and tenant whose live configuration is requested.
 */
package cn.elbefen.core.Net.Request;

/**
 * 医生直播配置
 */
public class VideoOnLineRequest {
    public String doctorId;
    public String tenantId;

    public VideoOnLineRequest(String doctorId, String tenantId) {
        this.doctorId = doctorId;
        this.tenantId = tenantId;
    }
}

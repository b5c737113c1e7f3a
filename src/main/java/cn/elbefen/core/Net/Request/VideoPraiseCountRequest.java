/*
 * Identifies the doctor and tenant whose praise count is queried or cleared.
 */
package cn.elbefen.core.Net.Request;

/**
 * 医生的点赞数统计 / 清除点赞消息
 */
public class VideoPraiseCountRequest {
    public String doctorId;
    public String tenantId;

    public VideoPraiseCountRequest(String doctorId, String tenantId) {
        this.doctorId = doctorId;
        this.tenantId = tenantId;
    }
}

/*
 * All four values are required by the constructor and sent exactly as given, including the page
 * path string.
 */
package cn.elbefen.core.Net.Request;

/**
 * 直播分享的小程序码：直播id、医生、租户和小程序页面路径
 */
public class VideoCodeRequest {
    public String liveId;
    public String doctorId;
    public String tenantId;
    public String path;

    public VideoCodeRequest(String liveId, String doctorId, String tenantId, String path) {
        this.liveId = liveId;
        this.doctorId = doctorId;
        this.tenantId = tenantId;
        this.path = path;
    }
}

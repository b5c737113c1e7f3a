/*
 * Carries an organ, resource and start/end date strings; it holds the same four fields as the
 * short GetHomeVideoRequest constructor.
 */
package cn.elbefen.core.Net.Request;

public class VideoImageRequest {
    public String organId;
    public String resourceId;
    public String startDate;
    public String endDate;

    public VideoImageRequest(String organId, String resourceId, String startDate, String endDate) {
        this.organId = organId;
        this.resourceId = resourceId;
        this.startDate = startDate;
        this.endDate = endDate;
    }
}

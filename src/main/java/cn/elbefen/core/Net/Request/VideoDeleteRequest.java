/*
 * Carries only the id of the video to delete.
 */
package cn.elbefen.core.Net.Request;

/**
 * 删除短视频
 */
public class VideoDeleteRequest {
    public String id;

    public VideoDeleteRequest(String id) {
        this.id = id;
    }
}

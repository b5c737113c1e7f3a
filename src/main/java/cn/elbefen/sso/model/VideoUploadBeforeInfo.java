/*
 * Holds the upload signature fetched before a video is uploaded.
 */
package cn.elbefen.sso.model;

/**
 * 视频上传前获取的上传签名
 */
public class VideoUploadBeforeInfo {
    public String signature;
}

package cn.elbefen.core.Module.Video;

/**
 * 视频上传预处理的返回: id 为视频记录ID, signature 为云点播上传签名
 */
public class VideoUploadBeforeInfo {
    public String id;
    public String signature;
}

package cn.elbefen.core.Module.Video;

/**
 * 直播小程序码: fileId 为码图片的文件ID
 */
public class Code {
    public String fileId;
}

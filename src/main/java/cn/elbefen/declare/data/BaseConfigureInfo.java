package cn.elbefen.declare.data;

/**
 * 公共的请求码
 */
public class BaseConfigureInfo {
    /**
     * 选择竖向视频封面
     */
    public static final int CHOSE_VIDEO_COVER = 0x1201;
    /**
     * 选择横向视频封面
     */
    public static final int CHOSE_VIDEO_ACROSS_COVER = 0x1202;
}

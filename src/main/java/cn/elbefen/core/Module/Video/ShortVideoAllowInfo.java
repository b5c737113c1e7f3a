package cn.elbefen.core.Module.Video;

/**
 * 短视频权限: shop 为是否允许关联商品
 */
public class ShortVideoAllowInfo {
    public boolean shop;
}

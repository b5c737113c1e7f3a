/*
 * Serializable, so the single video path can be passed in Intent extras.
 */
package cn.elbefen.declare.module;

import java.io.Serializable;

/**
 * 打开视频编辑发布页的参数
 */
public class VideoEditAndPublishInfo implements Serializable {
    public String videoPath;
}

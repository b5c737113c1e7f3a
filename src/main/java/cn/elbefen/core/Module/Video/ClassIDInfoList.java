package cn.elbefen.core.Module.Video;

import java.util.ArrayList;

/**
 * 云点播视频分类列表
 */
public class ClassIDInfoList extends ArrayList<ClassIDInfo> {
}

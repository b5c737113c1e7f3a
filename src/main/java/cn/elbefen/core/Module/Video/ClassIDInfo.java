package cn.elbefen.core.Module.Video;

/**
 * 云点播视频分类: className 为租户ID, classId 为该租户的分类ID
 */
public class ClassIDInfo {
    public String className;
    public int classId;
}

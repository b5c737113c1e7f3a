/*
 * Holds VideoCardInfo entries in resultList together with an integer totalCount, both as public
 * fields.
 */
package cn.elbefen.core.Module.Video;

import java.util.List;

/**
 * 医生上传的短视频列表 (分页)
 */
public class VideoAuthorList {
    public int totalCount;
    public List<VideoCardInfo> resultList;
}

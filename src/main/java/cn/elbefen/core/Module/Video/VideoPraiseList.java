/*
 * Holds VideoPraise entries in resultList together with an integer totalCount, both as public
 * fields.
 */
package cn.elbefen.core.Module.Video;

import java.util.List;

/**
 * 视频点赞记录列表 (分页)
 */
public class VideoPraiseList {
    public int totalCount;
    public List<VideoPraise> resultList;
}

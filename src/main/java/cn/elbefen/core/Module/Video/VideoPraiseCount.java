/*
 * Two public int counters, beingReadMessageNum and totalCount, which stay 0 until set.
 */
package cn.elbefen.core.Module.Video;

/**
 * 点赞/待审处方的计数
 */
public class VideoPraiseCount {
    public int beingReadMessageNum;//未读点赞数
    public int totalCount;
}

package cn.elbefen.core.Module.Adapter;

/**
 * 直播记录的回放项 (VideoHistoryItem.playbackList 的元素)
 */
public class PaybackList {
}

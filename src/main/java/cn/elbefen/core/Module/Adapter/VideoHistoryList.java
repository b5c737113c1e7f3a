package cn.elbefen.core.Module.Adapter;

import java.util.ArrayList;

/**
 * 直播记录列表
 */
public class VideoHistoryList extends ArrayList<VideoHistoryItem> {
}

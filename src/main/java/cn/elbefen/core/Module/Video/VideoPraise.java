/*
 * One like record as public fields. getItemType always returns 0, so a list showing it needs a
 * layout registered for type 0.
 */
package cn.elbefen.core.Module.Video;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 视频点赞记录; 列表中只有一种条目类型 0
 */
public class VideoPraise implements MultiItemEntity {
    public String id;
    public String url;//播放地址
    public String videoId;
    public String userId;
    public String name;//视频名称
    public String coverUrl;//封面
    public String videoSourceId;
    public String modifiedTime;//点赞时间
    public String mark;//视频描述
    public int status;
    public String createTime;
    public String userName;//点赞人

    @Override
    public int getItemType() {
        return 0;
    }
}

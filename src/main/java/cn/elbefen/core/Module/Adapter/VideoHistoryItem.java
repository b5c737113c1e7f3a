/*
 * Holds one replay record and its playback list as an entry for a BaseRecyclerViewAdapterHelper
 * multi-type list.
 */
package cn.elbefen.core.Module.Adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class VideoHistoryItem implements MultiItemEntity {

    public List<PaybackList> playbackList = new ArrayList<PaybackList>();
    public String videoFaceUrl;
    public String liveTitle;
    public String endTime;
    public String startTime;
    public int liveModel;
    public String streamName;
    public String id;
    public String playbackUrl;
    public int whetherPlayBacked;
    public String videoRecordId;
    public String createTime;

    @Override
    public int getItemType() {
        return 0;
    }
}

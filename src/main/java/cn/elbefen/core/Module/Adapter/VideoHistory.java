/*
 * Serializable data holder for a past live broadcast: title, times, stream addresses, audience,
 * chat and sales counts, and the linked LiveRoom, all as public fields with no logic.
 */
package cn.elbefen.core.Module.Adapter;

import java.io.Serializable;

public class VideoHistory implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored instances readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    public String id;
    public String liveTitle;
    public String actualTime;
    public String streamName;
    public String doctorName;
    public String orgName;
    public String pushStreamUrl;
    public String pullStreamM3u8Url;
    public String description;
    public Integer watchNum;
    public LiveRoom liveRoom;
    public long liveTimeSecond;
    public int liveModel;
    public int chatNum;
    public String endTime;
    public String startTime;
    public Integer numberOfAudience;
    public Integer numberOfConsulting;
    public Integer saleTotalCount;
    public Integer saleGoodsNum;
    public String livePicUrl;
    public String videoFaceUrl;
    public String doctorFaceUrl;
}

/*
 * Shows recorded live sessions as rows with a cover image, title, creation time, a playback status
 * label and a duration. Callers replace the whole list through addrest. convert then binds one row
 * from a VideoHistoryItem into the view holder's cached views. A tap on a row hands that row's
 * item to the listener set through setOnItemClickListener. Item type 0 is the only layout
 * registered.
 */
package cn.elbefen.core.Adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elbefen.core.Module.Adapter.VideoHistoryItem;
import cn.elbefen.core.R;
import cn.elbefen.uikit.utils.LoadImageUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.qcloud.ugckit.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoHistoryAdapter extends BaseMultiItemQuickAdapter<VideoHistoryItem, VideoHistoryAdapter.VideoHistoryViewHolder> {
    private Context context;
    /**
     * Owned by the adapter: addrest clears and refills this list in place, and getItemCount
     * reports its size.
     */
    private List<VideoHistoryItem> videoHistoryList = new ArrayList<>();
    private OnItemVideoClickListener mOnItemClickListener;

    public VideoHistoryAdapter(Context context) {
        super(null);
        this.context = context;
        addItemType(0, R.layout.item_video_history);
        // Returns -1 for a position whose item is null and 0 for any other item.
        setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                VideoHistoryItem item = getItem(i);
                return item == null ? -1 : 0;
            }
        });
    }

    /**
     * Copies the given entries into the adapter's own list before passing that list to setNewData,
     * so later changes to the caller's list do not change the rows; a null argument throws from
     * addAll.
     */
    public void addrest(List<VideoHistoryItem> videoHistoryList) {
        this.videoHistoryList.clear();
        this.videoHistoryList.addAll(videoHistoryList);
        setNewData(this.videoHistoryList);
    }


    @Override
    protected void convert(VideoHistoryViewHolder helper, VideoHistoryItem item) {
        if (helper != null && item != null) {
            final VideoHistoryViewHolder viewHolder = helper;
            final VideoHistoryItem mVideoHistoryItem = item;
            if (mVideoHistoryItem != null && viewHolder != null) {
                LoadImageUtils.LoadImageInAllRoundingRadius(viewHolder.iv_video_history_list, mVideoHistoryItem.videoFaceUrl, 8, R.drawable.bg_video_history_list);
                viewHolder.tv_video_history_title.setText(mVideoHistoryItem.liveTitle);
                viewHolder.tv_video_history_create_time.setText(mVideoHistoryItem.createTime);

                // Flag 0 gives the first label and any other value gives the second; value 3 also
                // hides the label, so only values other than 0 and 3 show the second label.
                String status = mVideoHistoryItem.whetherPlayBacked == 0 ? "转码中" : "回放";
                viewHolder.tv_video_history_status.setText(status);
                viewHolder.tv_video_history_status.setVisibility(mVideoHistoryItem.whetherPlayBacked == 3 ? View.GONE : View.VISIBLE);

                // The length is the end stamp minus the start stamp, both parsed by
                // DateTimeUtil.dateToStamp. It is shown only when both times are present and the
                // flag is not 0. Otherwise the text is cleared, so a reused row keeps no duration
                // from an earlier item.
                long VideoLength = DateTimeUtil.dateToStamp(mVideoHistoryItem.endTime) - DateTimeUtil.dateToStamp(mVideoHistoryItem.startTime);
                if (mVideoHistoryItem.startTime != null && mVideoHistoryItem.endTime != null && mVideoHistoryItem.whetherPlayBacked != 0) {
                    viewHolder.tv_video_history_time.setText(DateTimeUtil.getVideoTimeLength(context, VideoLength));
                } else {
                    viewHolder.tv_video_history_time.setText("");
                }

                // A new listener is attached on every bind and captures this row's item, so a
                // reused row reports the item it currently shows. The listener field is read at
                // click time, so a listener set after binding still receives the tap.
                viewHolder.ll_video_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null)
                            mOnItemClickListener.onItemClickListener(mVideoHistoryItem);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts only the entries of the adapter's own list.
        return videoHistoryList.size();
    }

    class VideoHistoryViewHolder extends BaseViewHolder {
        private ImageView iv_video_history_list;
        private TextView tv_video_history_title;
        private TextView tv_video_history_time;
        private TextView tv_video_history_status;
        private LinearLayout ll_video_item;
        private TextView tv_video_history_create_time;

        /**
         * Each child view is looked up once when the holder is created, so convert only assigns
         * values.
         */
        public VideoHistoryViewHolder(View itemView) {
            super(itemView);
            iv_video_history_list = (ImageView) itemView.findViewById(R.id.iv_video_history_list);
            tv_video_history_title = (TextView) itemView.findViewById(R.id.tv_video_history_title);
            tv_video_history_time = (TextView) itemView.findViewById(R.id.tv_video_history_time);
            tv_video_history_status = (TextView) itemView.findViewById(R.id.tv_video_history_status);
            ll_video_item = (LinearLayout) itemView.findViewById(R.id.ll_video_item);
            tv_video_history_create_time = (TextView) itemView.findViewById(R.id.tv_video_history_create_time);
        }
    }


    public interface OnItemVideoClickListener {
        void onItemClickListener(VideoHistoryItem mVideoHistoryItem);
    }

    public void setOnItemClickListener(OnItemVideoClickListener listener) {
        mOnItemClickListener = listener;
    }
}

/*
 * Shows a paged list of likes on videos. addrest replaces the backing list, and convert draws each
 * like as a rounded cover image, a title made from a string resource and the user's name, and a
 * time derived from the record. Row taps are passed to the OnItemListener the caller registers.
 */
package cn.elbefen.core.Adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.elbefen.core.Module.Video.VideoPraise;
import cn.elbefen.core.R;
import cn.elbefen.uikit.utils.LoadImageUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.qcloud.ugckit.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞分页列表
 */

public class PraiseListAdapter extends BaseMultiItemQuickAdapter<VideoPraise, PraiseListAdapter.PriaseViewHolder> {
    /**
     * Backing list owned by the adapter and handed to setNewData, so getItemCount and the
     * adapter's data read one list.
     */
    private List<VideoPraise> videoPraiseList = new ArrayList<>();
    private Context context;

    public PraiseListAdapter(Context context) {
        super(null);
        this.context=context;
        addItemType(0, R.layout.item_priase_detail);

        setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                VideoPraise mVideoPraise = getItem(position);
                return mVideoPraise == null ? -1
                        : 0;
            }
        });

    }

    /**
     * Replaces all rows with the given records; a null list throws from addAll after the old rows
     * are cleared.
     */
    public void addrest(List<VideoPraise> videoPraiseList) {
        this.videoPraiseList.clear();
        this.videoPraiseList.addAll(videoPraiseList);
        setNewData(this.videoPraiseList);
    }

    @Override
    protected void convert(PriaseViewHolder helper, final VideoPraise item) {

        if (helper == null || item == null) {
            return;
        }


        // Loads the cover with a radius argument of 8 and bg_video_list as the fallback drawable.
        LoadImageUtils.LoadImageInRadius(helper.iv_item_praise, item.coverUrl,8, R.drawable.bg_video_list);
        String name = item.userName;
        // The resource is a format string; a null user name is formatted as "" so the title never
        // contains "null".
        String s = context.getString(R.string.text_video_praise_title);
        String title = String.format(s, name == null ? "" : name);

        helper.tv_praise_title.setText(title);
        // The time text is produced by DateTimeUtil.getPraiseTime from the like's modifiedTime.
        helper.tv_praise_time.setText(DateTimeUtil.getPraiseTime(context,item.modifiedTime));


        // Replaced on every bind so that a reused row reports its current like; the listener is
        // read at click time.
        helper.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemListener != null) {
                    mOnItemListener.onItemListener(item);
                }

            }
        });


    }

    /**
     * Count comes only from the backing list filled by addrest.
     */
    @Override
    public int getItemCount() {
        return videoPraiseList.size();
    }


    public interface OnItemListener {
        void onItemListener(VideoPraise item);
    }

    private OnItemListener mOnItemListener;

    public void setOnItemListener(OnItemListener onItemListener) {
        this.mOnItemListener = onItemListener;
    }


    /**
     * Caches the four row views once per inflated row; each is null if the layout lacks its id.
     */
    class PriaseViewHolder extends BaseViewHolder {

        TextView tv_praise_time;
        TextView tv_praise_title;
        ImageView iv_item_praise;
        RelativeLayout rl_item;


        public PriaseViewHolder(View itemView) {
            super(itemView);
            tv_praise_time = (TextView) itemView.findViewById(R.id.tv_praise_time);
            tv_praise_title = (TextView) itemView.findViewById(R.id.tv_praise_title);
            iv_item_praise = (ImageView) itemView.findViewById(R.id.iv_item_praise);
            rl_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);

        }
    }
}

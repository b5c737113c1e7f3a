/*
 * Fills each cell of the attachment grid from one ApptImages entry. Images and videos get a
 * thumbnail loaded through SynthesizedImageView, and videos also show a play overlay. Anything
 * else shows a placeholder with a file icon, its name and its size.
 */
package cn.elbefen.core.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elbefen.core.Module.home.onlineinquiry.ApptImages;
import cn.elbefen.core.R;
import cn.elbefen.uikit.utils.CommonUtil;

import com.tencent.qcloud.tim.uikit.component.gatherimage.SynthesizedImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeInquiryAdapter extends BaseAdapter {
    private List<ApptImages> mApptImages = new ArrayList<>();
    private Context context;

    public HomeInquiryAdapter(Context context) {
        this.context = context;
    }


    public void addRest(List<ApptImages> mApptImages) {
        this.mApptImages.clear();
        // Copies references into the adapter's own list. A null argument throws after the list has
        // already been cleared.
        this.mApptImages.addAll(mApptImages);
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView iv_home_footer_icon;
        ImageView iv_home_play_btn;
        //文件
        ImageView iv_file_icon;
        TextView tv_file_name;
        TextView tv_file_size;
    }

    @Override
    public int getCount() {
        return mApptImages.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_itme_home, null);
            mViewHolder.iv_home_footer_icon = (ImageView) convertView.findViewById(R.id.iv_home_footer_icon);
            mViewHolder.iv_home_play_btn = (ImageView) convertView.findViewById(R.id.iv_home_play_btn);
            //文件
            mViewHolder.iv_file_icon = (ImageView) convertView.findViewById(R.id.iv_file_icon);
            mViewHolder.tv_file_name = (TextView) convertView.findViewById(R.id.tv_file_name);
            mViewHolder.tv_file_size = (TextView) convertView.findViewById(R.id.tv_file_size);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // Reset to the placeholder first, so a recycled cell never keeps the previous thumbnail.
        mViewHolder.iv_home_footer_icon.setImageResource(R.drawable.bg_video_history_list);

        ApptImages item = mApptImages.get(position);
        // The cast requires the layout's icon view to be a SynthesizedImageView, or it throws
        // ClassCastException. The URL goes through getImageUrl before loading.
        if (CommonUtil.isImage(item.name) || CommonUtil.isVideo(item.name)) {
            List<String> imageUrls = new ArrayList<>();
            imageUrls.add(CommonUtil.getImageUrl(item.url));
            ((SynthesizedImageView) mViewHolder.iv_home_footer_icon).displayImage(imageUrls).load();

            mViewHolder.iv_file_icon.setVisibility(View.GONE);
            mViewHolder.tv_file_size.setVisibility(View.GONE);
            mViewHolder.tv_file_name.setVisibility(View.GONE);
        }
        // Each cell sets this visibility both ways, so recycled cells keep no stale overlay.
        if (CommonUtil.isVideo(item.name)) {
            mViewHolder.iv_home_play_btn.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.iv_home_play_btn.setVisibility(View.GONE);
        }

        //文件
        if (!CommonUtil.isVideo(item.name) && !CommonUtil.isImage(item.name)) {
            mViewHolder.iv_home_footer_icon.setImageResource(R.drawable.bg_video_history_list);
            mViewHolder.iv_home_play_btn.setVisibility(View.GONE);

            mViewHolder.iv_file_icon.setVisibility(View.VISIBLE);
            mViewHolder.tv_file_size.setVisibility(View.VISIBLE);
            mViewHolder.tv_file_name.setVisibility(View.VISIBLE);

            mViewHolder.tv_file_name.setText(item.name);

            // Uses decimal units. For example, size 2,500,000 gives "2.5M" and 500,000 gives
            // "500.0K". Exactly 1,000,000 gives sizeM 1.0, which is not above 1, so it shows
            // "1000.0K".
            float sizeM = (float) (item.size / 1000000.0);
            float sizeK = (float) (item.size / 1000.0);
            String nameSize = sizeM > 1 ? sizeM + "M" : sizeK + "K";
            mViewHolder.tv_file_size.setText(nameSize);

        }
        return convertView;
    }
}

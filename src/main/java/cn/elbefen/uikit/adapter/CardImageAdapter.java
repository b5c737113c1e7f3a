/*
 * Binds a list of media URL strings into cells that show a rounded thumbnail and, for videos, a
 * play badge. Tapping a video launches the player with that URL. Tapping anything else copies
 * every URL in the adapter and posts a NotifyEvent on EventBus, so a subscriber can open an image
 * viewer at the tapped entry.
 */
package cn.elbefen.uikit.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.module.ImageViewerArrayList;
import cn.elbefen.uikit.R;
import cn.elbefen.uikit.utils.CommonUtil;
import cn.elbefen.uikit.utils.LoadImageUtils;
import cn.elbefen.uikit.utils.NewIntentUtils;

import com.baidu.cloud.videoplayer.demo.AdvancedPlayActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 卡片消息图片适配器
 */
public class CardImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Uses the card image item layout; data is supplied later through the base adapter.
     */
    public CardImageAdapter() {
        super(R.layout.layout_card_image_item, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final String url) {
        // Null or empty URLs leave the cell unbound.
        if (!TextUtils.isEmpty(url)) {
            ImageView iv_consultation_image = baseViewHolder.getView(R.id.iv_image);
            ImageView video_play_btn = baseViewHolder.getView(R.id.video_play_btn);
            LoadImageUtils.LoadImageInRoundingRadius(iv_consultation_image, CommonUtil.getImageUrl(url),20, R.drawable.iv_error);
            // Both branches set visibility because view holders are reused; without the GONE
            // branch a recycled cell could keep a play badge from an earlier video.
            if (CommonUtil.isVideo(url)) {
                video_play_btn.setVisibility(View.VISIBLE);
            } else {
                video_play_btn.setVisibility(View.GONE);
            }
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtil.isVideo(url)) {
                        new AdvancedPlayActivity.Builder(ApplicationImpl.getAppContext()).launch(url, 1);
                    } else {
                        // Returns without posting when canNewIntent reports false; the video
                        // branch above does not make this check.
                        if (!NewIntentUtils.canNewIntent()) {
                            return;
                        }
                        List<String> imageList = getData();
                        ArrayList<String> urls = new ArrayList<>();
                        int postion = 0;
                        // The last entry equal to the tapped URL gives the start index. If
                        // none matches, the viewer opens at 0.
                        for (int i = 0; i < imageList.size(); i++) {
                            if (url.equals(imageList.get(i))) {
                                postion = i;
                            }
                            urls.add(imageList.get(i));

                        }
                        // Posts only when the adapter holds at least one URL. For example, with
                        // data [a, b, a] and a tapped, the event carries all three URLs and
                        // position 2.
                        if (urls.size() > 0) {
                            EventBus.getDefault().post(new NotifyEvent("MSG_IMAGE_VIEWER_SHOW_MESSAGE", new ImageViewerArrayList(urls, postion)));
                        }
                    }
                }
            });
        }
    }
}

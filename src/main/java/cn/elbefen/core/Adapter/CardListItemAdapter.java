/*
 * Binds video cards for the user's video list, using one item type backed by item_video_card.
 * updateVideoCard turns a page of videos into BaseMultiItem cards and either replaces or appends
 * them, and convert fills each card and wires its two click targets. The isH5 string set from
 * outside switches both targets. In H5 mode, the more button is hidden and a tapped card is sent
 * to WebViewBusiness as JSON, closing the hosting activity when that finishes. Otherwise, a tap
 * goes to the registered OnVideoItemListener and more opens the share, download and delete dialog.
 */
package cn.elbefen.core.Adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elbefen.core.Module.BaseMultiItem;
import cn.elbefen.core.Module.Video.VideoAuthorList;
import cn.elbefen.core.Module.Video.VideoCardInfo;
import cn.elbefen.core.R;
import cn.elbefen.core.View.dialog.ShareDownDialog;
import cn.elbefen.framework.webview.WebViewBusiness;
import cn.elbefen.uikit.utils.LoadImageUtils;
import cn.elbefen.uikit.utils.NewIntentUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的视频：两列的视频卡片。普通打开时点卡片播放、点更多弹出分享/下载/删除；
 * 由H5选视频打开时（isH5为"H5"）点卡片把这条视频交回H5页面并关闭列表。
 */
public class CardListItemAdapter extends BaseMultiItemQuickAdapter<BaseMultiItem, BaseViewHolder> {

    /**
     * Empty by default, so the adapter starts in normal mode. Only the exact string "H5" turns H5
     * mode on, and a null set later counts as normal mode.
     */
    private String isH5 = "";
    private OnVideoItemListener mOnVideoItemListener;

    public CardListItemAdapter() {
        // Starts empty; cards arrive through updateVideoCard.
        super(null);
        // Cards need CARD_VIDEO_CARD as their type, because no layout is registered for any other
        // type.
        addItemType(BaseMultiItem.CARD_VIDEO_CARD, R.layout.item_video_card);
    }

    public void setIsH5(String isH5) {
        this.isH5 = isH5;
    }

    private boolean isH5() {
        return "H5".equals(isH5);
    }

    /**
     * A null list clears the cards. Otherwise each video becomes one card of the given type;
     * isAppend adds them after the cards already shown, else they replace them.
     */
    public void updateVideoCard(@BaseMultiItem.ItemType int itemType, VideoAuthorList mVideoAuthorList, boolean isAppend) {
        // A null page or a null resultList clears every card, even when isAppend is true.
        if (mVideoAuthorList == null || mVideoAuthorList.resultList == null) {
            setNewData(null);
            return;
        }
        List<BaseMultiItem> lists = new ArrayList<>();
        for (VideoCardInfo videoCardInfo : mVideoAuthorList.resultList) {
            lists.add(new BaseMultiItem(itemType, videoCardInfo));
        }
        // For example, 10 cards shown plus a page of 10 gives 20 cards with isAppend, and 10
        // without it.
        if (isAppend) {
            addData(lists);
        } else {
            setNewData(lists);
        }
    }

    @Override
    protected void convert(final BaseViewHolder helper, final BaseMultiItem item) {
        if (item == null || item.getVideoCardInfo() == null) {
            return;
        }
        final VideoCardInfo videoCardInfo = item.getVideoCardInfo();
        ImageView iv_video_cover = helper.getView(R.id.iv_video_cover);
        // The 8 is the top-corner radius given to the image loader, with bg_video_list as the
        // fallback image.
        LoadImageUtils.LoadImageInTopRoundingRadius(iv_video_cover, videoCardInfo.coverUrl, 8, R.drawable.bg_video_list);
        ((TextView) helper.getView(R.id.tv_video_name)).setText(videoCardInfo.name);
        ((TextView) helper.getView(R.id.tv_video_time)).setText(videoCardInfo.createTime);
        ((TextView) helper.getView(R.id.tv_video_praise)).setText(String.valueOf(videoCardInfo.awesomeCount));
        // A video without a fileId has not finished transcoding.
        helper.getView(R.id.tv_video_transcoding).setVisibility(TextUtils.isEmpty(videoCardInfo.fileId) ? View.VISIBLE : View.GONE);

        View tv_video_more = helper.getView(R.id.tv_video_more);
        // Hidden in H5 mode, so a video there can only be picked, not shared or deleted.
        tv_video_more.setVisibility(isH5() ? View.GONE : View.VISIBLE);
        tv_video_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NewIntentUtils.canNewIntent())
                    return;
                ShareDownDialog mShareDownDialog = new ShareDownDialog(helper.itemView.getContext(), videoCardInfo.url, videoCardInfo.name,
                        videoCardInfo.status, videoCardInfo.coverUrl, videoCardInfo.id, videoCardInfo.fileId);
                mShareDownDialog.setOnDeleteListener(new ShareDownDialog.OnButtomSureDeleteListener() {
                    @Override
                    public void onDelete() {
                        // The card is looked up again, because earlier deletes may have moved it.
                        int position = getData().indexOf(item);
                        // A card that is already gone, for example one deleted twice, is found at
                        // -1 and left alone.
                        if (position >= 0) {
                            // Removing the item from the backing data and notifying only its
                            // position keeps the other cards' views instead of rebinding all of
                            // them.
                            getData().remove(position);
                            notifyItemRemoved(position);
                        }
                    }

                    @Override
                    public void onWeichat() {

                    }
                });
                mShareDownDialog.show();
            }
        });

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NewIntentUtils.canNewIntent())
                    return;
                if (isH5()) {
                    // The chosen video goes back to the web page that asked for it, and the list
                    // closes.
                    WebViewBusiness.setOnVideo(new Gson().toJson(videoCardInfo), new WebViewBusiness.onFinishListener() {
                        @Override
                        public void onFinish() {
                            // Only an Activity context can be finished; any other context leaves
                            // the list open.
                            if (helper.itemView.getContext() instanceof Activity) {
                                ((Activity) helper.itemView.getContext()).finish();
                            }
                        }
                    });
                } else if (mOnVideoItemListener != null) {
                    // In normal mode with no registered listener, a tap does nothing.
                    mOnVideoItemListener.onVideoItem(videoCardInfo.url);
                }
            }
        });
    }

    public void setOnVideoItemListener(OnVideoItemListener listener) {
        mOnVideoItemListener = listener;
    }

    public interface OnVideoItemListener {
        void onVideoItem(String url);
    }
}

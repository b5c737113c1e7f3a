/*
 * Binds ImageApp items and picks each cell's look from the file name: images get a rounded
 * thumbnail, videos a play badge, and other files a placeholder with their name and a formatted
 * size. Tapping a video opens the player with its URL. Tapping any other item turns the whole data
 * list into MessageImage records with a numeric media type. It then posts those records, their
 * URLs and the tapped index on EventBus for an image viewer. The type is checked again from the
 * name at each step rather than stored.
 */
package cn.elbefen.uikit.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.module.ImageViewerArrayList;
import cn.elbefen.declare.module.MessageImage;
import cn.elbefen.uikit.R;
import cn.elbefen.uikit.entity.ImageApp;
import cn.elbefen.uikit.utils.CommonUtil;
import cn.elbefen.uikit.utils.LoadImageUtils;

import com.baidu.cloud.videoplayer.demo.AdvancedPlayActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 卡片消息图片适配器
 */
public class CardNewImageAdapter extends BaseQuickAdapter<ImageApp, BaseViewHolder> {

    /**
     * The default layout is the new card image item. The other constructors pass the layout and
     * data straight to the base adapter, so any layout given must contain the view ids that
     * convert looks up.
     */
    public CardNewImageAdapter() {
        super(R.layout.layout_new_card_image_item, null);
    }

    public CardNewImageAdapter(int layoutResId, @Nullable List<ImageApp> data) {
        super(layoutResId, data);
    }

    public CardNewImageAdapter(@Nullable List<ImageApp> data) {
        super(data);
    }

    public CardNewImageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final ImageApp item) {
        if (item != null) {
            ImageView iv_consultation_image = baseViewHolder.getView(R.id.iv_image);
            ImageView video_play_btn = baseViewHolder.getView(R.id.video_play_btn);
            TextView tv_file_name = baseViewHolder.getView(R.id.tv_file_name);
            TextView tv_file_size = baseViewHolder.getView(R.id.tv_file_size);
            ImageView iv_file_icon = baseViewHolder.getView(R.id.iv_file_icon);


            // Only image names load a thumbnail.
            if (CommonUtil.isImage(item.name)) {
                LoadImageUtils.LoadImageInRoundingRadius(iv_consultation_image, CommonUtil.getImageUrl(item.url), 20, R.drawable.iv_error);
            }
            if (CommonUtil.isVideo(item.name)) {
                video_play_btn.setVisibility(View.VISIBLE);
                // A video name that is not also an image clears the view, so a recycled cell does
                // not show an old thumbnail.
                if (!CommonUtil.isImage(item.name)) {
                    iv_consultation_image.setImageDrawable(null);
                }
            } else {
                video_play_btn.setVisibility(View.GONE);
            }
            // A name that is neither image nor video makes the cell a file card. Sizes use decimal
            // units: size 2500000 gives sizeM 2.5 and the text 2.5M. Size 500000 gives sizeM 0.5,
            // so sizeK 500.0 shows 500.0K. Exactly 1000000 is not above 1.0 and shows 1000.0K.
            if (!CommonUtil.isVideo(item.name) && !CommonUtil.isImage(item.name)){
                iv_consultation_image.setImageResource(R.drawable.iv_error);
                video_play_btn.setVisibility(View.GONE);
                iv_file_icon.setVisibility(View.VISIBLE);
                tv_file_size.setVisibility(View.VISIBLE);
                tv_file_name.setVisibility(View.VISIBLE);
                iv_consultation_image.setVisibility(View.VISIBLE);
                tv_file_name.setText(item.name);

                float sizeM = (float) (item.size/1000000.0);
                float sizeK =(float) (item.size/1000.0);
                String nameSize ;
                if (sizeM > 1.0f){
                    nameSize = sizeM+"M";
                }else {
                    nameSize = sizeK+"K";
                }
                tv_file_size.setText(nameSize);
            } else {
                // Image and video cells hide the file views, which a recycled file cell would
                // otherwise leave visible.
                iv_file_icon.setVisibility(View.GONE);
                tv_file_size.setVisibility(View.GONE);
                tv_file_name.setVisibility(View.GONE);
            }
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only video names launch the player; images and plain files both go to the
                    // viewer event.
                    if (CommonUtil.isVideo(item.name)) {
                        new AdvancedPlayActivity.Builder(ApplicationImpl.getAppContext()).launch(item.url, 1);
                    } else {
                        List<ImageApp> imageList = getData();
                        ArrayList<MessageImage> messageImages = new ArrayList<>();
                        ArrayList<String>imageUrls = new ArrayList<>();
                        int postion = 0;
                        for (int i = 0; i < imageList.size(); i++) {
                            MessageImage mMessageImage = new MessageImage();
                            mMessageImage.name = imageList.get(i).name;
                            mMessageImage.url = imageList.get(i).url;
                            mMessageImage.size = imageList.get(i).size;
                            // coverUrl is set to the entry's own URL for every record.
                            mMessageImage.coverUrl = imageList.get(i).url;
                            // Media types are 3 for video names, 1 for image names and 5 for
                            // neither. The image check runs after the video check, so a name
                            // passing both ends with 1.
                            if (CommonUtil.isVideo(imageList.get(i).name)){
                                mMessageImage.mediaType = 3;
                            }
                            if (CommonUtil.isImage(imageList.get(i).name)){
                                mMessageImage.mediaType = 1;
                            }
                            if (!CommonUtil.isImage(imageList.get(i).name) && !CommonUtil.isVideo(imageList.get(i).name)){
                                mMessageImage.mediaType = 5;
                            }

                            // The clicked item's index is its own position in the list.
                            if (imageList.get(i) == item) {
                                // The comparison is by reference, so only the exact bound object
                                // matches; if none matches, the position stays 0.
                                postion = i;
                            }
                            messageImages.add(mMessageImage);
                            imageUrls.add(mMessageImage.url);
                        }
                        if (messageImages.size() > 0) {
                            // imageUrls and messageImages are built in the same order and length,
                            // so the position indexes both.
                            EventBus.getDefault().post(new NotifyEvent("MSG_IMAGE_VIEWER_SHOW_MESSAGE", new ImageViewerArrayList(imageUrls, postion,messageImages)));
                        }
                    }
                }
            });
        }
    }
}

/*
 * Binds ImageApp items into media cells driven by the stored mediaType field rather than the file
 * name. Type 0 loads a thumbnail, type 1 shows a play badge, and type 2 shows a file card with its
 * name and size. On tap, type 1 opens the player. Other items turn the whole list into
 * MessageImage records, remapping types 0, 1 and 2 to 1, 3 and 5. They then post those records,
 * their URLs and the tapped index on EventBus for an image viewer.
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
public class CardNewImageAdapter2 extends BaseQuickAdapter<ImageApp, BaseViewHolder> {

    /**
     * The default layout is the new card image item. The other constructors pass the layout and
     * data straight to the base adapter, so any layout given must contain the same view ids.
     */
    public CardNewImageAdapter2() {
        super(R.layout.layout_new_card_image_item, null);
    }

    public CardNewImageAdapter2(int layoutResId, @Nullable List<ImageApp> data) {
        super(layoutResId, data);
    }

    public CardNewImageAdapter2(@Nullable List<ImageApp> data) {
        super(data);
    }

    public CardNewImageAdapter2(int layoutResId) {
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


            // Only type 0 loads a thumbnail.
            if (item.mediaType == 0) {
                LoadImageUtils.LoadImageInRoundingRadius(iv_consultation_image, CommonUtil.getImageUrl(item.url), 20, R.drawable.iv_error);
            }
            // Type 1 clears the image so a recycled cell drops an old thumbnail, then shows the
            // play badge; every other type hides the badge.
            if (item.mediaType == 1) {
                video_play_btn.setVisibility(View.VISIBLE);
                iv_consultation_image.setImageDrawable(null);
            } else {
                video_play_btn.setVisibility(View.GONE);
            }
            if (item.mediaType == 2){
                iv_consultation_image.setImageResource(R.drawable.iv_error);
                video_play_btn.setVisibility(View.GONE);
                iv_file_icon.setVisibility(View.VISIBLE);
                tv_file_size.setVisibility(View.VISIBLE);
                tv_file_name.setVisibility(View.VISIBLE);
                iv_consultation_image.setVisibility(View.VISIBLE);
                tv_file_name.setText(item.name);

                // For example, size 3000000 gives sizeM 3.0 and shows 3.0M. Size 800 gives sizeM
                // 8.0E-4, which is not above 1.0, so sizeK 0.8 shows 0.8K.
                float sizeM = (float) (item.size/1000000.0);
                float sizeK =(float) (item.size/1000.0);
                String nameSize ;
                if (sizeM > 1.0f){
                    nameSize = sizeM+"M";
                }else {
                    nameSize = sizeK+"K";
                }
                tv_file_size.setText(nameSize);
            } else if (item.mediaType == 0 || item.mediaType == 1) {
                iv_file_icon.setVisibility(View.GONE);
                tv_file_size.setVisibility(View.GONE);
                tv_file_name.setVisibility(View.GONE);
            }
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only type 1 opens the player; types 0, 2 and any other value go to the
                    // viewer event.
                    if (item.mediaType == 1) {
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
                            mMessageImage.coverUrl = imageList.get(i).url;
                            // An entry whose type is not 0, 1 or 2 keeps whatever mediaType a new
                            // MessageImage starts with.
                            if (imageList.get(i).mediaType == 0){
                                mMessageImage.mediaType = 1;
                            }
                            if (imageList.get(i).mediaType == 1){
                                mMessageImage.mediaType = 3;
                            }
                            if (imageList.get(i).mediaType == 2){
                                mMessageImage.mediaType = 5;
                            }

                            // The clicked item's index is its own position in the list.
                            if (imageList.get(i) == item) {
                                // The match is by reference, so only the bound object itself
                                // counts; if none matches, the position stays 0.
                                postion = i;
                            }
                            messageImages.add(mMessageImage);
                            imageUrls.add(mMessageImage.url);
                        }
                        // Posts only when the list is non-empty. The URL list and the record list
                        // are filled in the same order, so the one position indexes both.
                        if (messageImages.size() > 0) {
                            EventBus.getDefault().post(new NotifyEvent("MSG_IMAGE_VIEWER_SHOW_MESSAGE", new ImageViewerArrayList(imageUrls, postion,messageImages)));
                        }
                    }
                }
            });
        }
    }
}

/*
 * Loads an image into an ImageView through Glide, centre-cropped and then rounded.
 */
package com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

/**
 * 聊天组件的图片加载
 */
public class GlideEngine {

    /**
     * 圆角图片
     *
     * @param filePath 本地路径或网络地址
     * @param listener 加载结果监听，可为 null
     * @param radius   圆角半径（dp）
     */
    public static void loadCornerImage(ImageView imageView, String filePath, RequestListener<Drawable> listener, float radius) {
        // The radius is cut to whole dp before conversion, so 4.7 becomes 4dp; cropping runs first
        // so the corners round the visible frame.
        RequestOptions options = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(ScreenUtil.getPxByDp((int) radius)));
        // Glide ties the request to the view's context, and into replaces any earlier request on
        // the same view.
        Glide.with(imageView.getContext())
                .load(filePath)
                .apply(options)
                .listener(listener)
                .into(imageView);
    }
}

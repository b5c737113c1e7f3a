/*
 * Glide loading helpers for image views, differing only in the shape of the result. Every network
 * address goes through CommonUtil.getImageUrl, and each request shows a default resource while
 * loading and on failure. Plain and center-cropped rounding use Glide's RoundedCorners in pixels.
 * The per-corner variants share loadImageCorner and RoundedCornersTransform, and the avatar
 * variants share loadCircleImage with a circle crop.
 */
package cn.elbefen.uikit.utils;

import android.content.Context;
import android.widget.ImageView;

import cn.elbefen.uikit.R;
import cn.elbefen.uikit.common.RoundedCornersTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载（Glide）。地址先经CommonUtil.getImageUrl补全，所以文件ID也能直接传入；圆角半径单位为px
 */
public class LoadImageUtils {

    /**
     * 圆角图片，保持图片原有比例，radius为0时不做圆角
     */
    public static void LoadImageInRadius(ImageView imageView, String url, int radius, int defaultRes) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(defaultRes)
                .error(defaultRes);
        // A radius of zero or below skips the rounding transform, so the image is shown unrounded.
        if (radius > 0) {
            requestOptions = requestOptions.transform(new RoundedCorners(radius));
        }
        Glide.with(imageView.getContext().getApplicationContext())
                .load(CommonUtil.getImageUrl(url))
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * 居中裁剪铺满后做圆角
     */
    public static void LoadImageInRoundingRadius(ImageView imageView, String url, int radius, int defaultRes) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(defaultRes)
                .error(defaultRes);
        if (radius > 0) {
            // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped edges
            // that fill the view. Without a radius only the crop is applied.
            requestOptions = requestOptions.transforms(new CenterCrop(), new RoundedCorners(radius));
        } else {
            requestOptions = requestOptions.centerCrop();
        }
        Glide.with(imageView.getContext().getApplicationContext())
                .load(CommonUtil.getImageUrl(url))
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * 居中裁剪，只有上面两个角是圆角
     */
    public static void LoadImageInTopRoundingRadius(ImageView imageView, String url, int radius, int defaultRes) {
        loadImageCorner(imageView, url, radius, defaultRes, true, true, false, false);
    }

    /**
     * 居中裁剪，四个角都是圆角
     */
    public static void LoadImageInAllRoundingRadius(ImageView imageView, String url, int radius, int defaultRes) {
        loadImageCorner(imageView, url, radius, defaultRes, true, true, true, true);
    }

    /**
     * 圆形头像（患者），默认患者头像
     */
    public static void LoadImageRadius(Context context, ImageView imageView, String url) {
        loadCircleImage(context, imageView, url, R.drawable.home_footer_patient_head);
    }

    /**
     * 圆形头像（医生），默认医生头像
     */
    public static void LoadImageRadiusDoctor(Context context, ImageView imageView, String url) {
        loadCircleImage(context, imageView, url, R.drawable.doctor_header_default);
    }

    /**
     * The circle crop gives the round shape, and the default image covers both loading and
     * failure.
     */
    private static void loadCircleImage(Context context, ImageView imageView, String url, int defaultRes) {
        RequestOptions requestOptions = new RequestOptions()
                .circleCrop()
                .placeholder(defaultRes)
                .error(defaultRes);
        // Uses the application context of the passed context, not that of the image view.
        Glide.with(context.getApplicationContext())
                .load(CommonUtil.getImageUrl(url))
                .apply(requestOptions)
                .into(imageView);
    }

    private static void loadImageCorner(ImageView imageView, String url, int radius, int defaultRes,
                                        boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        Context context = imageView.getContext().getApplicationContext();
        // RoundedCornersTransform的半径是dp
        RoundedCornersTransform mRoundedCornersTransform = new RoundedCornersTransform(context, DisplayUtil.px2dip(context, radius));
        mRoundedCornersTransform.setNeedCorner(leftTop, rightTop, leftBottom, rightBottom);
        // No separate crop is added because RoundedCornersTransform center-crops the image itself.
        RequestOptions requestOptions = new RequestOptions()
                .transform(mRoundedCornersTransform)
                .placeholder(defaultRes)
                .error(defaultRes);
        Glide.with(context)
                .load(CommonUtil.getImageUrl(url))
                .apply(requestOptions)
                .into(imageView);
    }
}

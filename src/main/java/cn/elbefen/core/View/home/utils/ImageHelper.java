/*
 * Data-binding adapter for the memberImage attribute. It resolves the address through
 * CommonUtil.getImageUrl and loads it with Glide as a circle, showing the default doctor header
 * while loading and on failure.
 */
package cn.elbefen.core.View.home.utils;

import android.databinding.BindingAdapter;
import android.widget.ImageView;

import cn.elbefen.core.R;
import cn.elbefen.uikit.utils.CommonUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 成员头像的数据绑定方法
 */
public class ImageHelper {

    /**
     * 成员头像：地址可以是文件ID，圆形显示；没有头像或加载失败时显示默认医生头像
     */
    @BindingAdapter("memberImage")
    public static void loadMemberImage(ImageView imageView, String url) {
        RequestOptions requestOptions = new RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.doctor_header_default)
                .error(R.drawable.doctor_header_default);
        // Glide is bound to the application context, so the load is not tied to the lifecycle of
        // the view's activity.
        Glide.with(imageView.getContext().getApplicationContext())
                .load(CommonUtil.getImageUrl(url))
                .apply(requestOptions)
                .into(imageView);
    }
}

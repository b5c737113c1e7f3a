/*
 * Data binding adapters that push layout attributes onto views. They cover Glide loads for network
 * and file images, resource setters for images and layout backgrounds, and a switch between the
 * empty page and a hidden load-status view. Network addresses pass through CommonUtil.getImageUrl
 * before loading.
 */
package cn.elbefen.uikit.utils;

import android.databinding.BindingAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.elbefen.uikit.R;
import cn.elbefen.uikit.loadstatus.LoadStatusView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 数据绑定用的图片、背景与加载状态适配方法
 */
public class ImageHelper {

    /**
     * 网络图片，带占位图与失败图
     */
    @BindingAdapter(value = {"imageUrl", "placeholder", "error"}, requireAll = false)
    public static void loadImage(ImageView imageView, String url, Drawable placeholder, Drawable error) {
        // With requireAll false the adapter runs when any of the three attributes is set, and the
        // ones left out of the layout arrive as null.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(placeholder)
                .error(error);
        // The request loads through the application context, so it follows the application
        // lifecycle rather than that of the activity holding the view.
        Glide.with(imageView.getContext().getApplicationContext())
                .load(CommonUtil.getImageUrl(url))
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * 标题栏头像等图片，地址可以是文件ID；失败时显示默认医生头像
     */
    @BindingAdapter("titleImage")
    public static void loadTitleImage(ImageView imageView, String url) {
        // The placeholder and the error image are both the default doctor head image.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.doctor_header_default)
                .error(R.drawable.doctor_header_default);
        Glide.with(imageView.getContext().getApplicationContext())
                .load(CommonUtil.getImageUrl(url))
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * 本地文件路径的图片
     */
    @BindingAdapter("filePath")
    public static void loadFilePath(ImageView imageView, String path) {
        // The path is loaded as given, without getImageUrl and without placeholder or error
        // images.
        Glide.with(imageView.getContext().getApplicationContext())
                .load(path)
                .into(imageView);
    }

    @BindingAdapter("imageRes")
    public static void setImageRes(ImageView imageView, int res) {
        imageView.setImageResource(res);
    }

    @BindingAdapter("backgroundRes")
    public static void setRelavieLayoutRes(RelativeLayout relativeLayout, int res) {
        relativeLayout.setBackgroundResource(res);
    }

    /**
     * showEmpty为true时显示空页面，否则隐藏加载状态
     */
    @BindingAdapter("loadStatus")
    public static void setLoadStatus(LoadStatusView mLoadStatusView, boolean showEmpty) {
        // The empty view is requested before the status view becomes visible. The false branch
        // hides every status view and takes the view out of layout with GONE.
        if (showEmpty) {
            mLoadStatusView.showEmptyViewIfNeeded();
            mLoadStatusView.setVisibility(View.VISIBLE);
        } else {
            mLoadStatusView.hideAllStatusView();
            mLoadStatusView.setVisibility(View.GONE);
        }
    }
}

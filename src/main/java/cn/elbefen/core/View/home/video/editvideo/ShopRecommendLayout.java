/*
 * Inflates a data-bound shop recommendation layout and backs it with a RecommendMallInfoModel that
 * also receives the hosting Activity. The model is created and bound in initWidget and then
 * exposed through getmRecommendMallInfoModel. Callers drive the layout by working on that shared
 * instance instead of touching views directly.
 */
package cn.elbefen.core.View.home.video.editvideo;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import cn.elbefen.core.Module.home.video.RecommendMallInfoModel;
import cn.elbefen.core.R;
import cn.elbefen.core.mvvm.VideoRecommandShopBinding;
import cn.elbefen.uikit.BaseFrameLayout;

public class ShopRecommendLayout extends BaseFrameLayout {
    private RecommendMallInfoModel mRecommendMallInfoModel;
    public ShopRecommendLayout(@NonNull Context context) {
        super(context);
    }

    public ShopRecommendLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopRecommendLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initWidget(Context context) {
        // attachToRoot is true, so the inflated layout is added under this frame rather than
        // returned loose.
        VideoRecommandShopBinding mVideoRecommandShopBinding = DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.layout_shop_recommend,this,true);
        mRecommendMallInfoModel = new RecommendMallInfoModel();
        mVideoRecommandShopBinding.setMRecommendMallInfoModel(mRecommendMallInfoModel);

        // The cast requires an Activity context. Inflating this view with an application or other
        // non-Activity context throws ClassCastException at this line.
        mRecommendMallInfoModel.setmActivitty((Activity) getContext());
    }

    /**
     * Hands out the bound instance itself, which is null until initWidget has assigned it.
     */
    public RecommendMallInfoModel getmRecommendMallInfoModel() {
        return mRecommendMallInfoModel;
    }
}

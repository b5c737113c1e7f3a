/*
 * Wraps a RecommendMallInfo as a multi-type list entry. getItemType returns the type passed to the
 * constructor, and @ItemType limits that type to 1, 2 or 3. The open-source type and the click
 * listener are public fields for the binding code to read.
 */
package cn.elbefen.core.Module;

import android.support.annotation.IntDef;

import cn.elbefen.core.Module.mall.RecommendMallInfo;
import cn.elbefen.declare.base.IItemClickListener;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 商品列表项: 1 推荐商品(可勾选), 2 收藏商品(显示发送按钮), 3 收藏商品(不显示发送按钮)
 */
public class BaseMallItem implements MultiItemEntity {

    /**
     * With CLASS retention the 1–3 limit is checked only by lint; nothing rejects other values at
     * run time.
     */
    @IntDef({1, 2, 3})
    @Retention(RetentionPolicy.CLASS)
    public @interface ItemType {
    }

    @ItemType
    private int mItemType;

    private RecommendMallInfo mRecommendMallInfo;//商品信息

    public int mOpenSourceType;//打开来源, 2 时点击交给 mItemListener

    public IItemClickListener mItemListener;

    public BaseMallItem(@ItemType int itemType, RecommendMallInfo recommendMallInfo, int openSourceType, IItemClickListener itemListener) {
        mItemType = itemType;
        mRecommendMallInfo = recommendMallInfo;
        mOpenSourceType = openSourceType;
        mItemListener = itemListener;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }

    public RecommendMallInfo getRecommendMallInfo() {
        return mRecommendMallInfo;
    }
}

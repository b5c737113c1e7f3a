/*
 * Shows a multi-type RecyclerView list of mall products built from a RecommendMallInfoList.
 * updateMallList wraps each result in a BaseMallItem that carries the view type, an open-source
 * type and an optional click listener, and then either replaces or appends the adapter data.
 * convert sends each row by its view type to updateMall (type 1) or to updateFavouriteMall (types
 * 2 and 3). Products picked with the select icon collect in mRecommendMallInfoList, which callers
 * read through getRecommendMallInfoList. Sending a product posts a NotifyEvent on EventBus and
 * then finishes the hosting context, which is cast to BaseActivity.
 */
package cn.elbefen.core.Adapter;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elbefen.core.Activity.MallDetailActivity;
import cn.elbefen.core.Module.BaseMallItem;
import cn.elbefen.core.Module.mall.RecommendMallInfo;
import cn.elbefen.core.Module.mall.RecommendMallInfoList;
import cn.elbefen.core.R;
import cn.elbefen.declare.base.IItemClickListener;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.uikit.BaseActivity;
import cn.elbefen.uikit.utils.CommonUtil;
import cn.elbefen.uikit.utils.LoadImageUtils;
import cn.elbefen.uikit.utils.NewIntentUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MallListItemAdapter extends BaseMultiItemQuickAdapter<BaseMallItem,BaseViewHolder> {
    /**
     * Holds the same RecommendMallInfo objects that are bound to rows, and its contents follow
     * each object's isSelctModel flag as updateMall toggles it; replacing the list data does not
     * clear it.
     */
    private List<RecommendMallInfo> mRecommendMallInfoList=new ArrayList<>(); //已选中的商品列表
    public MallListItemAdapter() {
        super(null);
        // Types 2 and 3 share one layout; convert tells them apart by passing true or false for
        // the send button.
        addItemType(1, R.layout.layout_recommend_mall);
        addItemType(2, R.layout.layout_recommend_favourite_mall);
        addItemType(3,R.layout.layout_recommend_favourite_mall);

        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
               //可设计不同类型item每行占用位置
                int spansize = 1;
                // When getItem yields no item for this position the span is -1; every real item
                // falls through the empty switch and keeps a span of 1.
                BaseMallItem item = getItem(position);
                if(item == null)
                {
                    spansize = -1;
                    return spansize;
                }
                switch (item.getItemType())
                {

                }

                return  spansize;
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseMallItem item) {
        if (item==null)
            return;
        // Dispatches on the holder's view type rather than on the item, so an unregistered type is
        // bound to nothing.
        switch (helper.getItemViewType()) {
            case 1:
                updateMall(helper,item);
                break;
            case 2:
                updateFavouriteMall(helper,item,true);
                break;
            case 3:
                updateFavouriteMall(helper,item,false);
                break;
            default:
                break;
        }

    }


    /**
     * A null list clears the adapter; otherwise every element of resultList becomes a BaseMallItem
     * sharing the same itemType, openSourceType and listener, and isAppend chooses between adding
     * after the existing rows and replacing them all.
     */
    public void updateMallList(@BaseMallItem.ItemType int itemType, RecommendMallInfoList mRecommendMallList, boolean isAppend,int openSourceType,IItemClickListener itemListener) {
        if (mRecommendMallList == null) {
            setNewData(null);
        } else {
            List<BaseMallItem> lists = new ArrayList<>();
            for (int i = 0; i<mRecommendMallList.resultList.size(); i++){
                BaseMallItem item = new BaseMallItem(itemType,mRecommendMallList.resultList.get(i),openSourceType,itemListener);
                lists.add(item);
            }
            if (isAppend) {
                addData(lists);
            } else {
                setNewData(lists);
            }
        }
    }
    public List<RecommendMallInfo> getRecommendMallInfoList(){
        return mRecommendMallInfoList;
    }

    /**
     * Prices are kept in hundredths and shown divided by 100, so a minimumPrice of 1000 renders as
     * ¥10.0; any exception while binding is caught and ignored, which can leave the row only
     * partly filled.
     */
    private void updateMall(BaseViewHolder helper,BaseMallItem item) {
        if (item==null)
            return;
        final RecommendMallInfo mallInfo = item.getRecommendMallInfo();
        if (mallInfo==null)
            return;
        try {
            final ImageView iv_mall_pic= helper.getView(R.id.iv_mall_pic);
            ImageView iv_shop_select = helper.getView(R.id.iv_shop_select);
            if (!TextUtils.isEmpty(mallInfo.picture)) {
                // The picture path goes through CommonUtil.getImageUrl here with radius 8, while
                // updateFavouriteMall passes the raw path with radius 20.
                LoadImageUtils.LoadImageInRadius(iv_mall_pic, CommonUtil.getImageUrl(mallInfo.picture), 8, R.drawable.doctor_header_default);
            } else {
                iv_mall_pic.setImageDrawable(helper.itemView.getContext().getResources().getDrawable(R.drawable.doctor_header_default));
            }
            ((TextView)helper.getView(R.id.mall_txt_name)).setText(mallInfo.name);

            ((TextView)helper.getView(R.id.txt_price)).setText("¥" + (mallInfo.minimumPrice / 100.0));
            // The sold-out label is set in both branches because a recycled holder may still show
            // the previous row's state.
            if (mallInfo.isUpper == 0 ){//下架状态
                helper.getView(R.id.tv_soldOut).setVisibility(View.VISIBLE);
            }else {
                helper.getView(R.id.tv_soldOut).setVisibility(View.GONE);
            }
            // With open-source type 2 the row only reports taps to the item's listener, passing
            // the holder position and the product; any other type gets the select icon and opens
            // the detail screen.
            if (item.mOpenSourceType==2){
                iv_shop_select.setVisibility(View.GONE);
                helper.getView(R.id.tv_sent_parient).setVisibility(View.GONE);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!NewIntentUtils.canNewIntent())
                            return;
                        if (item.mItemListener!=null){
                            item.mItemListener.onItemClick(v,helper.getPosition(),mallInfo);
                        }

                    }
                });
            }else {
                // Off-shelf products cannot be selected; otherwise a tap flips isSelctModel
                // between 0 and 1 and adds the product to the shared list or removes it from
                // there, so the choice stays on the data object across recycling.
                iv_shop_select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mallInfo.isUpper == 0 ) {//下架状态
                            ToastUtil.toastShortMessage("该商品已下架");
                        } else {
                            if (mallInfo.isSelctModel == 0) {
                                mallInfo.isSelctModel = 1;
                                mRecommendMallInfoList.add(mallInfo);
                                iv_shop_select.setImageResource(R.drawable.select);
                            } else {
                                mallInfo.isSelctModel = 0;
                                mRecommendMallInfoList.remove(mallInfo);
                                iv_shop_select.setImageResource(R.drawable.no_select);
                            }
                        }
                    }
                });
                // The icon is redrawn from the flag on every bind; a flag other than 0 or 1 leaves
                // whatever image the recycled view already had.
                if (mallInfo.isSelctModel == 0) {
                    iv_shop_select.setImageResource(R.drawable.no_select);
                }
                if (mallInfo.isSelctModel ==1  ) {
                    iv_shop_select.setImageResource(R.drawable.select);
                }

                // In this branch the send button is always hidden, though its click listener is
                // still attached.
                helper.getView(R.id.tv_sent_parient).setVisibility(View.GONE);
                helper.getView(R.id.tv_sent_parient).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!NewIntentUtils.canNewIntent())
                            return;
                        if (mallInfo.isUpper == 0 ) {//下架状态
                            ToastUtil.toastShortMessage("该商品已下架");
                        }else {
                            // Changes the bound object itself: markingPrice is divided by 100 in
                            // place, and price is derived from minimumPrice, so 2500 gives 25.0.
                            mallInfo.markingPrice=mallInfo.markingPrice/100.0;
                            mallInfo.price=mallInfo.minimumPrice/100.0;
                            Log.d("当前发送的内容",mallInfo.price+"=====");
                            // Posts the product under the event type string and then finishes the
                            // hosting activity, which must be a BaseActivity or the cast throws.
                            EventBus.getDefault().post(new NotifyEvent("MSG_TYPE_SEND_RECOMMEND_PRODUCT", mallInfo));
                            ((BaseActivity)helper.itemView.getContext()).finish();//结束当前activity

                        }


                    }
                });
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!NewIntentUtils.canNewIntent())
                            return;
                        // Opens MallDetailActivity for this product with DETAIL_SHOW fixed to true
                        // and the shop id attached.
                        Intent intent = new Intent(helper.itemView.getContext(), MallDetailActivity.class);
                        intent.putExtra("DETAIL_ID", mallInfo.id);
                        intent.putExtra("DETAIL_SHOW", true);
                        intent.putExtra("shopId",mallInfo.shop);//商铺id
                        helper.itemView.getContext().startActivity(intent);
                    }
                });
            }



        }catch (Exception e){

        }
    }

    /**
     * isShow controls both the send button's visibility and the DETAIL_SHOW extra, so type 2 rows
     * pass true and type 3 rows pass false.
     */
    private void updateFavouriteMall(BaseViewHolder helper,BaseMallItem item,boolean isShow) {
        if (item==null)
            return;
        final RecommendMallInfo mallInfo = item.getRecommendMallInfo();
        if (mallInfo==null)
            return;
        try {
            ImageView iv_mall_pic= helper.getView(R.id.iv_mall_pic);
            if (!TextUtils.isEmpty(mallInfo.picture)) {
                LoadImageUtils.LoadImageInRoundingRadius(iv_mall_pic, mallInfo.picture, 20, R.drawable.doctor_header_default);
            } else {
                iv_mall_pic.setImageDrawable(helper.itemView.getContext().getResources().getDrawable(R.drawable.doctor_header_default));
            }
            ((TextView)helper.getView(R.id.mall_txt_name)).setText(mallInfo.name);
            ((TextView)helper.getView(R.id.txt_price)).setText("¥" + (mallInfo.minimumPrice / 100.0));
            ((TextView)helper.getView(R.id.tv_create_time)).setText(mallInfo.createTime);
            TextView sentPatient = helper.getView(R.id.tv_sent_parient);
                // Visibility is set both ways so a recycled holder does not keep the other type's
                // state.
                if (isShow){
                    sentPatient.setVisibility(View.VISIBLE);
                }else {
                    sentPatient.setVisibility(View.GONE);
                }

            if (mallInfo.isUpper == 0 ){//下架状态
                helper.getView(R.id.tv_soldOut).setVisibility(View.VISIBLE);
            }else {
                helper.getView(R.id.tv_soldOut).setVisibility(View.GONE);
            }
            sentPatient.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!NewIntentUtils.canNewIntent())
                        return;

                    if (mallInfo.isUpper == 0 ) {//下架状态
                        ToastUtil.toastShortMessage("该商品已下架");
                    }else {
                        Log.d("当前打印的数据", mallInfo.markingPrice / 100.0 + "==========");
                        // Builds a new RecommendMallInfo from scaled copies of the prices instead
                        // of changing the bound mallInfo, unlike the send path in updateMall.
                        RecommendMallInfo recommendMallInfo = new RecommendMallInfo(mallInfo.markingPrice / 100.0, mallInfo.id, mallInfo.minimumPrice, mallInfo.name, mallInfo.picture, mallInfo.minimumPrice / 100.0, "", mallInfo.shop);
                        EventBus.getDefault().post(new NotifyEvent("MSG_TYPE_SEND_RECOMMEND_PRODUCT", recommendMallInfo));
                        ((BaseActivity) helper.itemView.getContext()).finish();//结束当前activity
                    }
                }
            });
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NewIntentUtils.canNewIntent())
                        return;
                    Intent intent = new Intent(helper.itemView.getContext(), MallDetailActivity.class);
                    intent.putExtra("DETAIL_ID", mallInfo.id);
                    // Hands the detail screen the same flag that decided whether this row shows
                    // the send button.
                    intent.putExtra("DETAIL_SHOW", isShow);
                    intent.putExtra("shopId",mallInfo.shop);//商铺id
                    helper.itemView.getContext().startActivity(intent);
                }
            });


        }catch (Exception e){
        }
    }
}

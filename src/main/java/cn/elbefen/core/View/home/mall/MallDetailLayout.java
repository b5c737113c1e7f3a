/*
 * Shows the details of one product. setID stores the ids and starts the load through MallNetUtil;
 * the result is kept in mMallDetailInfo and rendered by showDetail. Until a load succeeds, both
 * buttons do nothing. The collect button toggles the favourite state behind a pending-request
 * flag. The send button posts the product and a list-close event on EventBus, then finishes the
 * hosting Activity.
 */
package cn.elbefen.core.View.home.mall;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elbefen.core.Module.mall.MallDetailInfo;
import cn.elbefen.core.Module.mall.RecommendMallInfo;
import cn.elbefen.core.R;
import cn.elbefen.core.Utils.Net.MallNetUtil;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.uikit.utils.CommonUtil;
import cn.elbefen.uikit.utils.LoadImageUtils;
import cn.elbefen.uikit.utils.NewIntentUtils;

import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品详情：图片、名称、价格、销量和详情说明，可收藏/取消收藏；从聊天打开时可把商品推荐给患者。
 * 价格以分为单位，显示时除以100。
 */
public class MallDetailLayout extends FrameLayout implements View.OnClickListener {
    private ImageView iv_mall_detail_pic;
    private TextView tv_mall_detail_name;
    private TextView tv_mall_detail_price;
    private TextView tv_mall_detail_marking_price;
    private TextView tv_mall_detail_sales;
    private TextView tv_mall_detail_sold_out;
    private TextView tv_mall_detail_detail;
    private TextView tv_mall_detail_collect;
    private TextView tv_mall_detail_send;

    /**
     * This id is sent to getMallDetail; collect and uncollect use mMallDetailInfo.id instead.
     */
    private String mId;
    /**
     * Not used for loading; it is only copied into the recommendation that is sent.
     */
    private String mShopId;
    /**
     * Null until the first successful load; showDetail and onClick return early while it is null.
     */
    private MallDetailInfo mMallDetailInfo;
    /**
     * True from the moment a collect or uncollect request is sent until its callback runs,
     * whichever way it ends.
     */
    private boolean isCollecting = false;

    public MallDetailLayout(Context context) {
        super(context);
        initViews();
    }

    public MallDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MallDetailLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.layout_mall_detail, this);
        iv_mall_detail_pic = (ImageView) findViewById(R.id.iv_mall_detail_pic);
        tv_mall_detail_name = (TextView) findViewById(R.id.tv_mall_detail_name);
        tv_mall_detail_price = (TextView) findViewById(R.id.tv_mall_detail_price);
        tv_mall_detail_marking_price = (TextView) findViewById(R.id.tv_mall_detail_marking_price);
        // setFlags replaces all the paint flags, so anti-aliasing is set again alongside
        // strike-through.
        tv_mall_detail_marking_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tv_mall_detail_sales = (TextView) findViewById(R.id.tv_mall_detail_sales);
        tv_mall_detail_sold_out = (TextView) findViewById(R.id.tv_mall_detail_sold_out);
        tv_mall_detail_detail = (TextView) findViewById(R.id.tv_mall_detail_detail);
        tv_mall_detail_collect = (TextView) findViewById(R.id.tv_mall_detail_collect);
        tv_mall_detail_send = (TextView) findViewById(R.id.tv_mall_detail_send);
        tv_mall_detail_collect.setOnClickListener(this);
        tv_mall_detail_send.setOnClickListener(this);
    }

    /**
     * Loads the product. The shop id goes with the product when it is sent to a patient.
     */
    public void setID(String id, String shopId) {
        this.mId = id;
        this.mShopId = shopId;
        // Each call issues a new request, and whatever response comes back is rendered.
        getMallDetail();
    }

    public void setShowSendBtn(boolean isShow) {
        // This does not depend on loading, so it can be called before or after setID.
        tv_mall_detail_send.setVisibility(isShow ? VISIBLE : GONE);
    }

    private void getMallDetail() {
        MallNetUtil.getMallDetail(mId, new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Stored before rendering, so the buttons act on the same object that is
                // displayed.
                mMallDetailInfo = (MallDetailInfo) data;
                showDetail();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // On failure, the previous content and mMallDetailInfo stay as they were; if no
                // load ever succeeds, the buttons stay inert.
                ToastUtil.toastShortMessage(errMsg);
            }
        });
    }

    private void showDetail() {
        if (mMallDetailInfo == null) {
            return;
        }
        String picture = getFirstPicture();
        // An empty pictures list, or an empty first entry, falls back to the default drawable.
        if (!TextUtils.isEmpty(picture)) {
            LoadImageUtils.LoadImageInRadius(iv_mall_detail_pic, CommonUtil.getImageUrl(picture), 8, R.drawable.doctor_header_default);
        } else {
            iv_mall_detail_pic.setImageResource(R.drawable.doctor_header_default);
        }
        tv_mall_detail_name.setText(mMallDetailInfo.name);
        // The double is concatenated without formatting: a minimumPrice of 1990 shows as ¥19.9,
        // and 2000 shows as ¥20.0.
        tv_mall_detail_price.setText("¥" + (mMallDetailInfo.minimumPrice / 100.0));
        tv_mall_detail_marking_price.setText("¥" + (mMallDetailInfo.markingPrice / 100.0));
        tv_mall_detail_sales.setText("已售" + mMallDetailInfo.totalSalesVolume);
        // isUpper 0 shows the sold-out marker; any other value hides it.
        tv_mall_detail_sold_out.setVisibility(mMallDetailInfo.isUpper == 0 ? VISIBLE : GONE);
        if (!TextUtils.isEmpty(mMallDetailInfo.detail)) {
            // The detail is parsed as HTML, so its tags format the text instead of appearing in
            // it.
            tv_mall_detail_detail.setText(Html.fromHtml(mMallDetailInfo.detail));
        } else {
            // Cleared explicitly so that text from a previous product does not stay when the view
            // loads another id.
            tv_mall_detail_detail.setText("");
        }
        showCollect();
    }

    private String getFirstPicture() {
        // Shared by showDetail and the send action so both use the same image; it returns an empty
        // string, never null, when there are no pictures.
        if (mMallDetailInfo.pictures != null && mMallDetailInfo.pictures.size() > 0) {
            return mMallDetailInfo.pictures.get(0);
        }
        return "";
    }

    private void showCollect() {
        // Only 1 counts as collected; any other value shows the plain label.
        tv_mall_detail_collect.setText(mMallDetailInfo.isCollect == 1 ? "已收藏" : "收藏");
    }

    @Override
    public void onClick(View v) {
        if (mMallDetailInfo == null) {
            return;
        }
        if (v.getId() == R.id.tv_mall_detail_collect) {
            collect();
        }
        // These are two separate ifs, but the ids differ, so only one branch runs per click.
        if (v.getId() == R.id.tv_mall_detail_send) {
            if (!NewIntentUtils.canNewIntent())
                return;
            if (mMallDetailInfo.isUpper == 0) {//下架状态
                ToastUtil.toastShortMessage("该商品已下架");
                return;
            }
            // Arguments: the marking price divided by 100.0, the product id, the raw minimumPrice,
            // the name, the first picture or an empty string, the minimum price divided by 100.0,
            // an empty string, and mShopId.
            RecommendMallInfo recommendMallInfo = new RecommendMallInfo(mMallDetailInfo.markingPrice / 100.0, mMallDetailInfo.id, mMallDetailInfo.minimumPrice,
                    mMallDetailInfo.name, getFirstPicture(), mMallDetailInfo.minimumPrice / 100.0, "", mShopId);
            // The product event is posted before the close event and before finish.
            EventBus.getDefault().post(new NotifyEvent("MSG_TYPE_SEND_RECOMMEND_PRODUCT", recommendMallInfo));
            // The list this detail was opened from closes too, so the doctor is back in the chat.
            EventBus.getDefault().post(new NotifyEvent("MSG_TYPE_MALLLIST_FINISH", ""));
            ((Activity) getContext()).finish();
        }
    }

    /**
     * Collects or uncollects; a second tap while a request is pending is ignored. Uncollecting
     * tells the favourite list to reload.
     */
    private void collect() {
        if (isCollecting) {
            return;
        }
        isCollecting = true;
        // The direction is fixed at tap time, and the callback uses this captured value, not the
        // current field, to set the new state.
        final boolean cancel = mMallDetailInfo.isCollect == 1;
        IBaseCallBack callBack = new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Cleared on both success and error, so the button works again after any response.
                isCollecting = false;
                // The state is updated locally instead of reloading the product; for example, 1
                // becomes 0 after an uncollect.
                mMallDetailInfo.isCollect = cancel ? 0 : 1;
                showCollect();
                ToastUtil.toastShortMessage(cancel ? "已取消收藏" : "收藏成功");
                if (cancel) {
                    // The event carries the product id; collecting posts nothing.
                    EventBus.getDefault().post(new NotifyEvent("MSG_TYPE_CANCELCOLLECT", mMallDetailInfo.id));
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                isCollecting = false;
                ToastUtil.toastShortMessage(errMsg);
            }
        };
        if (cancel) {
            MallNetUtil.cancelCollect(mMallDetailInfo.id, callBack);
        } else {
            MallNetUtil.collect(mMallDetailInfo.id, callBack);
        }
    }
}

/*
 * Holds one recommended product for the video publish screen as a data-binding model. Each setter
 * stores its field and notifies that field's binding id, and setting the price also derives the
 * display string. Creating an instance starts a network query, and its answer decides whether the
 * product selector is shown. A click opens the product list, whose result goes back to the host
 * activity.
 */
package cn.elbefen.core.Module.home.video;

import android.app.Activity;
import android.content.Intent;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;

import cn.elbefen.core.Activity.MallListActivity;
import cn.elbefen.core.BR;
import cn.elbefen.core.Module.Video.ShortVideoAllowInfo;
import cn.elbefen.core.Utils.Net.VideoNetUtil;
import cn.elbefen.declare.base.IBaseCallBack;

public class RecommendMallInfoModel extends BaseObservable {

    public String name;
    public double minimumPrice;
    public String picture;
    public int isUpper;
    /**
     * Host activity used to launch the product list. It must be set through setmActivitty before
     * onClickSelectShop runs, because the click uses it both to build the intent and to start it.
     */
    private Activity mActivitty;
    private boolean showSelect;
    private boolean showSelctShop;
    private String strMinimuPrice;

    public RecommendMallInfoModel() {
        // The query starts at construction and runs asynchronously, so showSelect stays false
        // until the reply arrives and stays false if the query fails.
        showShopSelect();
    }

    @Bindable
    public String getStrMinimuPrice() {
        return strMinimuPrice;
    }

    public void setStrMinimuPrice(String strMinimuPrice) {
        this.strMinimuPrice = strMinimuPrice;
        notifyPropertyChanged(BR.strMinimuPrice);
    }

    @Bindable
    public boolean isShowSelctShop() {
        return showSelctShop;
    }

    public void setShowSelctShop(boolean showSelctShop) {
        this.showSelctShop = showSelctShop;
        notifyPropertyChanged(BR.showSelctShop);
    }

    @Bindable
    public boolean isShowSelect() {
        return showSelect;
    }

    public void setShowSelect(boolean showSelect) {
        this.showSelect = showSelect;
        notifyPropertyChanged(BR.showSelect);
    }

    public Activity getmActivitty() {
        return mActivitty;
    }

    public void setmActivitty(Activity mActivitty) {
        this.mActivitty = mActivitty;
    }

    @Bindable
    public double getMinimumPrice() {
        return minimumPrice;
    }

    public void setMinimumPrice(double minimumPrice) {
        this.minimumPrice = minimumPrice;
        notifyPropertyChanged(BR.minimumPrice);
        // Derives the display text from a price held in hundredths. For example, 1999 gives
        // "¥19.99" and 2000 gives "¥20.0", since double division followed by string concatenation
        // keeps one decimal digit for whole values.
        setStrMinimuPrice("¥" + minimumPrice / 100);
    }

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(BR.name);
    }

    @Bindable
    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
        notifyPropertyChanged(BR.picture);
    }

    @Bindable
    public int getIsUpper() {
        return isUpper;
    }

    public void setIsUpper(int isUpper) {
        this.isUpper = isUpper;
        notifyPropertyChanged(BR.isUpper);
    }

    public void onClickSelectShop(View mView) {
        Intent mIntent = new Intent(mActivitty, MallListActivity.class);
        mIntent.putExtra(MallListActivity.OPEN_SOURCE_TYPE, 2);
        // The chosen product is returned to the host activity, not to this model, under request
        // code 273.
        mActivitty.startActivityForResult(mIntent, 273);
    }

    public void showShopSelect() {
        VideoNetUtil.getShortVideoAllow(new IBaseCallBack() {
            @Override
            public void onSuccess(Object result) {
                ShortVideoAllowInfo mShortVideoAllow = (ShortVideoAllowInfo) result;
                // Only the shop flag of the reply is used, and a null reply leaves the selector
                // state as it was.
                if (mShortVideoAllow != null) {
                    setShowSelect(mShortVideoAllow.shop);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }
        });
    }
}

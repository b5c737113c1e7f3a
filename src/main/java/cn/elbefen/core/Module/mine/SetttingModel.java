/*
 * Backs one row of the payment settings list: name is the label, videoType is the price type,
 * price is the amount, and the two flags drive bound views. Clicking the row opens
 * TeletextPriceActivity with the row's type and name, unless dataStatisticsClick is true.
 */
package cn.elbefen.core.Module.mine;

import android.content.Intent;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;

import cn.elbefen.core.Activity.TeletextPriceActivity;
import cn.elbefen.core.BR;
import cn.elbefen.declare.data.ApplicationImpl;

/**
 * 收款设置
 */

public class SetttingModel extends BaseObservable {
    public String name;
    public double price;
    public int videoType;
    public boolean dataStatisticsClick;
    public boolean dataStatisticsShow;


    @Bindable
    public boolean isDataStatisticsShow() {
        return dataStatisticsShow;
    }

    public void setDataStatisticsShow(boolean dataStatisticsShow) {
        this.dataStatisticsShow = dataStatisticsShow;
        notifyPropertyChanged(BR.dataStatisticsShow);
    }

    @Bindable
    public boolean isDataStatisticsClick() {
        return dataStatisticsClick;
    }

    public void setDataStatisticsClick(boolean dataStatisticsClick) {
        this.dataStatisticsClick = dataStatisticsClick;
        notifyPropertyChanged(BR.dataStatisticsClick);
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
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
        notifyPropertyChanged(BR.price);
    }


    @Bindable
    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
        notifyPropertyChanged(BR.videoType);
    }

    public void onClickItme(View view) {
        // While dataStatisticsClick is true the click does nothing.
        if (!isDataStatisticsClick()) {
            //进入图文价格页面
            Intent intent = new Intent(ApplicationImpl.getAppContext(), TeletextPriceActivity.class);
            // The price screen receives the type under "price_type" and the label under
            // "PRICNAME", so these keys must match what that screen reads.
            intent.putExtra("price_type", videoType);
            intent.putExtra("PRICNAME", name);
            // Needed because the activity is started from the application context rather than from
            // an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ApplicationImpl.getAppContext().startActivity(intent);
        }

    }
}

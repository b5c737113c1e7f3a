/*
 * Backs one order settings row made of a videoType, a name and a price string. The price actually
 * holds an overAcceptTime value fetched from the server. Setting videoType notifies bindings and
 * requests the OrderMange list, and the first entry whose type equals videoType supplies the
 * price. Clicking the row opens OrderMangeTimeDialog with the current type, name and price. The
 * two data statistics flags are separate bindable booleans that nothing here changes.
 */
package cn.elbefen.core.Module.home.ordermanage;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.util.Log;
import android.view.View;

import cn.elbefen.core.BR;
import cn.elbefen.core.View.dialog.OrderMangeTimeDialog;
import cn.elbefen.core.netmodel.home.factory.OnHomeEnum;
import cn.elbefen.core.netmodel.home.factory.OnHomeFacory;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;
import cn.elbefen.declare.util.Textviews;

import java.util.List;

/***********************************
 * 类用途：剩余时间设置
 ***********************************/
public class OrderSetttingModel extends BaseObservable {


    /**
     * These fields are public, so assigning them directly bypasses the setters and their binding
     * notifications. Assigning videoType that way also skips the fetch.
     */
    public int videoType;//视频类型
    public String name;//名称
    public String price;
    public boolean dataStatisticsShow;
    public boolean dataStatisticsClick;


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

    /**
     * Turns a value that Textviews.isNull rejects into "" and stores it back, so bound views never
     * receive null.
     */
    @Bindable
    public String getPrice() {
        if (Textviews.isNull(price)) {
            price = "";
        }
        return price;
    }

    /**
     * The log line prints the raw parameter, not the normalized field, so a null argument logs
     * "null====".
     */
    public void setPrice(String price) {
        this.price = price;
        if (Textviews.isNull(price))
            this.price = "";
        Log.d("当前的值", price + "====");
        notifyPropertyChanged(BR.price);
    }

    @Bindable
    public int getVideoType() {
        return videoType;
    }

    /**
     * Every call fetches again, even when the type does not change. The callback reads videoType
     * when the response arrives, so it matches against the latest type.
     */
    public void setVideoType(int videoType) {
        this.videoType = videoType;
        notifyPropertyChanged(BR.videoType);
        getData();


    }

    /**
     * Passes the current videoType, name and price to the dialog and shows it only if it is not
     * already showing.
     */
    public void onClickItme(View view) {
        OrderMangeTimeDialog mOrderMangeTimeDialog = new OrderMangeTimeDialog(view.getContext(), videoType, name, price);
        if (mOrderMangeTimeDialog != null && !mOrderMangeTimeDialog.isShowing()) {
            mOrderMangeTimeDialog.show();
        }


    }

    public void getData() {
        OnNetWorkService mOnNetWorkService = OnHomeFacory.getChatService(OnHomeEnum.HOME_ORDER_MANAGE_SERACH.getNameType());
        if (mOnNetWorkService != null) {
            mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                @Override
                public void onSuccess(Object data) {

                    // Example: with entries of types 1 and 2 and a videoType of 2, the price
                    // becomes the second entry's overAcceptTime. With no match, the price stays
                    // unchanged.
                    List<OrderMange> mangeList = (List<OrderMange>) data;
                    for (OrderMange mOrderMange : mangeList) {
                        if (mOrderMange.type == videoType) {
                            setPrice(mOrderMange.overAcceptTime);
                            break;
                        }
                    }
                }

                @Override
                public void onFail(String message) {

                }
            });
            // Sent after the callback is set, so the response can reach onSuccess or onFail.
            mOnNetWorkService.onRequest(new Object());
        }
    }
}

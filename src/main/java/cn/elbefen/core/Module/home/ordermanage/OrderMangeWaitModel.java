/*
 * Binds the count of orders waiting for reception to the UI, and opens the waiting-orders screen
 * on click. The constructor requests the count at once through the home service factory. The
 * callback turns a null, "0" or failed response into an empty string and otherwise shows the
 * returned string. Setting an empty count also turns off showTimeOutNoInquiry, which starts true
 * and is not set back to true by this class.
 */
package cn.elbefen.core.Module.home.ordermanage;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.util.Log;
import android.view.View;

import cn.elbefen.core.Activity.home.ManageOrderWaitActivity;
import cn.elbefen.core.BR;
import cn.elbefen.core.netmodel.home.factory.OnHomeEnum;
import cn.elbefen.core.netmodel.home.factory.OnHomeFacory;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;
import cn.elbefen.declare.util.Textviews;

/***********************************
 * 类用途：待接诊
 ***********************************/
public class OrderMangeWaitModel extends BaseObservable {
    private final static String TAG = "OrderMangeWaitModel";

    private String waitNumber;
    /**
     * Starts true, so the time-out flag shows until a response reports no waiting orders.
     */
    private boolean showTimeOutNoInquiry = true;

    public OrderMangeWaitModel() {
        super();
        Log.d(TAG, "执行 OrderMangeWaitModel");
        // The request fires while the object is still being built. Its callback may arrive later
        // and call the setters, which notify any bindings attached by then.
        getData();
    }

    @Bindable
    public boolean isShowTimeOutNoInquiry() {
        return showTimeOutNoInquiry;
    }

    public void setShowTimeOutNoInquiry(boolean showTimeOutNoInquiry) {
        this.showTimeOutNoInquiry = showTimeOutNoInquiry;
        notifyPropertyChanged(BR.showTimeOutNoInquiry);
    }

    @Bindable
    public String getWaitNumber() {
        return waitNumber;
    }

    /**
     * Updates the count first, then possibly the flag, so both notifications fire when the count
     * is empty.
     */
    public void setWaitNumber(String waitNumber) {
        this.waitNumber = waitNumber;
        notifyPropertyChanged(BR.waitNumber);
        // Only an empty value, as judged by Textviews.isNull, hides the flag. A later non-empty
        // count leaves it hidden.
        if (Textviews.isNull(waitNumber)) {
            setShowTimeOutNoInquiry(false);
        }

    }

    public void getData() {
        // The factory can return null. The code then sends no request, and waitNumber stays null.
        OnNetWorkService mOnNetWorkService = OnHomeFacory.getChatService(OnHomeEnum.HOME_ORDER_MANAGE_NO_RECEPTION.getNameType());
        if (mOnNetWorkService == null) {
            Log.d(TAG, "mOnNetWorkService is null");
        } else {
            mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                @Override
                public void onSuccess(Object data) {
                    Log.d(TAG, "data = " + data);
                    if (data != null) {
                        // Compared as a string, so only the text "0" counts as zero. Any other
                        // non-null value is cast to String and shown as it is.
                        if (data.equals("0")) {
                            setWaitNumber("");
                        } else {
                            setWaitNumber((String) data);
                        }

                    } else {
                        setWaitNumber("");
                    }


                }

                @Override
                public void onFail(String message) {
                    Log.d(TAG, "data = " + message);
                    // A failure shows no count, which also hides the time-out flag.
                    setWaitNumber("");

                }
            });
            // The callback is registered before the request is sent, so the response has somewhere
            // to be delivered.
            mOnNetWorkService.onRequestGet(new Object());
        }
    }

    /**
     * Launches the waiting-orders screen using the clicked view's context.
     */
    public void onClickView(View view) {
        new ManageOrderWaitActivity.Builder(view.getContext()).launch();

    }
}

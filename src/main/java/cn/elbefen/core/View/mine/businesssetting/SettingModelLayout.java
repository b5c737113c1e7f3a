/*
 * A price row for one setting type declared in XML. init stores setting_name and setting_view_type
 * in a SetttingModel bound to the layout, and getDate then fetches the custom price for that type
 * and fills in the model's price and two display flags. While attached, the view listens on the
 * default EventBus and fetches again when a refresh-price event names its own type. A failed fetch
 * hides the whole row.
 */
package cn.elbefen.core.View.mine.businesssetting;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.Toast;

import cn.elbefen.core.Module.mine.RespDoctorCustomPrice;
import cn.elbefen.core.Module.mine.SetttingModel;
import cn.elbefen.core.R;
import cn.elbefen.core.Utils.Net.TeletextNetUtil;
import cn.elbefen.core.mvvm.SeettingBinding;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.uikit.BaseFrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Locale;

public class SettingModelLayout extends BaseFrameLayout {

    private SetttingModel mSetttingModel;

    public SettingModelLayout(@NonNull Context context) {
        super(context);
    }

    public SettingModelLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SettingModelLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @Override
    protected void initWidget(Context context) {
        SeettingBinding mSeettingBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_setting_model, this, true);
        mSetttingModel = new SetttingModel();
        mSeettingBinding.setMSetttingModel(mSetttingModel);
    }

    private void init(AttributeSet attrs) {
        String setting_name = null;
        // Stays 0 if the attribute is missing and becomes 1 if it is present but not an integer;
        // the one-argument constructor skips init, so nothing is fetched for it.
        int setting_view_type = 0;
        if (attrs != null) {
            int count = attrs.getAttributeCount();
            int id;
            for (int i = 0; i < count; i++) {
                id = attrs.getAttributeNameResource(i);
                if (id == R.attr.setting_name) {
                    setting_name = attrs.getAttributeValue(i);
                }
                if (id == R.attr.setting_view_type) {
                    setting_view_type = attrs.getAttributeIntValue(i, 1);
                }
            }
            mSetttingModel.setName(setting_name);
            mSetttingModel.setVideoType(setting_view_type);
            Log.d("当前的值是", setting_name + "====" + setting_view_type);
            getDate(setting_view_type);
        }

    }

    public void getDate(int setting_view_type) {
        TeletextNetUtil.getCustomPriceList(getContext(), "", setting_view_type, new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {

                RespDoctorCustomPrice price = (RespDoctorCustomPrice) data;
                if (price == null) {
                    return;
                }
                // allowCustom drives two flags: 2 hides the statistics part, and 1 makes it not
                // clickable. For example, 1 gives shown but not clickable, 2 gives hidden with
                // click left true, and 0 gives shown and clickable.
                if (price.getAllowCustom() == 2) {
                    mSetttingModel.setDataStatisticsShow(false);
                } else {
                    mSetttingModel.setDataStatisticsShow(true);
                }
                // Rounds to two decimals by formatting and parsing back, so 9.999 becomes "10.00"
                // and then 10.0. Locale.US keeps the dot separator, because a comma from another
                // locale would make Double.valueOf throw.
                String price2f = String.format(Locale.US, "%.2f", price.getPrice());
                mSetttingModel.setPrice(Double.valueOf(price2f));
                if (price.getAllowCustom() == 1) {
                    mSetttingModel.setDataStatisticsClick(false);
                } else {
                    mSetttingModel.setDataStatisticsClick(true);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // On error the message is toasted and the row is set to GONE; nothing in this
                // class makes it visible again after a later success.
                if (getContext() != null) {
                    Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
                    setVisibility(GONE);
                }

            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach limits events to the time the view is
        // in a window and lets the bus release it afterwards.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(NotifyEvent event) {
        if ("MSG_BUSINESS_SETTING_REFRESH_PRICE".equals(event.getMsg())) {
            // For this message the event context must be an Integer view type. Only a row whose
            // videoType matches fetches again, so an event carrying 2 refreshes just the row
            // declared with setting_view_type 2.
            int view_type = (int) event.getContext();
            Log.d("当前的类型", view_type + "=====" + mSetttingModel.videoType);
            if (view_type == mSetttingModel.videoType) {
                getDate(view_type);
            }

        }
    }


}

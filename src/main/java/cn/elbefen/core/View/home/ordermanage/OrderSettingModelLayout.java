/*
 * Shows one order-setting row bound to an OrderSetttingModel through data binding, and reloads it
 * when a matching price-refresh event arrives. initWidget inflates the bound layout and creates
 * the model. init reads the setting_name and setting_view_type XML attributes into that model.
 * While the view is attached, it is registered on the default EventBus, and onEventMainThread
 * calls getData on the model when the event's view type equals its own.
 */
package cn.elbefen.core.View.home.ordermanage;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;

import cn.elbefen.core.Module.home.ordermanage.OrderSetttingModel;
import cn.elbefen.core.R;
import cn.elbefen.core.mvvm.OrderSeettingBinding;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.uikit.BaseFrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderSettingModelLayout extends BaseFrameLayout {

    private OrderSetttingModel mSetttingModel;

    public OrderSettingModelLayout(@NonNull Context context) {
        super(context);
    }

    public OrderSettingModelLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }



    public OrderSettingModelLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @Override
    protected void initWidget(Context context) {
        // Attaches the bound layout to this view and gives the binding the model, so the row's
        // data comes from mSetttingModel.
        OrderSeettingBinding mSeettingBinding = DataBindingUtil.inflate(LayoutInflater.from(context) , R.layout.layout_order_setting_model, this, true);
        mSetttingModel = new OrderSetttingModel();
        mSeettingBinding.setMSetttingModel(mSetttingModel);
    }

    /**
     * Uses mSetttingModel, so it must run after initWidget has created the model; the constructor
     * that takes only a Context never calls it.
     */
    private void init(AttributeSet attrs) {
        String setting_name = null;
        int setting_view_type = 0;
        if (attrs != null) {
            int count = attrs.getAttributeCount();
            for (int i = 0; i < count; i++) {
                int attrResId = attrs.getAttributeNameResource(i);
                if (attrResId == R.attr.setting_name) {
                    setting_name = attrs.getAttributeValue(i);
                }
                if (attrResId == R.attr.setting_view_type){
                    // If the value cannot be read as an integer, setting_view_type falls back to
                    // 1; if the attribute is absent, it stays 0.
                    setting_view_type = attrs.getAttributeIntValue(i,1);
                }
            }
            mSetttingModel.setName(setting_name);
            mSetttingModel.setVideoType(setting_view_type);
            Log.d("当前的值是", setting_name +  "====" + setting_view_type);


        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and unregistered on detach, so events reach only rows that are on
        // screen, and a detached view is not kept by the bus.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(NotifyEvent event){
        Log.d("当前的类型2", event.getMsg() + "=====" + mSetttingModel.videoType + "===" + "MSG_BUSINESS_SETTING_REFRESH_PRICE".equals(event.getMsg()));
        if("MSG_BUSINESS_SETTING_REFRESH_PRICE".equals(event.getMsg())){
            // The event payload must be an Integer holding a view type; any other object makes
            // this cast throw.
            int view_type = (int) event.getContext();
            Log.d("当前的类型", view_type + "=====" + mSetttingModel.videoType);
            // Only the row whose videoType matches the event's type reloads its data; other rows
            // ignore the event.
            if(view_type == mSetttingModel.videoType && mSetttingModel!=null){
                mSetttingModel.getData();
            }
        }
    }
}

/*
 * Binds an OrderMangeWaitModel to the layout_order_manage_wait layout through data binding, so the
 * bound views read their data from that model, and lets callers reload the model through
 * refreshData.
 */
package cn.elbefen.core.View.home.inquiry;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import cn.elbefen.core.Module.home.ordermanage.OrderMangeWaitModel;
import cn.elbefen.core.R;
import cn.elbefen.core.mvvm.OrderMangeWaitBinding;
import cn.elbefen.uikit.BaseFrameLayout;

public class OrderMangeWaitLayout extends BaseFrameLayout {
    private OrderMangeWaitModel mOrderMangeWaitModel;

    public OrderMangeWaitLayout(@NonNull Context context) {
        super(context);
    }

    public OrderMangeWaitLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderMangeWaitLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initWidget(Context context) {
        // Passing true attaches the inflated layout as a child of this view.
        OrderMangeWaitBinding mOrderMangeWaitBinding= DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_order_manage_wait,this,true);
        //获取model
        mOrderMangeWaitModel = new OrderMangeWaitModel();
        // The bound views are driven by this model instance.
        mOrderMangeWaitBinding.setMOrderMangeWaitModel(mOrderMangeWaitModel);
    }

    public void refreshData(){
        // The model is null until initWidget has run, so a call made before that does nothing.
        if(mOrderMangeWaitModel!=null){
            mOrderMangeWaitModel.getData();
        }
    }

}

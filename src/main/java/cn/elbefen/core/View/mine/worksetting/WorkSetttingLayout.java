/*
 * Inflates layout_work_setting into this frame layout with data binding and wires an
 * AdapterWorkSettting and a WorkkSettingLayoutViewModel to it. initWidget creates the adapter
 * first and hands that same instance to the view model's constructor. It then sets both on the
 * binding, so the layout and the view model share one adapter.
 */
package cn.elbefen.core.View.mine.worksetting;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import cn.elbefen.core.Adapter.mine.AdapterWorkSettting;
import cn.elbefen.core.Module.mine.WorkkSettingLayoutViewModel;
import cn.elbefen.core.R;
import cn.elbefen.core.mvvm.WorklayoutSettingBinding;
import cn.elbefen.uikit.BaseFrameLayout;

public class WorkSetttingLayout extends BaseFrameLayout{
    private WorkkSettingLayoutViewModel mWorkkSettingLayoutViewModel;
    public WorkSetttingLayout(@NonNull Context context) {
        super(context);
    }

    public WorkSetttingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WorkSetttingLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initWidget(Context context) {
        WorklayoutSettingBinding mWorklayoutSettingBinding= DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_work_setting,this,true);
        // The adapter must exist before the view model, which takes it in its constructor.
        AdapterWorkSettting mAdapterWorkSettting=new AdapterWorkSettting(getContext());
        mWorkkSettingLayoutViewModel=new WorkkSettingLayoutViewModel(mAdapterWorkSettting);
        mWorklayoutSettingBinding.setMWorkkSettingLayoutViewModel(mWorkkSettingLayoutViewModel);
        // The same adapter instance is also exposed to the layout as its own binding variable.
        mWorklayoutSettingBinding.setMAdapterWorkSettting(mAdapterWorkSettting);
    }
}

/*
 * Inflates layout_show_setting into this frame layout with data binding and binds a new
 * MineSettingModel to it. The constructors only pass through to BaseFrameLayout, so this work
 * happens when initWidget runs, not in this class's own constructors.
 */
package cn.elbefen.core.View.mine.worksetting;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import cn.elbefen.core.Module.mine.MineSettingModel;
import cn.elbefen.core.R;
import cn.elbefen.core.mvvm.MineSettingBinding;
import cn.elbefen.uikit.BaseFrameLayout;

public class DoctorShowSttingLayout extends BaseFrameLayout{
    private MineSettingModel mMineSettingModel;
    public DoctorShowSttingLayout(@NonNull Context context) {
        super(context);
    }

    public DoctorShowSttingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DoctorShowSttingLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initWidget(Context context) {
        // With attachToParent set to true, the inflated tree becomes a child of this layout, so no
        // separate addView call is needed.
        MineSettingBinding mMineSettingBinding= DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_show_setting, this,true);
        mMineSettingModel=new MineSettingModel();
        mMineSettingBinding.setMMineSettingModel(mMineSettingModel);
    }
}

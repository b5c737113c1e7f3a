/*
 * Inflates layout_use_drug_setting into this frame layout with data binding and binds a new
 * UseDragModel to it. The constructors only pass through to BaseFrameLayout, so this work happens
 * when initWidget runs, not in this class's own constructors.
 */
package cn.elbefen.core.View.mine.worksetting;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import cn.elbefen.core.Module.mine.UseDragModel;
import cn.elbefen.core.R;
import cn.elbefen.core.mvvm.MineUseDragSetttingBinding;
import cn.elbefen.uikit.BaseFrameLayout;

public class DoctorUseDragSttingLayout extends BaseFrameLayout{
    private UseDragModel mUseDragModel;
    public DoctorUseDragSttingLayout(@NonNull Context context) {
        super(context);
    }

    public DoctorUseDragSttingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DoctorUseDragSttingLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initWidget(Context context) {
        // Attaching to this layout adds the inflated tree as its child, and mUseDragModel stays
        // null until this method has run.
        MineUseDragSetttingBinding mMineUseDragSetttingBinding= DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_use_drug_setting,this,true);
        mUseDragModel=new UseDragModel();
        mMineUseDragSetttingBinding.setMUseDragModel(mUseDragModel);
    }

}

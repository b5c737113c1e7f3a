/*
 * Inflates the doctor-detail layout with data binding and binds one ShowDoctorModel to it. Text
 * passed to setVideoImage reaches the view through the model's change notification, not by
 * touching child views.
 */
package cn.elbefen.core.View.home.video.live;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import cn.elbefen.core.R;
import cn.elbefen.core.mvvm.LiveVideoShowBinding;
import cn.elbefen.uikit.BaseFrameLayout;

/**
 * 医桥医生详情描述
 */

public class ShowDoctorDetailLayput extends BaseFrameLayout {
    private ShowDoctorModel mShowDoctorModel;

    public ShowDoctorDetailLayput(@NonNull Context context) {
        super(context);
    }

    public ShowDoctorDetailLayput(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowDoctorDetailLayput(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initWidget(Context context) {
        // Passing true attaches the inflated tree inside this frame layout. The binding is only
        // needed long enough to hand it the model.
        final LiveVideoShowBinding mLiveVideoShowBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_doctor_show_detail, this, true);
        mShowDoctorModel = new ShowDoctorModel();
        mLiveVideoShowBinding.setMShowDoctorModel(mShowDoctorModel);
    }

    /**
     * The string is stored as the model's doctorDetail. The call does nothing if initWidget has
     * not yet created the model.
     */
    public void setVideoImage(String iamgeUlr){
        if (mShowDoctorModel != null) {
            mShowDoctorModel.setDoctorDetail(iamgeUlr);
        }
    }
}

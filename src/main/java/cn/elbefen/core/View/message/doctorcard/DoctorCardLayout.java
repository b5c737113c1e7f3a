/*
 * Hosts the doctor-card list as a data-bound view. initWidget inflates the layout into this frame,
 * creates the adapter and a view model built around it, and hands both to the binding. sendMessage
 * then asks that view model for the doctor list of a group and recipient.
 */
package cn.elbefen.core.View.message.doctorcard;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import cn.elbefen.core.Adapter.AdapterDoctorCard;
import cn.elbefen.core.Module.message.DoctorCard;
import cn.elbefen.core.Module.message.DoctorCardViewModel;
import cn.elbefen.core.R;
import cn.elbefen.core.mvvm.LayoutDoctorCardBinding;
import cn.elbefen.uikit.BaseFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DoctorCardLayout extends BaseFrameLayout {
    private AdapterDoctorCard mAdapterDoctorCard;
    private DoctorCardViewModel mDoctorCardViewModel;

    public DoctorCardLayout(@NonNull Context context) {
        super(context);
    }

    public DoctorCardLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DoctorCardLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initWidget(Context context) {
        // Passing this as the parent with attach set to true adds the inflated layout directly to
        // this frame.
        LayoutDoctorCardBinding mLayoutDoctorCardBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_doctor_card, this, true);
        AdapterDoctorCard mAdapterDoctorCard = new AdapterDoctorCard(getContext());
        mDoctorCardViewModel = new DoctorCardViewModel(mAdapterDoctorCard);

        mLayoutDoctorCardBinding.setMDoctorCardViewModel(mDoctorCardViewModel);
        mLayoutDoctorCardBinding.setMAdapterDoctorCard(mAdapterDoctorCard);
    }

    public List<DoctorCard> sendMessage(String groupId,String toAccount){
        List<DoctorCard> mDoctorCard = new ArrayList<>();
        // Before a view model exists, a new empty list is returned rather than null.
        if(mDoctorCardViewModel != null) {
            mDoctorCard = mDoctorCardViewModel.getDoctorList(groupId,toAccount);
        }
        return mDoctorCard;
    }
}

/*
 * Binds the doctor-detail layout to one ShowDoctorModel. The root row is hidden when the model's
 * isNull judges its doctor detail empty, and the detail string is handed to
 * ImageHelper.loadTitleImage for the image view. The model is an observable in slot 0: replacing
 * it or a whole-model notification sets bit 0x1, a doctorDetail notification sets 0x2, and
 * invalidateAll sets 0x4. executeBindings clears the bits under the lock and, when any is set,
 * re-reads the detail and refreshes both views together.
 */
package cn.elbefen.core.mvvm;

import cn.elbefen.core.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.elbefen.sysdk.R;

public class LiveVideoShowBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view needs an id-only entry, so mapBindings returns just the root and the image view.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    // variables
    @Nullable
    private cn.elbefen.core.View.home.video.live.ShowDoctorModel mMShowDoctorModel;

    /**
     * Passes one observable slot (local field 0, the model) and two bound views, indexes 0 and 1.
     * Tags are cleared after mapping, and invalidateAll schedules the first bind.
     */
    public LiveVideoShowBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-refresh bit, which the 0x7 mask in executeBindings includes.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.mShowDoctorModel is accepted; any other id returns false and changes nothing.
        boolean variableSet = true;
        if (BR.mShowDoctorModel == variableId) {
            setMShowDoctorModel((cn.elbefen.core.View.home.video.live.ShowDoctorModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMShowDoctorModel(@Nullable cn.elbefen.core.View.home.video.live.ShowDoctorModel MShowDoctorModel) {
        // Switches the slot-0 listener to the new model, so doctorDetail notifications from it
        // reach onChangeMShowDoctorModel.
        updateRegistration(0, MShowDoctorModel);
        this.mMShowDoctorModel = MShowDoctorModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mShowDoctorModel);
        super.requestRebind();
    }
    @Nullable
    public cn.elbefen.core.View.home.video.live.ShowDoctorModel getMShowDoctorModel() {
        return mMShowDoctorModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMShowDoctorModel((cn.elbefen.core.View.home.video.live.ShowDoctorModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMShowDoctorModel(cn.elbefen.core.View.home.video.live.ShowDoctorModel MShowDoctorModel, int fieldId) {
        // Whole-model changes and doctorDetail changes both mark the binding dirty. Other property
        // ids return false and cause no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.doctorDetail) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears the flags in one locked step, so a change arriving mid-pass
        // schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.elbefen.core.View.home.video.live.ShowDoctorModel mShowDoctorModel = mMShowDoctorModel;
        java.lang.String mShowDoctorModelDoctorDetail = null;
        boolean mShowDoctorModelIsNullMShowDoctorModelDoctorDetail = false;
        int mShowDoctorModelIsNullMShowDoctorModelDoctorDetailBooleanTrueViewGONEViewVISIBLE = 0;

        // All three bits share one mask, so any change recomputes both views. With a null model
        // the detail stays null and the isNull result stays false, so the row is VISIBLE and
        // loadTitleImage receives null.
        if ((dirtyFlags & 0x7L) != 0) {



                if (mShowDoctorModel != null) {
                    // read mMShowDoctorModel.DoctorDetail
                    mShowDoctorModelDoctorDetail = mShowDoctorModel.getDoctorDetail();
                }
                if (mShowDoctorModel != null) {
                    // read mMShowDoctorModel.isNull(mMShowDoctorModel.DoctorDetail)
                    mShowDoctorModelIsNullMShowDoctorModelDoctorDetail = mShowDoctorModel.isNull(mShowDoctorModelDoctorDetail);
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(mShowDoctorModelIsNullMShowDoctorModelDoctorDetail) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read mMShowDoctorModel.isNull(mMShowDoctorModel.DoctorDetail) ? View.GONE : View.VISIBLE
                mShowDoctorModelIsNullMShowDoctorModelDoctorDetailBooleanTrueViewGONEViewVISIBLE = ((mShowDoctorModelIsNullMShowDoctorModelDoctorDetail) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // GONE when isNull returned true for the detail, VISIBLE otherwise; the image load on
            // the next line runs in either case.
            this.mboundView0.setVisibility(mShowDoctorModelIsNullMShowDoctorModelDoctorDetailBooleanTrueViewGONEViewVISIBLE);
            cn.elbefen.uikit.utils.ImageHelper.loadTitleImage(this.mboundView1, mShowDoctorModelDoctorDetail);
        }
    }

    @NonNull
    public static LiveVideoShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LiveVideoShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates layout_doctor_show_detail through DataBindingUtil, attaching to root only when
        // attachToRoot is true.
        return (LiveVideoShowBinding) DataBindingUtil.inflate(inflater, R.layout.layout_doctor_show_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LiveVideoShowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LiveVideoShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_doctor_show_detail, null, false), bindingComponent);
    }
    @NonNull
    public static LiveVideoShowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LiveVideoShowBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged as this layout's marker is accepted; any other tag throws a
        // RuntimeException that shows the tag found.
        if (!"layout/layout_doctor_show_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LiveVideoShowBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mMShowDoctorModel
        flag 1 (0x2L): MShowDoctorModel.DoctorDetail
        flag 2 (0x4L): null
    flag mapping end*/
}

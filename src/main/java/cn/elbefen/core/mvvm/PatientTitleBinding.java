/*
 * Binds a RespDoctorInfo to a header layout. The name, designation and org name go to three
 * TextViews, and the photo goes to an ImageView through ImageHelper.loadTitleImage. The
 * description goes to a TextView that is hidden when the description is empty. setMRespDoctorInfo
 * and property notifications from the model OR bits into mDirtyFlags: 0x1 is the model itself, 0x2
 * the name, 0x4 the designation, 0x8 the org name, 0x10 the photo, 0x20 the description and 0x40 a
 * full refresh. executeBindings snapshots and clears these bits, rereads only the getters whose
 * mask matches, then writes the matching views. The FlowLayout is exposed by id only.
 */
package cn.elbefen.core.mvvm;

import cn.elbefen.core.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elbefen.core.Module.mine.RespDoctorInfo;
import cn.elbefen.core.View.common.FlowLayout;
import cn.elbefen.sysdk.R;

public class PatientTitleBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The FlowLayout has no expression, so it takes slot 6 of the seven-slot array and is
        // never written by executeBindings.
        sViewsWithIds.put(R.id.fl_mine_title_tag, 6);
    }

    @NonNull
    public final FlowLayout flMineTitleTag;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final ImageView mboundView4;
    @NonNull
    private final TextView mboundView5;
    private long mDirtyFlags = -1;

    public PatientTitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.flMineTitleTag = (FlowLayout) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 lies inside every view mask (0x43, 0x45, 0x49, 0x51 and 0x61), so a full
            // refresh rewrites all five bound views.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.mRespDoctorInfo == variableId) {
            setMRespDoctorInfo((RespDoctorInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMRespDoctorInfo(@Nullable RespDoctorInfo MRespDoctorInfo) {
        // Slot 0 wires the model's change callbacks to onFieldChange with localFieldId 0.
        updateRegistration(0, MRespDoctorInfo);
        this.mMRespDoctorInfo = MRespDoctorInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mRespDoctorInfo);
        super.requestRebind();
    }

    @Nullable
    public RespDoctorInfo getMRespDoctorInfo() {
        return mMRespDoctorInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMRespDoctorInfo((RespDoctorInfo) object, fieldId);
        }
        return false;
    }

    /**
     * Each observed field maps to one bit, from 0x2 for name up to 0x20 for doctorDesc, and _all
     * maps to 0x1. Unknown fields return false and trigger nothing.
     */
    private boolean onChangeMRespDoctorInfo(RespDoctorInfo MRespDoctorInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.name) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BR.doctorDesignation) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BR.orgName) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == BR.photo) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == BR.doctorDesc) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String mRespDoctorInfoName = null;
        java.lang.String mRespDoctorInfoDoctorDesignation = null;
        cn.elbefen.core.Module.mine.RespDoctorInfo mRespDoctorInfo = mMRespDoctorInfo;
        boolean mRespDoctorInfoDoctorDescLengthInt0 = false;
        java.lang.String mRespDoctorInfoPhoto = null;
        java.lang.String mRespDoctorInfoDoctorDesc = null;
        int mRespDoctorInfoDoctorDescLengthInt0ViewGONEViewVISIBLE = 0;
        java.lang.String mRespDoctorInfoOrgName = null;
        int mRespDoctorInfoDoctorDescLength = 0;

        // Taking and zeroing the flags together under the lock keeps changes made during the pass
        // for the next rebind.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // 0x7f is the union of all seven bits, so this block runs whenever anything is pending.
        if ((dirtyFlags & 0x7fL) != 0) {
            // Each field's mask is its own bit plus 0x1 and 0x40. For example, the name mask 0x43
            // is 0x40, 0x2 and 0x1, so only a name change, a new model or a full refresh rereads
            // it.
            if ((dirtyFlags & 0x43L) != 0) {
                if (mRespDoctorInfo != null) {
                    mRespDoctorInfoName = mRespDoctorInfo.getName();
                }
            }
            if ((dirtyFlags & 0x45L) != 0) {
                if (mRespDoctorInfo != null) {
                    mRespDoctorInfoDoctorDesignation = mRespDoctorInfo.getDoctorDesignation();
                }
            }
            // 0x51 covers the photo bit 0x10 together with the model and full-refresh bits.
            if ((dirtyFlags & 0x51L) != 0) {
                if (mRespDoctorInfo != null) {
                    mRespDoctorInfoPhoto = mRespDoctorInfo.getPhoto();
                }
            }
            if ((dirtyFlags & 0x49L) != 0) {
                if (mRespDoctorInfo != null) {
                    mRespDoctorInfoOrgName = mRespDoctorInfo.getOrgName();
                }
            }
            // The description and its visibility share the mask 0x61, so both are computed in one
            // step. A null model or null description gives length 0 and GONE, and a five-character
            // description gives length 5 and VISIBLE.
            if ((dirtyFlags & 0x61L) != 0) {

                if ((dirtyFlags & 0x61L) != 0) {
                    if (mRespDoctorInfo != null) {
                        // read mRespDoctorInfo.doctorDesc
                        mRespDoctorInfoDoctorDesc = mRespDoctorInfo.getDoctorDesc();
                    }

                    // read mRespDoctorInfo.doctorDesc.length()
                    mRespDoctorInfoDoctorDescLength = ((mRespDoctorInfoDoctorDesc) != (null)) ? (mRespDoctorInfoDoctorDesc.length()) : (0);
                    // read mRespDoctorInfo.doctorDesc.length() == 0
                    mRespDoctorInfoDoctorDescLengthInt0 = (mRespDoctorInfoDoctorDescLength) == (0);
                    if ((dirtyFlags & 0x61L) != 0) {
                        if (mRespDoctorInfoDoctorDescLengthInt0) {
                            dirtyFlags |= 0x100;
                        } else {
                            dirtyFlags |= 0x80;
                        }
                    }


                    // read mRespDoctorInfo.doctorDesc.length() == 0 ? View.GONE : View.VISIBLE
                    mRespDoctorInfoDoctorDescLengthInt0ViewGONEViewVISIBLE = ((mRespDoctorInfoDoctorDescLengthInt0)) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                }
            }
        }
        if ((dirtyFlags & 0x43L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mRespDoctorInfoName);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mRespDoctorInfoDoctorDesignation);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, mRespDoctorInfoOrgName);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            // ImageHelper.loadTitleImage does the actual image loading, and it receives a null
            // path when there is no model.
            cn.elbefen.uikit.utils.ImageHelper.loadTitleImage(this.mboundView4, mRespDoctorInfoPhoto);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // The visibility and the text of mboundView5 come from the same snapshot, so an empty
            // description hides the view in the same pass that clears its text.
            this.mboundView5.setVisibility(mRespDoctorInfoDoctorDescLengthInt0ViewGONEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, mRespDoctorInfoDoctorDesc);
        }
    }

    @NonNull
    public static PatientTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PatientTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<PatientTitleBinding>inflate(inflater, cn.elbefen.sysdk.R.layout.layout_patient_title, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PatientTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PatientTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.elbefen.sysdk.R.layout.layout_patient_title, null, false), bindingComponent);
    }

    @NonNull
    public static PatientTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PatientTitleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must carry the root tag of layout_patient_title, otherwise a RuntimeException
        // naming the tag is thrown.
        if (!"layout/layout_patient_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PatientTitleBinding(bindingComponent, view);
    }

    /**
     * The model that executeBindings copies into a local at the start of each pass.
     */
    @Nullable
    private RespDoctorInfo mMRespDoctorInfo;
}

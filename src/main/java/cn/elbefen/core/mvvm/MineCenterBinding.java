/*
 * Binds a HomeVideoCountInfo model to a layout of HomeTextView counters and a clickable
 * LinearLayout root. Replacing the model or receiving a property notification from it sets bits in
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under the
 * instance lock, calls only the getters whose bits are set, turns integer counts into text with
 * String.valueOf, and writes the results and a click listener into the views. The static inflate
 * and bind methods build an instance from the mine_center_layout resource, or from an already
 * inflated view whose tag names that layout.
 */
package cn.elbefen.core.mvvm;

import cn.elbefen.core.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.elbefen.core.Module.Patient.HomeVideoCountInfo;
import cn.elbefen.core.R;

public class MineCenterBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 12 and 13 are the two text views listed here by id; the constructor reads them
        // from the bindings array but, unlike every other view, does not clear their tags, and
        // executeBindings never writes to them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_home_online_count_text, 12);
        sViewsWithIds.put(R.id.tv_home_hospital_consult_count_text, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final cn.elbefen.core.View.home.HomeTextView mboundView10;
    @NonNull
    private final cn.elbefen.core.View.home.HomeTextView mboundView11;
    @NonNull
    private final cn.elbefen.core.View.home.HomeTextView mboundView8;
    @NonNull
    private final cn.elbefen.core.View.home.HomeTextView mboundView9;
    @NonNull
    public final cn.elbefen.core.View.home.HomeTextView tvHomeCenterMonth;
    @NonNull
    public final cn.elbefen.core.View.home.HomeTextView tvHomeHospitalConsultCount;
    @NonNull
    public final cn.elbefen.core.View.home.HomeTextView tvHomeHospitalConsultCountText;
    @NonNull
    public final cn.elbefen.core.View.home.HomeTextView tvHomeIamgeInquiryCount;
    @NonNull
    public final cn.elbefen.core.View.home.HomeTextView tvHomeIamgeInquiryCountText;
    @NonNull
    public final cn.elbefen.core.View.home.HomeTextView tvHomeOnlineCount;
    @NonNull
    public final cn.elbefen.core.View.home.HomeTextView tvHomeOnlineCountText;
    @NonNull
    public final cn.elbefen.core.View.home.HomeTextView tvHomeVideoInquiryCount;
    @NonNull
    public final cn.elbefen.core.View.home.HomeTextView tvHomeVideoInquiryCountText;
    // variables
    @Nullable
    private HomeVideoCountInfo mMHomeVideoCountInfo;
    /**
     * Cached listener created on the first bind that has a non-null model; later passes reuse the
     * same instance and only swap the model it forwards to.
     */
    private MineCenterBinding.OnClickListenerImpl mMHomeVideoCountInfoOnDetailListAndroidViewViewOnClickListener;


    public MineCenterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields; slot 0 is the model registered in
        // setMHomeVideoCountInfo and dispatched in onFieldChange.
        super(bindingComponent, root, 1);
        // 14 is the total number of views, so bindings holds slots 0 through 13, which the casts
        // below index.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (cn.elbefen.core.View.home.HomeTextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (cn.elbefen.core.View.home.HomeTextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView8 = (cn.elbefen.core.View.home.HomeTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (cn.elbefen.core.View.home.HomeTextView) bindings[9];
        this.mboundView9.setTag(null);
        this.tvHomeCenterMonth = (cn.elbefen.core.View.home.HomeTextView) bindings[1];
        this.tvHomeCenterMonth.setTag(null);
        this.tvHomeHospitalConsultCount = (cn.elbefen.core.View.home.HomeTextView) bindings[7];
        this.tvHomeHospitalConsultCount.setTag(null);
        this.tvHomeHospitalConsultCountText = (cn.elbefen.core.View.home.HomeTextView) bindings[13];
        this.tvHomeIamgeInquiryCount = (cn.elbefen.core.View.home.HomeTextView) bindings[3];
        this.tvHomeIamgeInquiryCount.setTag(null);
        this.tvHomeIamgeInquiryCountText = (cn.elbefen.core.View.home.HomeTextView) bindings[4];
        this.tvHomeIamgeInquiryCountText.setTag(null);
        this.tvHomeOnlineCount = (cn.elbefen.core.View.home.HomeTextView) bindings[2];
        this.tvHomeOnlineCount.setTag(null);
        this.tvHomeOnlineCountText = (cn.elbefen.core.View.home.HomeTextView) bindings[12];
        this.tvHomeVideoInquiryCount = (cn.elbefen.core.View.home.HomeTextView) bindings[5];
        this.tvHomeVideoInquiryCount.setTag(null);
        this.tvHomeVideoInquiryCountText = (cn.elbefen.core.View.home.HomeTextView) bindings[6];
        this.tvHomeVideoInquiryCountText.setTag(null);
        setRootTag(root);
        // Requests a first pass that fills every view even before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 is flag 11, which appears in every mask in executeBindings, so this single
                // bit makes every read and every view write run. Plain assignment discards any
                // pending bits, which is harmless because this bit already covers them all.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.mHomeVideoCountInfo == variableId) {
            setMHomeVideoCountInfo((HomeVideoCountInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMHomeVideoCountInfo(@Nullable HomeVideoCountInfo MHomeVideoCountInfo) {
        // Moves observation in slot 0 to the new model, so its property notifications reach
        // onFieldChange; null is accepted and then nothing is observed.
        updateRegistration(0, MHomeVideoCountInfo);
        this.mMHomeVideoCountInfo = MHomeVideoCountInfo;
        synchronized(this) {
            // Bit 0x1 is in every mask, so a new model refreshes every view; for example 0x1 &
            // 0x821 is nonzero, so the video name text is rewritten.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners registered on this binding that the variable itself changed.
        notifyPropertyChanged(BR.mHomeVideoCountInfo);
        super.requestRebind();
    }
    @Nullable
    public HomeVideoCountInfo getMHomeVideoCountInfo() {
        return mMHomeVideoCountInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered field, so any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeMHomeVideoCountInfo((HomeVideoCountInfo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMHomeVideoCountInfo(HomeVideoCountInfo MHomeVideoCountInfo, int fieldId) {
        // BR._all means the whole model changed and is treated like replacing the model. Each
        // branch below sets one bit for one property, so executeBindings refreshes only the views
        // that depend on it. An unknown field returns false, so the base class schedules no rebind
        // for it.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.consultNum) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.imageTextNum) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.imageName) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.videoNum) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.videoName) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.outpatientNum) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.fastNum) {
            // Example: a fastNum notification sets 0x80; only the 0x881 masks contain that bit, so
            // executeBindings calls getFastNum alone and rewrites only mboundView8.
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.telephoneConsultationNum) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.telephoneConsultNum) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.consultVideoNum) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock means a change that arrives while views
            // are being written sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what a null model shows: every count becomes "0", while the names,
        // the day text and the listener become null.
        int mMHomeVideoCountInfoTelephoneConsultationNum = 0;
        android.view.View.OnClickListener mHomeVideoCountInfoOnDetailListAndroidViewViewOnClickListener = null;
        java.lang.String mMHomeVideoCountInfoConsultNumJavaLangString = null;
        java.lang.String mMHomeVideoCountInfoEverDay = null;
        int mMHomeVideoCountInfoImageTextNum = 0;
        java.lang.String mMHomeVideoCountInfoConsultVideoNumJavaLangString = null;
        java.lang.String mMHomeVideoCountInfoTelephoneConsultationNumJavaLangString = null;
        int mMHomeVideoCountInfoTelephoneConsultNum = 0;
        java.lang.String mMHomeVideoCountInfoVideoName = null;
        int mMHomeVideoCountInfoOutpatientNum = 0;
        java.lang.String mMHomeVideoCountInfoImageTextNumJavaLangString = null;
        int mMHomeVideoCountInfoConsultVideoNum = 0;
        java.lang.String mMHomeVideoCountInfoImageName = null;
        java.lang.String mMHomeVideoCountInfoVideoNumJavaLangString = null;
        java.lang.String mMHomeVideoCountInfoOutpatientNumJavaLangString = null;
        java.lang.String mMHomeVideoCountInfoTelephoneConsultNumJavaLangString = null;
        int mMHomeVideoCountInfoFastNum = 0;
        java.lang.String mMHomeVideoCountInfoFastNumJavaLangString = null;
        int mMHomeVideoCountInfoConsultNum = 0;
        int mMHomeVideoCountInfoVideoNum = 0;
        // The field is read once, so a model set on another thread cannot be swapped in halfway
        // through this pass.
        cn.elbefen.core.Module.Patient.HomeVideoCountInfo mHomeVideoCountInfo = mMHomeVideoCountInfo;

        // 0xfff spans flags 0 to 11, so this holds whenever any bit was set.
        if ((dirtyFlags & 0xfffL) != 0) {
            // Each mask joins the property's own bit (here 0x100), the model bit 0x1 and the
            // full-pass bit 0x800.
            if ((dirtyFlags & 0x901L) != 0) {
                if (mHomeVideoCountInfo != null) {
                    // read mHomeVideoCountInfo.telephoneConsultationNum
                    mMHomeVideoCountInfoTelephoneConsultationNum = mHomeVideoCountInfo.getTelephoneConsultationNum();
                }
                // read String.valueOf(mHomeVideoCountInfo.telephoneConsultationNum)
                mMHomeVideoCountInfoTelephoneConsultationNumJavaLangString = java.lang.String.valueOf(mMHomeVideoCountInfoTelephoneConsultationNum);
            }
            // The listener and everDay have no property bit of their own, so they change only when
            // the model is replaced or on a full pass; an everDay notification does not reach the
            // month text.
            if ((dirtyFlags & 0x801L) != 0) {
                if (mHomeVideoCountInfo != null) {
                    // read mHomeVideoCountInfo::onDetailList
                    mHomeVideoCountInfoOnDetailListAndroidViewViewOnClickListener = (((mMHomeVideoCountInfoOnDetailListAndroidViewViewOnClickListener == null) ? (mMHomeVideoCountInfoOnDetailListAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mMHomeVideoCountInfoOnDetailListAndroidViewViewOnClickListener).setValue(mHomeVideoCountInfo));
                    // read mHomeVideoCountInfo.everDay
                    mMHomeVideoCountInfoEverDay = mHomeVideoCountInfo.getEverDay();
                }
            }
            // Same pattern as the blocks that follow: call the getter only for a non-null model,
            // then format the int, so a null model still yields "0".
            if ((dirtyFlags & 0x805L) != 0) {
                if (mHomeVideoCountInfo != null) {
                    // read mHomeVideoCountInfo.imageTextNum
                    mMHomeVideoCountInfoImageTextNum = mHomeVideoCountInfo.getImageTextNum();
                }
                // read String.valueOf(mHomeVideoCountInfo.imageTextNum)
                mMHomeVideoCountInfoImageTextNumJavaLangString = java.lang.String.valueOf(mMHomeVideoCountInfoImageTextNum);
            }
            if ((dirtyFlags & 0xa01L) != 0) {
                if (mHomeVideoCountInfo != null) {
                    // read mHomeVideoCountInfo.telephoneConsultNum
                    mMHomeVideoCountInfoTelephoneConsultNum = mHomeVideoCountInfo.getTelephoneConsultNum();
                }
                // read String.valueOf(mHomeVideoCountInfo.telephoneConsultNum)
                mMHomeVideoCountInfoTelephoneConsultNumJavaLangString = java.lang.String.valueOf(mMHomeVideoCountInfoTelephoneConsultNum);
            }
            if ((dirtyFlags & 0x881L) != 0) {
                if (mHomeVideoCountInfo != null) {
                    // read mHomeVideoCountInfo.fastNum
                    mMHomeVideoCountInfoFastNum = mHomeVideoCountInfo.getFastNum();
                }
                // read String.valueOf(mHomeVideoCountInfo.fastNum)
                mMHomeVideoCountInfoFastNumJavaLangString = java.lang.String.valueOf(mMHomeVideoCountInfoFastNum);
            }
            // Names are passed through unformatted, so a null model leaves null text.
            if ((dirtyFlags & 0x809L) != 0) {
                if (mHomeVideoCountInfo != null) {
                    // read mHomeVideoCountInfo.imageName
                    mMHomeVideoCountInfoImageName = mHomeVideoCountInfo.getImageName();
                }
            }
            if ((dirtyFlags & 0x841L) != 0) {
                if (mHomeVideoCountInfo != null) {
                    // read mHomeVideoCountInfo.outpatientNum
                    mMHomeVideoCountInfoOutpatientNum = mHomeVideoCountInfo.getOutpatientNum();
                }
                // read String.valueOf(mHomeVideoCountInfo.outpatientNum)
                mMHomeVideoCountInfoOutpatientNumJavaLangString = java.lang.String.valueOf(mMHomeVideoCountInfoOutpatientNum);
            }
            if ((dirtyFlags & 0x811L) != 0) {
                if (mHomeVideoCountInfo != null) {
                    // read mHomeVideoCountInfo.videoNum
                    mMHomeVideoCountInfoVideoNum = mHomeVideoCountInfo.getVideoNum();
                }
                // read String.valueOf(mHomeVideoCountInfo.videoNum)
                mMHomeVideoCountInfoVideoNumJavaLangString = java.lang.String.valueOf(mMHomeVideoCountInfoVideoNum);
            }
            if ((dirtyFlags & 0xc01L) != 0) {
                if (mHomeVideoCountInfo != null) {
                    // read mHomeVideoCountInfo.consultVideoNum
                    mMHomeVideoCountInfoConsultVideoNum = mHomeVideoCountInfo.getConsultVideoNum();
                }
                // read String.valueOf(mHomeVideoCountInfo.consultVideoNum)
                mMHomeVideoCountInfoConsultVideoNumJavaLangString = java.lang.String.valueOf(mMHomeVideoCountInfoConsultVideoNum);
            }
            if ((dirtyFlags & 0x803L) != 0) {
                if (mHomeVideoCountInfo != null) {
                    // read mHomeVideoCountInfo.consultNum
                    mMHomeVideoCountInfoConsultNum = mHomeVideoCountInfo.getConsultNum();
                }
                // read String.valueOf(mHomeVideoCountInfo.consultNum)
                mMHomeVideoCountInfoConsultNumJavaLangString = java.lang.String.valueOf(mMHomeVideoCountInfoConsultNum);
            }
            if ((dirtyFlags & 0x821L) != 0) {
                if (mHomeVideoCountInfo != null) {
                    // read mHomeVideoCountInfo.videoName
                    mMHomeVideoCountInfoVideoName = mHomeVideoCountInfo.getVideoName();
                }
            }
        }
        // The write blocks use the same masks as the read blocks above, so a view is written only
        // in a pass that recomputed its value and is never given a stale default.
        if ((dirtyFlags & 0x801L) != 0) {
            // With a null model the listener is null, which removes click handling from the root.
            this.mboundView0.setOnClickListener(mHomeVideoCountInfoOnDetailListAndroidViewViewOnClickListener);
            TextViewBindingAdapter.setText(this.tvHomeCenterMonth, mMHomeVideoCountInfoEverDay);
        }
        if ((dirtyFlags & 0xa01L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView10, mMHomeVideoCountInfoTelephoneConsultNumJavaLangString);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView11, mMHomeVideoCountInfoConsultVideoNumJavaLangString);
        }
        if ((dirtyFlags & 0x881L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView8, mMHomeVideoCountInfoFastNumJavaLangString);
        }
        if ((dirtyFlags & 0x901L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView9, mMHomeVideoCountInfoTelephoneConsultationNumJavaLangString);
        }
        if ((dirtyFlags & 0x841L) != 0) {
            TextViewBindingAdapter.setText(this.tvHomeHospitalConsultCount, mMHomeVideoCountInfoOutpatientNumJavaLangString);
        }
        if ((dirtyFlags & 0x805L) != 0) {
            TextViewBindingAdapter.setText(this.tvHomeIamgeInquiryCount, mMHomeVideoCountInfoImageTextNumJavaLangString);
        }
        if ((dirtyFlags & 0x809L) != 0) {
            TextViewBindingAdapter.setText(this.tvHomeIamgeInquiryCountText, mMHomeVideoCountInfoImageName);
        }
        if ((dirtyFlags & 0x803L) != 0) {
            TextViewBindingAdapter.setText(this.tvHomeOnlineCount, mMHomeVideoCountInfoConsultNumJavaLangString);
        }
        if ((dirtyFlags & 0x811L) != 0) {
            TextViewBindingAdapter.setText(this.tvHomeVideoInquiryCount, mMHomeVideoCountInfoVideoNumJavaLangString);
        }
        if ((dirtyFlags & 0x821L) != 0) {
            TextViewBindingAdapter.setText(this.tvHomeVideoInquiryCountText, mMHomeVideoCountInfoVideoName);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model that clicks are forwarded to; it is replaced on each pass where the model is
         * bound.
         */
        private HomeVideoCountInfo value;
        public OnClickListenerImpl setValue(HomeVideoCountInfo value) {
            this.value = value;
            // Returning null for a null value leaves the view with no listener rather than one
            // that would forward to nothing.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click and the clicked view to the model's onDetailList; value is
            // non-null whenever this instance is attached, because setValue hands out the instance
            // only for a non-null model.
            this.value.onDetailList(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mHomeVideoCountInfo
        flag 1 (0x2L): mHomeVideoCountInfo.consultNum
        flag 2 (0x4L): mHomeVideoCountInfo.imageTextNum
        flag 3 (0x8L): mHomeVideoCountInfo.imageName
        flag 4 (0x10L): mHomeVideoCountInfo.videoNum
        flag 5 (0x20L): mHomeVideoCountInfo.videoName
        flag 6 (0x40L): mHomeVideoCountInfo.outpatientNum
        flag 7 (0x80L): mHomeVideoCountInfo.fastNum
        flag 8 (0x100L): mHomeVideoCountInfo.telephoneConsultationNum
        flag 9 (0x200L): mHomeVideoCountInfo.telephoneConsultNum
        flag 10 (0x400L): mHomeVideoCountInfo.consultVideoNum
        flag 11 (0x800L): null
    flag mapping end*/

    @NonNull
    public static MineCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MineCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the given parent, attaching it only if
        // attachToRoot is true, and returns this binding type.
        return DataBindingUtil.<MineCenterBinding>inflate(inflater, cn.elbefen.sysdk.R.layout.mine_center_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MineCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MineCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then binds through the tag check in bind.
        return bind(inflater.inflate(cn.elbefen.sysdk.R.layout.mine_center_layout, null, false), bindingComponent);
    }
    @NonNull
    public static MineCenterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MineCenterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag identifies the layout, so a view from any other layout is rejected before
        // its children are cast to the wrong types.
        if (!"layout/mine_center_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MineCenterBinding(bindingComponent, view);
    }
}

/*
 * Keeps one list row in step with a WorkSetttingModel: its serviceName fills a TextView, and its
 * accept value plus an onOpenChange click handler drive a Switch. Setting the model, or a property
 * change on it, only records dirty bits in mDirtyFlags under a lock and asks for a rebind.
 * executeBindings later takes and clears those bits and writes to each view only the parts whose
 * bits are set. Every static inflate and bind method ends in the constructor, which marks
 * everything dirty so the first pass fills every view.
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

import cn.elbefen.core.Module.mine.WorkSetttingModel;
import cn.elbefen.sysdk.R;

public class AdapterWorkSettingBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Index 3 is a view with an id but no expression, so mapBindings returns it for rlSwtich
        // and the constructor leaves its tag alone.
        sViewsWithIds.put(R.id.rl_swtich, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.Switch mboundView2;
    @NonNull
    public final android.widget.RelativeLayout rlSwtich;
    // variables
    @Nullable
    private WorkSetttingModel mMWorkSetttingModel;
    /**
     * Kept across passes so that replacing the model reuses one listener object instead of
     * allocating a new one.
     */
    private OnClickListenerImpl mMWorkSetttingModelOnOpenChangeAndroidViewViewOnClickListener;

    /**
     * Starts with all bits set; the constructor's invalidateAll then narrows it to the single 0x8
     * bit.
     */
    private long mDirtyFlags = -1;

    public AdapterWorkSettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed-object slot, slot 0, which setMWorkSetttingModel fills with
        // the model.
        super(bindingComponent, root, 1);
        // Four bound views are collected by index from the inflated tree: the root LinearLayout at
        // 0, the TextView at 1, the Switch at 2 and rlSwtich at 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Switch) bindings[2];
        this.mboundView2.setTag(null);
        this.rlSwtich = (android.widget.RelativeLayout) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 is in every mask that executeBindings tests (0x9, 0xb, 0xd), so this one
            // flag forces all three view updates; plain assignment is enough because it already
            // covers the other bits.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit left over from a setter, a change callback or invalidateAll means
            // executeBindings has not yet run for it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 86: id of the mWorkSetttingModel variable
        if (BR.mWorkSetttingModel == variableId) {
            setMWorkSetttingModel((WorkSetttingModel) variable);
        }
        else {
            // Returning false tells the caller that this layout has no variable with that id.
            variableSet = false;
        }
        return variableSet;
    }

    public void setMWorkSetttingModel(@Nullable WorkSetttingModel MWorkSetttingModel) {
        // Observing the new model in slot 0 lets its property notifications reach onFieldChange;
        // passing null drops the observation.
        updateRegistration(0, MWorkSetttingModel);
        this.mMWorkSetttingModel = MWorkSetttingModel;
        synchronized(this) {
            // Bit 0x1 is in all three masks, so a new model rewrites the text, the listener and
            // the checked state.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mWorkSetttingModel);
        super.requestRebind();
    }
    @Nullable
    public WorkSetttingModel getMWorkSetttingModel() {
        return mMWorkSetttingModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed slot here; any other slot returns false and no
                // rebind is requested.
                return onChangeMWorkSetttingModel((WorkSetttingModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMWorkSetttingModel(WorkSetttingModel MWorkSetttingModel, int fieldId) {
        // 0: all properties
        if (fieldId == BR._all) {
            synchronized(this) {
                    // A whole-object notification sets the same bit as replacing the model, which
                    // refreshes every view.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 123: serviceName
        else if (fieldId == BR.serviceName) {
            synchronized(this) {
                    // Bit 0x2 matches only mask 0xb, so a serviceName change updates the TextView
                    // and leaves the Switch alone.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // 1: accept
        else if (fieldId == BR.accept) {
            synchronized(this) {
                    // Bit 0x4 matches only mask 0xd, so an accept change only resets the Switch's
                    // checked state.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits in one locked step means a change that arrives while
            // views are being written sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener mMWorkSetttingModelOnOpenChangeAndroidViewViewOnClickListener = null;
        java.lang.String mMWorkSetttingModelServiceName = null;
        boolean mMWorkSetttingModelAccept = false;
        cn.elbefen.core.Module.mine.WorkSetttingModel mMWorkSetttingModel = this.mMWorkSetttingModel;

        // Example: after a serviceName change the bits are 0x2; 0x2 & 0x9 and 0x2 & 0xd are both
        // 0, so only the 0xb blocks run and only the text is rewritten.
        if ((dirtyFlags & 0x9L) != 0) {

                // read mMWorkSetttingModel::onOpenChange, reusing the cached listener
                android.view.View.OnClickListener mMWorkSetttingModelOnOpenChangeAndroidViewViewOnClickListenerGetValue = ((mMWorkSetttingModel)!= null) ? (((this.mMWorkSetttingModelOnOpenChangeAndroidViewViewOnClickListener == null) ? (this.mMWorkSetttingModelOnOpenChangeAndroidViewViewOnClickListener = new OnClickListenerImpl()) : this.mMWorkSetttingModelOnOpenChangeAndroidViewViewOnClickListener).setValue(mMWorkSetttingModel)) : null;


                mMWorkSetttingModelOnOpenChangeAndroidViewViewOnClickListener = ((mMWorkSetttingModel)!= null) ? mMWorkSetttingModelOnOpenChangeAndroidViewViewOnClickListenerGetValue : null;
        }
        if ((dirtyFlags & 0xdL) != 0) {

                // read mMWorkSetttingModel.accept
                mMWorkSetttingModelAccept = (mMWorkSetttingModel != null) ? mMWorkSetttingModel.isAccept() : false;
        }
        if ((dirtyFlags & 0xbL) != 0) {

                // read mMWorkSetttingModel.serviceName
                mMWorkSetttingModelServiceName = (mMWorkSetttingModel != null) ? mMWorkSetttingModel.getServiceName() : null;
        }
        if ((dirtyFlags & 0xbL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mMWorkSetttingModelServiceName);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.mboundView2.setOnClickListener(mMWorkSetttingModelOnOpenChangeAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, mMWorkSetttingModelAccept);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private WorkSetttingModel value;
        public OnClickListenerImpl setValue(WorkSetttingModel value) {
            this.value = value;
            // Returning null for a null model leaves the Switch with no click listener, rather
            // than one that would dereference null in onClick.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The clicked view is passed straight to the model's onOpenChange.
            this.value.onOpenChange(arg0); 
        }
    }
    @NonNull
    public static AdapterWorkSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component when the caller supplies none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AdapterWorkSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AdapterWorkSettingBinding>inflate(inflater, cn.elbefen.sysdk.R.layout.adapter_work_setting, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static AdapterWorkSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AdapterWorkSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then checks and wraps the root through bind.
        return bind(inflater.inflate(cn.elbefen.sysdk.R.layout.adapter_work_setting, null, false), bindingComponent);
    }
    @NonNull
    public static AdapterWorkSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static AdapterWorkSettingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this tag; a view from any other layout
        // fails here instead of being cast into the wrong fields.
        if (!"layout/adapter_work_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterWorkSettingBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): mMWorkSetttingModel
        flag 1 (0x2L): mMWorkSetttingModel.serviceName
        flag 2 (0x4L): mMWorkSetttingModel.accept
        flag 3 (0x8L): null
    flag mapping end*/
}

/*
 * Binds a SwitchGloabl to a layout whose root RelativeLayout sends clicks to the model's
 * switchHost and whose TextView shows the model's globalName. setMSwitchGloabl, or a change the
 * model reports through observable slot 0, ORs a bit into mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears the bits and applies only the updates those bits affect.
 * Bit 0x1 means a new model or all properties changed, 0x2 a globalName change and 0x4 a full
 * invalidation. The static inflate and bind methods create instances, and both end in the
 * constructor.
 */
package cn.elbefen.core.mvvm;

import cn.elbefen.core.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.elbefen.sso.model.SwitchGloabl;

public class SwitchGlobalBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    // variables
    @Nullable
    private SwitchGloabl mMSwitchGloabl;
    // listeners
    private OnClickListenerImpl mMSwitchGloablSwitchHostAndroidViewViewOnClickListener;

    // runtime fields
    private long mDirtyFlags = -1L;
    // end runtime fields

    public SwitchGlobalBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, slot 0, which setMSwitchGloabl fills with the model.
        super(bindingComponent, root, 1);
        // Two indexed views: the root at index 0 and the text at index 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can find it again.
        setRootTag(root);
        // Schedules the first pass; with no model set yet, the text is cleared and the root gets
        // no click handler.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is part of both masks, 0x5 and 0x7, so a full invalidation runs both
                // updates.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including the initial -1L, means a pass is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any other variable id, so the caller knows the value was not taken.
        boolean variableSet = true;
        // 76 is the binding variable id of the host switch model
        if (BR.mSwitchGloabl == variableId) {
            setMSwitchGloabl((SwitchGloabl) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMSwitchGloabl(@Nullable SwitchGloabl MSwitchGloabl) {
        // Moves the change listener in slot 0 to the new model; null only unregisters the old one.
        updateRegistration(0, MSwitchGloabl);
        this.mMSwitchGloabl = MSwitchGloabl;
        synchronized(this) {
            // 0x1 falls in both masks, so a new model refreshes both the listener and the text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mSwitchGloabl);
        super.requestRebind();
    }
    @Nullable
    public SwitchGloabl getMSwitchGloabl() {
        return mMSwitchGloabl;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered; any other slot is reported as unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangeMSwitchGloabl((SwitchGloabl) object, fieldId);
        }
        return false;
    }
    // marks the bindings that depend on the changed model property as dirty
    private boolean onChangeMSwitchGloabl(SwitchGloabl MSwitchGloabl, int fieldId) {
        // A change of all properties is handled like a new model.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.globalName) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Properties this layout does not read return false and cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under one lock keeps changes that arrive during the pass
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mSwitchGloablGlobalName = null;
        android.view.View.OnClickListener mSwitchGloablSwitchHostAndroidViewViewOnClickListener = null;
        cn.elbefen.sso.model.SwitchGloabl mSwitchGloabl = mMSwitchGloabl;

        // 0x7 covers every input bit; with none set, the model is not read.
        if ((dirtyFlags & 0x7L) != 0) {


            // 0x5 is 0x4 | 0x1: the listener depends only on which model is bound, so a globalName
            // change (0x2) alone leaves it in place.
            if (((dirtyFlags & 0x5L) != 0)) {

                    // A single listener is created lazily and reused, and setValue repoints it at
                    // the current model. With a null model the local stays null and the handler is
                    // cleared.
                    if (mSwitchGloabl != null) {
                        // read mSwitchGloabl::switchHost
                        mSwitchGloablSwitchHostAndroidViewViewOnClickListener = (((mMSwitchGloablSwitchHostAndroidViewViewOnClickListener == null) ? (mMSwitchGloablSwitchHostAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mMSwitchGloablSwitchHostAndroidViewViewOnClickListener).setValue(mSwitchGloabl));
                    }
            }


                    // No narrower check is made here, because the text binding uses the full 0x7
                    // mask and runs for every bit.
                    if (mSwitchGloabl != null) {
                        // read mSwitchGloabl.globalName
                        mSwitchGloablGlobalName = mSwitchGloabl.getGlobalName();
                    }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Passing null removes the root's click handler when no model is bound.
            this.mboundView0.setOnClickListener(mSwitchGloablSwitchHostAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null name, which is what a missing model gives, clears the text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mSwitchGloablGlobalName);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model that clicks are forwarded to; executeBindings sets it on each rebind.
         */
        private SwitchGloabl value;
        public OnClickListenerImpl setValue(SwitchGloabl value) {
            this.value = value;
            // Returns null for a null model, so setOnClickListener receives null instead of a
            // listener with nothing to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view on to the model's switchHost.
            this.value.switchHost(arg0); 
        }
    }
    @NonNull
    public static SwitchGlobalBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent set through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SwitchGlobalBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates layout_switch_global through DataBindingUtil, attaches it to root if asked, and
        // casts the binding it returns.
        return (SwitchGlobalBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, cn.elbefen.core.R.layout.layout_switch_global, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SwitchGlobalBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SwitchGlobalBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds directly, so layout params a parent would supply are
        // not applied.
        return bind(inflater.inflate(cn.elbefen.core.R.layout.layout_switch_global, null, false), bindingComponent);
    }
    @NonNull
    public static SwitchGlobalBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SwitchGlobalBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other view throws a RuntimeException
        // that includes its tag.
        if (!"layout/layout_switch_global_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SwitchGlobalBinding(bindingComponent, view);
    }
}

/*
 * Binds one telephone row, a LinearLayout root holding a clickable RelativeLayout, to a
 * MineTelephoneModel: it shows or hides the row from the model's showPhone flag and routes clicks
 * to the model's clickTelephone. Setters and change callbacks only OR bits into mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits in one step, then reapplies
 * only the view properties whose bits are set. Bit 0x1 marks a new model or a change to all of its
 * fields, 0x2 a showPhone change, and 0x4 a full invalidation.
 */
package cn.elbefen.core.mvvm;

import cn.elbefen.core.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.elbefen.sysdk.R;

public class MineTelephoneBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    // variables
    @Nullable
    private cn.elbefen.core.Module.mine.MineTelephoneModel mMMineTelephoneModel;
    /**
     * Kept across binding passes so one listener object is reused and only its target model is
     * swapped.
     */
    private cn.elbefen.core.mvvm.MineTelephoneBinding.OnClickListenerImpl mMMineTelephoneModelClickTelephoneAndroidViewViewOnClickListener;
    // dirty flag
    private long mDirtyFlags = -1L;

    public MineTelephoneBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed-object slot; the model is registered in slot 0 and reported
        // back through onFieldChange.
        super(bindingComponent, root, 1);
        // Two tagged views are collected; this layout has no includes and no id-only views.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the binding tags after mapping leaves the views' tag slot free for other use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Forces the first pass to bind every property, because the dirty word starts as -1L and
        // is then narrowed to the invalidate bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The invalidate bit 0x4 is inside both masks used by executeBindings, so every
                // property is reapplied.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1L, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false so the caller can tell the variable is not part of this
        // layout.
        if (BR.mMineTelephoneModel == variableId) {
            setMMineTelephoneModel((cn.elbefen.core.Module.mine.MineTelephoneModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMMineTelephoneModel(@Nullable cn.elbefen.core.Module.mine.MineTelephoneModel MMineTelephoneModel) {
        // Moves the slot-0 observation from the old model to the new one, or drops it when the
        // argument is null.
        updateRegistration(0, MMineTelephoneModel);
        this.mMMineTelephoneModel = MMineTelephoneModel;
        synchronized(this) {
            // Setting 0x1 re-reads showPhone and rebuilds the listener on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mMineTelephoneModel);
        super.requestRebind();
    }
    @Nullable
    public cn.elbefen.core.Module.mine.MineTelephoneModel getMMineTelephoneModel() {
        return mMMineTelephoneModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMMineTelephoneModel((cn.elbefen.core.Module.mine.MineTelephoneModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMMineTelephoneModel(cn.elbefen.core.Module.mine.MineTelephoneModel MMineTelephoneModel, int fieldId) {
        // A change to all fields is treated like a new model, so both visibility and click target
        // refresh.
        if (fieldId == cn.elbefen.core.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.showPhone) {
            // Only visibility depends on showPhone, so 0x2 lies in mask 0x7 but not in the
            // listener mask 0x5.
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
        synchronized(this) {
            // Copying and clearing under one lock means changes made while binding set fresh bits
            // and trigger another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean mMineTelephoneModelShowPhoneBooleanTrue = false;
        android.view.View.OnClickListener mMineTelephoneModelClickTelephoneAndroidViewViewOnClickListener = null;
        int mMineTelephoneModelShowPhoneBooleanTrueViewVISIBLEViewGONE = 0;
        cn.elbefen.core.Module.mine.MineTelephoneModel mMineTelephoneModel = mMMineTelephoneModel;
        boolean mMineTelephoneModelShowPhone = false;

        // Example: after only a showPhone change the bits are 0x2, and 0x2 & 0x7 is nonzero, so
        // this block runs.
        if ((dirtyFlags & 0x7L) != 0) {

                // With a null model showPhone stays false, so the row ends up GONE.
                if (mMineTelephoneModel != null) {
                    // read MMineTelephoneModel.showPhone
                    mMineTelephoneModelShowPhone = mMineTelephoneModel.isShowPhone();
                }
                if((dirtyFlags & 0x7L) != 0) {
                    // The chosen value adds bit 0x10 when true and 0x8 when false, only to this
                    // local copy.
                    if(mMineTelephoneModelShowPhone) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                // read MMineTelephoneModel.showPhone ? true : false
                mMineTelephoneModelShowPhoneBooleanTrue = mMineTelephoneModelShowPhone ? true : false;

            // With bits 0x2 the test 0x2 & 0x5 is 0, so the listener is left as it is.
            if ((dirtyFlags & 0x5L) != 0) {
                    if (mMineTelephoneModel != null) {
                        // A null model skips this block, leaving the local listener null so the
                        // click handler is removed.
                        if (mMMineTelephoneModelClickTelephoneAndroidViewViewOnClickListener == null) {
                            mMMineTelephoneModelClickTelephoneAndroidViewViewOnClickListener = new OnClickListenerImpl();
                        }
                        mMineTelephoneModelClickTelephoneAndroidViewViewOnClickListener = mMMineTelephoneModelClickTelephoneAndroidViewViewOnClickListener.setValue(mMineTelephoneModel);
                    }
                }

                // read MMineTelephoneModel.showPhone ? true : false ? View.VISIBLE : View.GONE
                mMineTelephoneModelShowPhoneBooleanTrueViewVISIBLEViewGONE = ((mMineTelephoneModelShowPhoneBooleanTrue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // Passing null here clears a previous click handler when the model was removed.
            this.mboundView1.setOnClickListener(mMineTelephoneModelClickTelephoneAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.mboundView1.setVisibility(mMineTelephoneModelShowPhoneBooleanTrueViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private cn.elbefen.core.Module.mine.MineTelephoneModel value;
        /**
         * Returning null for a null model lets the caller install no handler instead of one that
         * would fail on click.
         */
        public OnClickListenerImpl setValue(cn.elbefen.core.Module.mine.MineTelephoneModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The target model is the one last given to setValue.
            this.value.clickTelephone(arg0); 
        }
    }

    @NonNull
    public static MineTelephoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MineTelephoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the layout through DataBindingUtil so the matching binding class is created for
        // the root view.
        return android.databinding.DataBindingUtil.<MineTelephoneBinding>inflate(inflater, R.layout.layout_telephone_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MineTelephoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MineTelephoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the caller attaches the root view itself.
        return bind(inflater.inflate(R.layout.layout_telephone_list, null, false), bindingComponent);
    }
    @NonNull
    public static MineTelephoneBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MineTelephoneBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view's tag must equal the layout tag, otherwise the view did not come from this
        // layout and binding is refused.
        if (!"layout/layout_telephone_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MineTelephoneBinding(bindingComponent, view);
    }


}

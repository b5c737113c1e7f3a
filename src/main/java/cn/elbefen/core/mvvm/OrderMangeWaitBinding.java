/*
 * Keeps the overtime banner in step with an OrderMangeWaitModel through dirty bits. Setting the
 * model, or a change to one of its watched properties, ORs a bit into mDirtyFlags and asks for a
 * rebind. executeBindings then takes and clears all bits at once and updates only the views whose
 * mask shares a bit with that snapshot. One OnClickListenerImpl is created on first need and then
 * reused, pointed at the current model on each pass.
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

import cn.elbefen.core.Module.home.ordermanage.OrderMangeWaitModel;
import cn.elbefen.sysdk.R;

/**
 * Binds an OrderMangeWaitModel to the overtime banner: the banner shows while
 * showTimeOutNoInquiry is true, its count text is waitNumber, and a tap goes to onClickView.
 */
public class OrderMangeWaitBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // A null table tells mapBindings there are no included layouts to bind.
        sIncludes = null;
        // Both bound views are found by tag, so there is no id lookup table.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView tvWaitNumber;
    // variables
    @Nullable
    private OrderMangeWaitModel mMOrderMangeWaitModel;
    /**
     * Kept across passes so executeBindings reuses one listener and only swaps the model inside
     * it.
     */
    private OnClickListenerImpl mMOrderMangeWaitModelOnClickViewAndroidViewViewOnClickListener;

    public OrderMangeWaitBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, which updateRegistration(0, ...) fills with the
        // model.
        super(bindingComponent, root, 1);
        // There are two slots: 0 is the banner root and 1 is the count text.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The marker tags have done their job for mapBindings; clearing them frees each view's
        // tag.
        this.mboundView0.setTag(null);
        this.tvWaitNumber = (android.widget.TextView) bindings[1];
        this.tvWaitNumber.setTag(null);
        setRootTag(root);
        // Runs after the all-ones field initializer and replaces it with 0x8, so the first pass
        // rebuilds all three bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: 0x8 sits in every mask in executeBindings (0x9, 0xb,
                // 0xd), so it already covers any bits that were pending.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, so this is true from construction until the first
            // pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 68 (mOrderMangeWaitModel) is the only variable id accepted.
        if (BR.mOrderMangeWaitModel == variableId) {
            setMOrderMangeWaitModel((OrderMangeWaitModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMOrderMangeWaitModel(@Nullable OrderMangeWaitModel MOrderMangeWaitModel) {
        // Moves observable slot 0 onto the new model so later property changes on it reach
        // onFieldChange; a null model leaves the slot empty.
        updateRegistration(0, MOrderMangeWaitModel);
        this.mMOrderMangeWaitModel = MOrderMangeWaitModel;
        synchronized(this) {
            // Bit 0x1 alone still refreshes every view, since each mask in executeBindings
            // includes it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mOrderMangeWaitModel);
        super.requestRebind();
    }
    @Nullable
    public OrderMangeWaitModel getMOrderMangeWaitModel() {
        return mMOrderMangeWaitModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable; any other slot id returns false and schedules
        // nothing.
        switch (localFieldId) {
            case 0 :
                // A true result makes the base class request a rebind for the bits set below.
                return onChangeMOrderMangeWaitModel((OrderMangeWaitModel) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 (all properties) sets bit 0, 130 (showTimeOutNoInquiry) sets 0x2 and 163
     * (waitNumber) sets 0x4. Other ids are ignored.
     */
    private boolean onChangeMOrderMangeWaitModel(OrderMangeWaitModel MOrderMangeWaitModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.showTimeOutNoInquiry) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.waitNumber) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under one lock means a change that lands mid-pass sets fresh bits
        // and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what a null model shows: banner GONE, count text null and no click
        // listener.
        boolean mOrderMangeWaitModelShowTimeOutNoInquiry = false;
        int mOrderMangeWaitModelShowTimeOutNoInquiryViewVISIBLEViewGONE = 0;
        java.lang.String mOrderMangeWaitModelWaitNumber = null;
        android.view.View.OnClickListener mOrderMangeWaitModelOnClickViewAndroidViewViewOnClickListener = null;
        cn.elbefen.core.Module.home.ordermanage.OrderMangeWaitModel mOrderMangeWaitModel = mMOrderMangeWaitModel;

        // 0xf is all four bits; with none set the model is not read at all.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0x9L) != 0) {
                if (mOrderMangeWaitModel != null) {
                    // read mOrderMangeWaitModel::onClickView
                    mOrderMangeWaitModelOnClickViewAndroidViewViewOnClickListener = (((mMOrderMangeWaitModelOnClickViewAndroidViewViewOnClickListener == null) ? (mMOrderMangeWaitModelOnClickViewAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mMOrderMangeWaitModelOnClickViewAndroidViewViewOnClickListener).setValue(mOrderMangeWaitModel));
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (mOrderMangeWaitModel != null) {
                    // read mOrderMangeWaitModel.showTimeOutNoInquiry
                    mOrderMangeWaitModelShowTimeOutNoInquiry = mOrderMangeWaitModel.isShowTimeOutNoInquiry();
                }
                // Computed outside the null check, so clearing the model hides the banner.
                mOrderMangeWaitModelShowTimeOutNoInquiryViewVISIBLEViewGONE = ((mOrderMangeWaitModelShowTimeOutNoInquiry) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Example: only waitNumber changes, so dirtyFlags is 0x4; 0x4 & 0xd is nonzero while
            // 0x4 & 0x9 and 0x4 & 0xb are zero, so only the count text is rewritten.
            if ((dirtyFlags & 0xdL) != 0) {
                if (mOrderMangeWaitModel != null) {
                    // read mOrderMangeWaitModel.waitNumber
                    mOrderMangeWaitModelWaitNumber = mOrderMangeWaitModel.getWaitNumber();
                }
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // With a null model the local is still null here and the banner loses its click
            // listener.
            this.mboundView0.setOnClickListener(mOrderMangeWaitModelOnClickViewAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            this.mboundView0.setVisibility(mOrderMangeWaitModelShowTimeOutNoInquiryViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The adapter skips the write when the new text equals what the view already shows.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvWaitNumber, mOrderMangeWaitModelWaitNumber);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private OrderMangeWaitModel value;
        public OnClickListenerImpl setValue(OrderMangeWaitModel value) {
            this.value = value;
            // Returning null for a null model lets the caller clear the banner's listener in the
            // same expression.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Goes to the model given at the latest binding pass, not the one current when the
            // listener was made.
            this.value.onClickView(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mOrderMangeWaitModel
        flag 1 (0x2L): mOrderMangeWaitModel.showTimeOutNoInquiry
        flag 2 (0x4L): mOrderMangeWaitModel.waitNumber
        flag 3 (0x8L): null
    flag mapping end*/

    @NonNull
    public static OrderMangeWaitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static OrderMangeWaitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<OrderMangeWaitBinding>inflate(inflater, R.layout.layout_order_manage_wait, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static OrderMangeWaitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static OrderMangeWaitBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the root's XML layout params are not applied; bind then
        // checks the root tag.
        return bind(inflater.inflate(R.layout.layout_order_manage_wait, null, false), bindingComponent);
    }
    @NonNull
    public static OrderMangeWaitBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static OrderMangeWaitBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this layout's root tag throws instead of being bound.
        if (!"layout/layout_order_manage_wait_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OrderMangeWaitBinding(bindingComponent, view);
    }
}

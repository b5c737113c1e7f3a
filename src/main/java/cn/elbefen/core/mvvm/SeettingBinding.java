/*
 * Binds a SetttingModel to a settings row: the model's name and price fill two text views, its
 * dataStatisticsShow flag shows or hides the root RelativeLayout, and a click on that root calls
 * the model's onClickItme. Setting the model, or a property change the model reports through
 * observable slot 0, ORs a bit into mDirtyFlags and requests a rebind. executeBindings then takes
 * and clears those bits and updates only the views whose bits are set. Bit 0x1 means a new model
 * or all properties changed, 0x2 dataStatisticsShow, 0x4 name, 0x8 price and 0x10 a full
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.elbefen.core.Module.mine.SetttingModel;
import cn.elbefen.core.R;

public class SeettingBinding extends ViewDataBinding {
    /**
     * Null because the layout has no included layouts to hand to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the arrow image is found by its view id, and it is stored at index 3 of the
        // bindings array. The views at indices 0 to 2 are located through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_arrow_right, 3);
    }
    // views
    @NonNull
    public final ImageView ivArrowRight;
    /**
     * Private because only executeBindings writes to it; it shows the model's name.
     */
    @NonNull
    private final TextView mboundView1;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final RelativeLayout viewBusiness;
    // variables
    @Nullable
    private SetttingModel mMSetttingModel;
    // listeners
    private OnClickListenerImpl mMSetttingModelOnClickItmeAndroidViewViewOnClickListener;

    // runtime fields
    private long mDirtyFlags = -1L;
    // end runtime fields

    public SeettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is the number of observable slots; slot 0 holds the model that
        // setMSetttingModel registers.
        super(bindingComponent, root, 1);
        // 4 is the size of the bindings array, one entry per indexed view from index 0 to index 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivArrowRight = (ImageView) bindings[3];
        this.mboundView1 = (TextView) bindings[1];
        // Clearing the tag removes the binding marker once the view has been mapped.
        this.mboundView1.setTag(null);
        this.tvPrice = (TextView) bindings[2];
        this.tvPrice.setTag(null);
        this.viewBusiness = (RelativeLayout) bindings[0];
        this.viewBusiness.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil can find it again from that
        // view.
        setRootTag(root);
        // Schedules the first pass before any model is set. With no model, that pass clears the
        // name, shows "0.0" as the price and sets the row to GONE.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough, because every mask that executeBindings checks
                // includes 0x10, so all four view updates run.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a pass is pending, and that includes the initial -1L.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any other variable id, so the caller can tell that this binding did
        // not take the value.
        boolean variableSet = true;
        // 74 is the binding variable id of the setting model
        if (BR.mSetttingModel == variableId) {
            setMSetttingModel((SetttingModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMSetttingModel(@Nullable SetttingModel MSetttingModel) {
        // Moves the change listener in slot 0 from the previous model to the new one; a null model
        // only unregisters the old one.
        updateRegistration(0, MSetttingModel);
        this.mMSetttingModel = MSetttingModel;
        synchronized(this) {
            // 0x1 is part of every view mask, so replacing the model refreshes all four bindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mSetttingModel);
        super.requestRebind();
    }
    @Nullable
    public SetttingModel getMSetttingModel() {
        return mMSetttingModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable; any other slot is reported as unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangeMSetttingModel((SetttingModel) object, fieldId);
        }
        return false;
    }
    // marks the bindings that depend on the changed model property as dirty
    private boolean onChangeMSetttingModel(SetttingModel MSetttingModel, int fieldId) {
        // A change of all properties is handled the same way as a new model.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.dataStatisticsShow) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.name) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.price) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Changes to properties that this layout does not read return false and request no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the reset happen under one lock. A change that arrives while the views
        // are being updated therefore sets fresh bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mSetttingModelDataStatisticsShowViewVISIBLEViewGONE = 0;
        android.view.View.OnClickListener mSetttingModelOnClickItmeAndroidViewViewOnClickListener = null;
        double mSetttingModelPrice = 0.0;
        boolean mSetttingModelDataStatisticsShow = false;
        java.lang.String mSetttingModelName = null;
        java.lang.String stringValueOfMSetttingModelPrice = null;
        cn.elbefen.core.Module.mine.SetttingModel mSetttingModel = mMSetttingModel;

        // 0x1f covers every input bit; when none is set, no getter of the model is called.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x13 is 0x10 | 0x2 | 0x1: a full invalidation, a change of the visibility flag, or a
            // new model.
            if (((dirtyFlags & 0x13L) != 0)) {

                    if (mSetttingModel != null) {
                        // read mSetttingModel.dataStatisticsShow
                        mSetttingModelDataStatisticsShow = mSetttingModel.isDataStatisticsShow();
                    }
                if((dirtyFlags & 0x13L) != 0) {
                    if(mSetttingModelDataStatisticsShow) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read mSetttingModel.dataStatisticsShow ? View.VISIBLE : View.GONE
                    mSetttingModelDataStatisticsShowViewVISIBLEViewGONE = ((mSetttingModelDataStatisticsShow) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x19 is 0x10 | 0x8 | 0x1. With a null model the price stays 0.0 and shows as "0.0";
            // a price of 12.5 becomes "12.5".
            if (((dirtyFlags & 0x19L) != 0)) {


                    if (mSetttingModel != null) {
                        // read mSetttingModel.price
                        mSetttingModelPrice = mSetttingModel.getPrice();
                    }

                    stringValueOfMSetttingModelPrice = java.lang.String.valueOf(mSetttingModelPrice);
            }
            // 0x11 is 0x10 | 0x1: the listener depends only on which model is bound, not on its
            // properties.
            if (((dirtyFlags & 0x11L) != 0)) {

                    // A single OnClickListenerImpl is created lazily and reused, and setValue
                    // points it at the current model. With a null model the local stays null, so
                    // the root's click handler is cleared below.
                    if (mSetttingModel != null) {
                        // read mSetttingModel::onClickItme
                        mSetttingModelOnClickItmeAndroidViewViewOnClickListener = (((mMSetttingModelOnClickItmeAndroidViewViewOnClickListener == null) ? (mMSetttingModelOnClickItmeAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mMSetttingModelOnClickItmeAndroidViewViewOnClickListener).setValue(mSetttingModel));
                    }
            }
            // 0x15 is 0x10 | 0x4 | 0x1. With a null model the name stays null and the text view is
            // cleared.
            if (((dirtyFlags & 0x15L) != 0)) {


                    if (mSetttingModel != null) {
                        // read mSetttingModel.name
                        mSetttingModelName = mSetttingModel.getName();
                    }
            }
        }
        // Each view is written only when its own mask matches. For example, a price change alone
        // (0x8) updates tvPrice and nothing else.
        if ((dirtyFlags & 0x15L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mSetttingModelName);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, stringValueOfMSetttingModelPrice);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            this.viewBusiness.setOnClickListener(mSetttingModelOnClickItmeAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // GONE rather than INVISIBLE, so a hidden row takes up no space in the layout.
            this.viewBusiness.setVisibility(mSetttingModelDataStatisticsShowViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model that clicks are forwarded to; executeBindings repoints it on each rebind.
         */
        private SetttingModel value;
        public OnClickListenerImpl setValue(SetttingModel value) {
            this.value = value;
            // Returns null for a null model, so the caller passes null to setOnClickListener. When
            // executeBindings installs this listener, it holds a non-null model.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view on to the model.
            this.value.onClickItme(arg0); 
        }
    }
    @NonNull
    public static SeettingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent set through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SeettingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the layout from cn.elbefen.sysdk.R through DataBindingUtil, which attaches it
        // to root when asked, and casts the binding it returns.
        return (SeettingBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, cn.elbefen.sysdk.R.layout.layout_setting_model, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SeettingBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SeettingBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds directly, so layout params that a parent would
        // supply are not applied to the root.
        return bind(inflater.inflate(cn.elbefen.sysdk.R.layout.layout_setting_model, null, false), bindingComponent);
    }
    @NonNull
    public static SeettingBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SeettingBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag. Binding any other view throws a
        // RuntimeException that includes the tag it found.
        if (!"layout/layout_setting_model_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SeettingBinding(bindingComponent, view);
    }
}

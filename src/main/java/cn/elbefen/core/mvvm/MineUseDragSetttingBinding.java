/*
 * Keeps one UseDragModel and pushes its values into a Switch and its LinearLayout root. The model
 * setter and model property callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes a snapshot of those bits under the lock, clears them, and updates
 * only the views whose masks match. The call to updateRegistration in the setter is what routes
 * the model's property notifications into onFieldChange.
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

import cn.elbefen.core.Module.mine.UseDragModel;
import cn.elbefen.sysdk.R;

/**
 * Binds a UseDragModel to the rational-medication row: the row shows only when showUseSetting is
 * true, the switch's checked state comes from openUseSettting, and its clicks go to onClickItem.
 */
public class MineUseDragSetttingBinding extends ViewDataBinding {

    /**
     * Both tables are null, so there are no included layouts and no views mapped by id alone;
     * mapBindings finds the two views only through their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.Switch btnSwitch;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private UseDragModel mMUseDragModel;
    /**
     * Cached across rebinds and created on first use; setValue only changes which model the clicks
     * are forwarded to.
     */
    private OnClickListenerImpl mMUseDragModelOnClickItemAndroidViewViewOnClickListener;


    public MineUseDragSetttingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields; the single slot 0 is the model registered
        // in setMUseDragModel.
        super(bindingComponent, root, 1);
        // There are two slots: 0 is the root row and 1 is the switch.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.btnSwitch = (android.widget.Switch) bindings[1];
        this.btnSwitch.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag links the root view back to this binding, and invalidateAll then schedules
        // the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock is needed because property callbacks write the flags while executeBindings
        // reads and clears them.
        synchronized(this) {
                // 0x8 is flag 3, the invalidate-all bit. Every mask in executeBindings includes it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 82 (mUseDragModel) is the only variable id accepted. Other ids return false.
        if (BR.mUseDragModel == variableId) {
            setMUseDragModel((UseDragModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMUseDragModel(@Nullable UseDragModel MUseDragModel) {
        // Stops observing any previous model and observes the new one under local id 0, so its
        // later property changes reach onFieldChange; passing null only stops observing.
        updateRegistration(0, MUseDragModel);
        this.mMUseDragModel = MUseDragModel;
        synchronized(this) {
            // Bit 0 marks every model-derived value dirty, because the masks 0x9, 0xb and 0xd all
            // include it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mUseDragModel);
        super.requestRebind();
    }
    @Nullable
    public UseDragModel getMUseDragModel() {
        return mMUseDragModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0 is ever registered, so any other id returns false and triggers no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeMUseDragModel((UseDragModel) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 (all properties) sets bit 0, 131 (showUseSetting) sets 0x2 and 103
     * (openUseSettting) sets 0x4. Other ids are ignored.
     */
    private boolean onChangeMUseDragModel(UseDragModel MUseDragModel, int fieldId) {
        // Returning true tells the base class to schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.showUseSetting) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.openUseSettting) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a change that arrives while views are being
        // updated sets fresh bits for the next pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean mUseDragModelShowUseSetting = false;
        int mUseDragModelShowUseSettingViewVISIBLEViewGONE = 0;
        boolean mUseDragModelOpenUseSettting = false;
        android.view.View.OnClickListener mUseDragModelOnClickItemAndroidViewViewOnClickListener = null;
        cn.elbefen.core.Module.mine.UseDragModel mUseDragModel = mMUseDragModel;

        // 0xf covers all four flags, so the model is not read at all when nothing is dirty.
        if ((dirtyFlags & 0xfL) != 0) {
            // The listener depends only on the model object, so a property change alone does not
            // rebuild it.
            if ((dirtyFlags & 0x9L) != 0) {
                if (mUseDragModel != null) {
                    // read mUseDragModel::onClickItem
                    mUseDragModelOnClickItemAndroidViewViewOnClickListener = (((mMUseDragModelOnClickItemAndroidViewViewOnClickListener == null) ? (mMUseDragModelOnClickItemAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mMUseDragModelOnClickItemAndroidViewViewOnClickListener).setValue(mUseDragModel));
                }
            }
            // Example: a showUseSetting change sets 0x2; 0x2 & 0xb is nonzero while 0x2 & 0x9 and
            // 0x2 & 0xd are zero, so only the row visibility is recomputed.
            if ((dirtyFlags & 0xbL) != 0) {
                if (mUseDragModel != null) {
                    // read mUseDragModel.showUseSetting
                    mUseDragModelShowUseSetting = mUseDragModel.isShowUseSetting();
                }
                // A null model gives false, so the row is hidden.
                mUseDragModelShowUseSettingViewVISIBLEViewGONE = ((mUseDragModelShowUseSetting) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xd is bits 0, 2 and 3, meaning the model was replaced, openUseSettting changed, or
            // everything was invalidated.
            if ((dirtyFlags & 0xdL) != 0) {
                if (mUseDragModel != null) {
                    // read mUseDragModel.openUseSettting
                    mUseDragModelOpenUseSettting = mUseDragModel.isOpenUseSettting();
                }
            }
        }
        // With a null model the local listener stays null, so any earlier click listener is
        // removed.
        if ((dirtyFlags & 0x9L) != 0) {
            this.btnSwitch.setOnClickListener(mUseDragModelOnClickItemAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // With a null model the local value stays false, so the switch is shown unchecked.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.btnSwitch, mUseDragModelOpenUseSettting);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            this.mboundView0.setVisibility(mUseDragModelShowUseSettingViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private UseDragModel value;
        public OnClickListenerImpl setValue(UseDragModel value) {
            this.value = value;
            // Returning null for a null model leaves executeBindings with no listener instead of
            // one that would forward clicks to nothing.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view straight to the model's onClickItem.
            this.value.onClickItem(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mUseDragModel
        flag 1 (0x2L): mUseDragModel.showUseSetting
        flag 2 (0x4L): mUseDragModel.openUseSettting
        flag 3 (0x8L): null
    flag mapping end*/

    @NonNull
    public static MineUseDragSetttingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MineUseDragSetttingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates layout_use_drug_setting and constructs this binding for it.
        return DataBindingUtil.<MineUseDragSetttingBinding>inflate(inflater, R.layout.layout_use_drug_setting, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MineUseDragSetttingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MineUseDragSetttingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds to the detached view, so the caller must add the root
        // to a parent itself.
        return bind(inflater.inflate(R.layout.layout_use_drug_setting, null, false), bindingComponent);
    }
    @NonNull
    public static MineUseDragSetttingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MineUseDragSetttingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view carrying this layout's binding tag is accepted; any other view, including
        // one without a tag, throws.
        if (!"layout/layout_use_drug_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MineUseDragSetttingBinding(bindingComponent, view);
    }
}

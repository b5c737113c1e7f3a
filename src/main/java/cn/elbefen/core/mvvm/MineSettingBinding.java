/*
 * Binds a MineSettingModel to a layout holding a Switch inside a LinearLayout root. The switch's
 * checked state follows the model's openMineSetttting value, and its clicks go to the model's
 * onClickItem. Setting the model or a property notification from it sets bits in mDirtyFlags.
 * executeBindings then reads and clears those bits and updates only the affected parts of the
 * switch. The static inflate and bind methods create an instance from the layout_show_setting
 * resource or from a view tagged for it.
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

import cn.elbefen.core.Module.mine.MineSettingModel;
import cn.elbefen.sysdk.R;

public class MineSettingBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // With no included layouts and no id-only views, both views are found through the bindings
        // array alone, at slots 0 and 1.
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
    private MineSettingModel mMMineSettingModel;
    /**
     * Reused across passes and created only once a non-null model is bound.
     */
    private OnClickListenerImpl mMMineSettingModelOnClickItemAndroidViewViewOnClickListener;


    public MineSettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // 2 views in total: the root in slot 0 and the switch in slot 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.btnSwitch = (android.widget.Switch) bindings[1];
        this.btnSwitch.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is flag 2, which is part of both masks 0x7 and 0x5, so this bit alone drives
                // a full pass.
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
        boolean variableSet = true;
        // Only BR.mMineSettingModel is accepted; any other id returns false and changes nothing.
        if (BR.mMineSettingModel == variableId) {
            setMMineSettingModel((MineSettingModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMMineSettingModel(@Nullable MineSettingModel MMineSettingModel) {
        // Moves observation to the new model so its notifications arrive in onFieldChange.
        updateRegistration(0, MMineSettingModel);
        this.mMMineSettingModel = MMineSettingModel;
        synchronized(this) {
            // Bit 0x1 is in both masks, so a new model resets both the listener and the checked
            // state.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mMineSettingModel);
        super.requestRebind();
    }
    @Nullable
    public MineSettingModel getMMineSettingModel() {
        return mMMineSettingModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMMineSettingModel((MineSettingModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMMineSettingModel(MineSettingModel MMineSettingModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.openMineSetttting) {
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
            dirtyFlags = mDirtyFlags;
            // Cleared under the lock so that notifications arriving during the pass schedule
            // another one.
            mDirtyFlags = 0;
        }
        // A null model leaves the switch unchecked and without a click listener.
        boolean mMMineSettingModelOpenMineSetttting = false;
        android.view.View.OnClickListener mMineSettingModelOnClickItemAndroidViewViewOnClickListener = null;
        cn.elbefen.core.Module.mine.MineSettingModel mMineSettingModel = mMMineSettingModel;

        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x5L) != 0) {
                if (mMineSettingModel != null) {
                    // read mMineSettingModel::onClickItem
                    mMineSettingModelOnClickItemAndroidViewViewOnClickListener = (((mMMineSettingModelOnClickItemAndroidViewViewOnClickListener == null) ? (mMMineSettingModelOnClickItemAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mMMineSettingModelOnClickItemAndroidViewViewOnClickListener).setValue(mMineSettingModel));
                }
            }
                // The checked value is read whenever any of the three bits is set, since each one
                // triggers setChecked below.
                if (mMineSettingModel != null) {
                    // read mMineSettingModel.openMineSetttting
                    mMMineSettingModelOpenMineSetttting = mMineSettingModel.isOpenMineSetttting();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // With a null model this passes null, which removes click handling from the switch.
            this.btnSwitch.setOnClickListener(mMineSettingModelOnClickItemAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.btnSwitch, mMMineSettingModelOpenMineSetttting);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private MineSettingModel value;
        /**
         * Same contract as the other listener: a null model yields a null listener, otherwise the
         * cached instance.
         */
        public OnClickListenerImpl setValue(MineSettingModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Hands the clicked view to the model's onClickItem.
            this.value.onClickItem(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mMineSettingModel
        flag 1 (0x2L): mMineSettingModel.openMineSetttting
        flag 2 (0x4L): null
    flag mapping end*/

    @NonNull
    public static MineSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MineSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the layout under the given parent through DataBindingUtil, attaching it only if
        // asked.
        return DataBindingUtil.<MineSettingBinding>inflate(inflater, R.layout.layout_show_setting, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MineSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MineSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.layout_show_setting, null, false), bindingComponent);
    }
    @NonNull
    public static MineSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MineSettingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose root tag does not name this layout before its children are cast.
        if (!"layout/layout_show_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MineSettingBinding(bindingComponent, view);
    }
}

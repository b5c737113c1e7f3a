/*
 * Binds a layout with a root linear layout, a home list view and a load-status view to an adapter
 * and a view model. The list shows the adapter, and the list's visibility and the load status both
 * follow the view model's showList flag. Setters and the view model's property callbacks record
 * what changed as bits in mDirtyFlags and ask for a rebind. executeBindings later takes and clears
 * those bits under the instance lock and pushes only the affected values to the views. Instances
 * come from the static inflate overloads or from bind, which checks the root view's tag before
 * building the binding.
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
import android.widget.LinearLayout;

import cn.elbefen.core.Adapter.mine.AdapterWorkSettting;
import cn.elbefen.core.Module.mine.WorkkSettingLayoutViewModel;
import cn.elbefen.core.View.home.HomeListView;
import cn.elbefen.sysdk.R;
import cn.elbefen.uikit.loadstatus.LoadStatusView;
import cn.elbefen.uikit.utils.ImageHelper;

public class WorklayoutSettingBinding extends ViewDataBinding {
    /**
     * Both are null: there are no included layouts and no id-only views, so mapBindings returns
     * just the three bound views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final HomeListView mboundView1;
    @NonNull
    private final LoadStatusView mboundView2;
    // variables
    @Nullable
    private AdapterWorkSettting mMAdapterWorkSettting;
    @Nullable
    private WorkkSettingLayoutViewModel mMWorkkSettingLayoutViewModel;
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is where setMWorkkSettingLayoutViewModel registers the view model; any other slot
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeMWorkkSettingLayoutViewModel((WorkkSettingLayoutViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMWorkkSettingLayoutViewModel(WorkkSettingLayoutViewModel MWorkkSettingLayoutViewModel, int fieldId) {
        // An all-properties change raises 0x1, the same bit as replacing the view model, and a
        // showList change raises 0x4. Both bits are inside the 0xd mask that executeBindings
        // checks, and a true result asks the base class for a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.showList) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // No other view model property is bound in this layout, so changes to them are ignored.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    public WorklayoutSettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed fields, matching the single registration slot 0 used for
        // the view model.
        super(bindingComponent, root, 1);
        // The 3 is the bound view count: index 0 is the root layout, 1 the list and 2 the
        // load-status view.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (HomeListView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LoadStatusView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // The constructor runs a full invalidate, so the first executeBindings applies every value
        // even if no setter is ever called.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit meanings: 0x1 means the view model was set or all its properties changed,
                // 0x2 the adapter was set, 0x4 showList changed, and 0x8 a full invalidate.
                // Assigning here instead of OR-ing replaces the all-ones start value with just
                // 0x8, which both masks in executeBindings include.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the 0x8 left by the constructor until the
            // first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for a variable id this layout does not declare, so the caller can tell the
        // variable was not applied.
        if (BR.mAdapterWorkSettting == variableId) {
            setMAdapterWorkSettting((AdapterWorkSettting) variable);
        }
        else if (BR.mWorkkSettingLayoutViewModel == variableId) {
            setMWorkkSettingLayoutViewModel((WorkkSettingLayoutViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMAdapterWorkSettting(@Nullable AdapterWorkSettting MAdapterWorkSettting) {
        this.mMAdapterWorkSettting = MAdapterWorkSettting;
        synchronized(this) {
            // The adapter is not observed, so only 0x2 is raised; the new adapter reaches the list
            // on the next executeBindings through the 0xa mask.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.mAdapterWorkSettting);
        super.requestRebind();
    }
    @Nullable
    public AdapterWorkSettting getMAdapterWorkSettting() {
        return mMAdapterWorkSettting;
    }
    public void setMWorkkSettingLayoutViewModel(@Nullable WorkkSettingLayoutViewModel MWorkkSettingLayoutViewModel) {
        // Moves the slot-0 listener onto this view model, so its later showList changes arrive
        // through onFieldChange.
        updateRegistration(0, MWorkkSettingLayoutViewModel);
        this.mMWorkkSettingLayoutViewModel = MWorkkSettingLayoutViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mWorkkSettingLayoutViewModel);
        super.requestRebind();
    }
    @Nullable
    public WorkkSettingLayoutViewModel getMWorkkSettingLayoutViewModel() {
        return mMWorkkSettingLayoutViewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed under the lock, so a setter that runs during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the view model is null: showList stays false, so the list is
        // visible.
        boolean mWorkkSettingLayoutViewModelShowList = false;
        int mWorkkSettingLayoutViewModelShowListBooleanTrueViewGONEViewVISIBLE = 0;
        AdapterWorkSettting mAdapterWorkSettting = mMAdapterWorkSettting;
        WorkkSettingLayoutViewModel mWorkkSettingLayoutViewModel = mMWorkkSettingLayoutViewModel;

        if ((dirtyFlags & 0xdL) != 0) {



                    if (mWorkkSettingLayoutViewModel != null) {
                        // read MWorkkSettingLayoutViewModel.showList
                        mWorkkSettingLayoutViewModelShowList = mWorkkSettingLayoutViewModel.isShowList();
                    }
                // Bits 0x20 and 0x10 only mark which showList branch was taken in the local copy;
                // neither later mask includes them.
                if((dirtyFlags & 0xdL) != 0) {
                    if(mWorkkSettingLayoutViewModelShowList) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read MWorkkSettingLayoutViewModel.showList ? View.GONE : View.VISIBLE
                    mWorkkSettingLayoutViewModelShowListBooleanTrueViewGONEViewVISIBLE = ((mWorkkSettingLayoutViewModelShowList) ? (View.GONE) : (View.VISIBLE));
        }
        // With showList true, the list is GONE and true goes to ImageHelper.setLoadStatus; with
        // false, the list is VISIBLE and false is passed.
        if ((dirtyFlags & 0xdL) != 0) {

            this.mboundView1.setVisibility(mWorkkSettingLayoutViewModelShowListBooleanTrueViewGONEViewVISIBLE);
            ImageHelper.setLoadStatus(this.mboundView2, mWorkkSettingLayoutViewModelShowList);
        }
        // 0xa is the adapter bit 0x2 plus the invalidate bit 0x8, so the adapter is pushed after
        // setMAdapterWorkSettting or a full invalidate, not after showList changes.
        if ((dirtyFlags & 0xaL) != 0) {

            this.mboundView1.setAdapter(mAdapterWorkSettting);
        }
    }

    @NonNull
    public static WorklayoutSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WorklayoutSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout params are not resolved against a
        // container.
        return bind(inflater.inflate(R.layout.layout_work_setting, null, false), bindingComponent);
    }

    @NonNull
    public static WorklayoutSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WorklayoutSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil returning this binding type for layout_work_setting.
        return (WorklayoutSettingBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.layout_work_setting, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static WorklayoutSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WorklayoutSettingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not the expected layout tag is rejected; a null tag also fails
        // equals and throws.
        if (!"layout/layout_work_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WorklayoutSettingBinding(bindingComponent, view);
    }
}

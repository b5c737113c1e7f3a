/*
 * Binds a layout whose root holds a HomeListView, and sets that list's adapter from the
 * AdapterMemberCollectList variable. Both variables can be supplied through their setters or
 * through setVariable. Only setMAdapterMemberCollectList marks the binding dirty (bit 0x2) and
 * requests a rebind. setMCollectMemnerViewModel just stores its value, and executeBindings never
 * reads it. executeBindings reapplies the adapter when bit 0x2 or the full-invalidation bit 0x4 is
 * set.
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

import cn.elbefen.core.Adapter.AdapterMemberCollectList;
import cn.elbefen.core.Module.member.CollectMemnerViewModel;
import cn.elbefen.core.View.home.HomeListView;
import cn.elbefen.sysdk.R;

public class LayoutColloctMemnerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final HomeListView mboundView1;
    @Nullable
    private AdapterMemberCollectList mMAdapterMemberCollectList;
    @Nullable
    private CollectMemnerViewModel mMCollectMemnerViewModel;
    /**
     * Bits: 0x1 is a view-model property change, 0x2 a new adapter, and 0x4 a full invalidation.
     */
    private long mDirtyFlags = -1;

    public LayoutColloctMemnerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves observed-object slot 0, which onFieldChange routes to the view-model
        // handler.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (HomeListView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static LayoutColloctMemnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutColloctMemnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.layout_member_collect, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutColloctMemnerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutColloctMemnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_member_collect, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutColloctMemnerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutColloctMemnerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged as this layout's root is accepted, because the two-entry index
        // mapping depends on it.
        if (!"layout/layout_member_collect_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutColloctMemnerBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Because 0x4 is in the 0x6 mask, a full invalidation reapplies the adapter, which
                // is null if none has been set yet.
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
        if (BR.mCollectMemnerViewModel == variableId) {
            setMCollectMemnerViewModel((CollectMemnerViewModel) variable);
        }
        else if (BR.mAdapterMemberCollectList == variableId) {
            setMAdapterMemberCollectList((AdapterMemberCollectList) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMCollectMemnerViewModel(@Nullable CollectMemnerViewModel MCollectMemnerViewModel) {
        // Stores the value without setting any dirty bit or requesting a rebind, so it does not by
        // itself cause a binding pass.
        this.mMCollectMemnerViewModel = MCollectMemnerViewModel;
    }

    @Nullable
    public CollectMemnerViewModel getMCollectMemnerViewModel() {
        return mMCollectMemnerViewModel;
    }

    public void setMAdapterMemberCollectList(@Nullable AdapterMemberCollectList MAdapterMemberCollectList) {
        this.mMAdapterMemberCollectList = MAdapterMemberCollectList;
        synchronized(this) {
            // Example: setting an adapter leaves flags at 0x2, and 0x2 & 0x6 is nonzero, so the
            // next pass calls setAdapter.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.mAdapterMemberCollectList);
        super.requestRebind();
    }

    @Nullable
    public AdapterMemberCollectList getMAdapterMemberCollectList() {
        return mMAdapterMemberCollectList;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMCollectMemnerViewModel((CollectMemnerViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMCollectMemnerViewModel(CollectMemnerViewModel MCollectMemnerViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Sets 0x1, which is outside the 0x6 mask in executeBindings, so this change
                    // alone leads to no view update.
                    mDirtyFlags |= 0x1L;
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
            // Taking and clearing the flags under the lock keeps a concurrent setter's bit for the
            // next pass.
            mDirtyFlags = 0;
        }
        cn.elbefen.core.Adapter.AdapterMemberCollectList mAdapterMemberCollectList = mMAdapterMemberCollectList;
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView1.setAdapter(mAdapterMemberCollectList);
        }
    }
}

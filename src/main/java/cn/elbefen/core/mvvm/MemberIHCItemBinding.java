/*
 * Binds one list item layout to an IhcItem, showing its name and a formatted participant count and
 * routing clicks on the root row to the item. A setter or an observed property change sets bits in
 * mDirtyFlags and requests a rebind. executeBindings then clears the flags and refreshes only the
 * views whose bits are set. The bits are 1 for a new item or an all-fields change, 2 for name, 4
 * for participantsNum and 8 for a full refresh. Instances come from the static inflate or bind
 * helpers, which accept only a view carrying this layout's tag.
 */
package cn.elbefen.core.mvvm;

import cn.elbefen.core.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.elbefen.core.Module.mine.IhcItem;
import cn.elbefen.sysdk.R;

/**
 * The public view fields are final and fixed by the constructor; only the item, the reused click
 * listener and the dirty bits change afterwards.
 */
public class MemberIHCItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView tvIhcMineCount;
    @NonNull
    public final TextView tvIhcMineName;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RelativeLayout viewMineMyFavourite;
    @Nullable
    private IhcItem mMIhcItem;
    private OnClickListenerImpl mMIhcItemOnClickItemAndroidViewViewOnClickListener;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Maps the id of a view with no bound expression to slot 3 of the bindings array, so
        // mapBindings can find it by id rather than by binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_mine_my_favourite,3);
    }

    public MemberIHCItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, slot 0, which setMIhcItem fills with the item.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        // Collects the four views into slots 0 to 3: root row, name, count and the id-mapped row.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the binding tags on the views that have expressions; the id-mapped row at slot 3
        // keeps its tag.
        this.mboundView0.setTag(null);
        this.tvIhcMineCount = (TextView) bindings[2];
        this.tvIhcMineCount.setTag(null);
        this.tvIhcMineName = (TextView) bindings[1];
        this.tvIhcMineName.setTag(null);
        this.viewMineMyFavourite = (RelativeLayout) bindings[3];
        setRootTag(root);
        // Replaces the -1 set above with bit 8 alone and schedules the first bind, so every
        // expression runs once.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is part of every mask in executeBindings, so this refreshes the listener, the
            // count and the name together.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean z;
            if (this.mDirtyFlags != 0) {
                z = true;
            } else {
                z = false;
            }
            return z;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.mIhcItem == variableId) {
            setMIhcItem((IhcItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMIhcItem(@Nullable IhcItem MIhcItem) {
        // Registers the new item in slot 0 so that its property changes reach onFieldChange.
        updateRegistration(0, MIhcItem);
        this.mMIhcItem = MIhcItem;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.mIhcItem);
        super.requestRebind();
    }

    @Nullable
    public IhcItem getMIhcItem() {
        return this.mMIhcItem;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMIhcItem((IhcItem) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Maps a property change to a dirty bit: any change to 1, name to 2 and participantsNum to 4;
     * other fields return false and request no rebind.
     */
    private boolean onChangeMIhcItem(IhcItem MIhcItem, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == BR.name) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else if (fieldId != BR.participantsNum) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        String mIhcItemName = null;
        int mIhcItemParticipantsNum;
        String tvIhcMineCountAndroidStringIhcMemberStringParticipantsNum = null;
        View.OnClickListener mMIhcItemOnClickItemAndroidViewView = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Takes and resets the flags under the lock, so a change made during the bind sets
            // fresh bits for the next pass.
            this.mDirtyFlags = 0;
        }
        IhcItem mIhcItem = this.mMIhcItem;
        if ((dirtyFlags & 15) != 0) {
            // Mask 11 (bits 1, 2, 8) means the name is read only when the item, its name or
            // everything changed; with no item the name stays null.
            if (!((dirtyFlags & 11) == 0 || mIhcItem == null)) {
                mIhcItemName = mIhcItem.getName();
            }
        }
        if (!((dirtyFlags & 9) == 0 || mIhcItem == null)) {
            OnClickListenerImpl mMIhcItemOnClickItemAndroidViewViewOnClickListener;
            // Creates the listener on first use and reuses it later, pointing it at the current
            // item.
            if (this.mMIhcItemOnClickItemAndroidViewViewOnClickListener == null) {
                mMIhcItemOnClickItemAndroidViewViewOnClickListener = new OnClickListenerImpl();
                this.mMIhcItemOnClickItemAndroidViewViewOnClickListener = mMIhcItemOnClickItemAndroidViewViewOnClickListener;
            } else {
                mMIhcItemOnClickItemAndroidViewViewOnClickListener = this.mMIhcItemOnClickItemAndroidViewViewOnClickListener;
            }
            mMIhcItemOnClickItemAndroidViewView = mMIhcItemOnClickItemAndroidViewViewOnClickListener.setValue(mIhcItem);
        }
        if ((9 & dirtyFlags) != 0) {
            // With no item the listener stays null, so mask 9 (bits 1, 8) removes any earlier
            // click handler from the row.
            this.mboundView0.setOnClickListener(mMIhcItemOnClickItemAndroidViewView);
        }
        // Mask 13 (bits 1, 4, 8): for example, a participantsNum change sets bit 4, 4 & 13 is
        // nonzero, and the count text is formatted again; a missing item shows a count of 0.
        if ((dirtyFlags & 13) != 0) {
            if (mIhcItem != null) {
                mIhcItemParticipantsNum = mIhcItem.getParticipantsNum();
            } else {
                mIhcItemParticipantsNum = 0;
            }
            tvIhcMineCountAndroidStringIhcMemberStringParticipantsNum = this.tvIhcMineCount.getResources().getString(cn.elbefen.core.R.string.ihc_member, Integer.valueOf(mIhcItemParticipantsNum));
            TextViewBindingAdapter.setText(this.tvIhcMineCount, tvIhcMineCountAndroidStringIhcMemberStringParticipantsNum);
        }
        if ((dirtyFlags & 11) != 0) {
            TextViewBindingAdapter.setText(this.tvIhcMineName, mIhcItemName);
        }
    }

    @NonNull
    public static MemberIHCItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MemberIHCItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (MemberIHCItemBinding) DataBindingUtil.inflate(inflater, R.layout.adapter_item_mine_ihc, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MemberIHCItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MemberIHCItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.adapter_item_mine_ihc, null, false), bindingComponent);
    }

    @NonNull
    public static MemberIHCItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MemberIHCItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries this tag; any other view gets a
        // RuntimeException.
        if ("layout/adapter_item_mine_ihc_0".equals(view.getTag())) {
            return new MemberIHCItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private IhcItem value;

        /**
         * Returns null for a null item so the caller installs no listener instead of one with
         * nothing to call.
         */
        public OnClickListenerImpl setValue(IhcItem value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.onClickItem(arg0);
        }
    }
}

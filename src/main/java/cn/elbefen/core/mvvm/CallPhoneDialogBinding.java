/*
 * Binds the dialog_call_phone layout to a CallPhoneModel, showing the model's phone in tvPhone and
 * its name in tvName. The model is observed in slot 0, and its callbacks set bit 0x1 for a
 * whole-object change, 0x2 for name and 0x4 for phone; 0x8 marks a full invalidation.
 * executeBindings takes and clears those bits, calls only the getters a set bit needs and writes
 * only the matching TextViews. tvCanle and tvSure are found by id and exposed as public fields
 * with no bound values.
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
import android.widget.TextView;

import cn.elbefen.core.Module.message.CallPhoneModel;
import cn.elbefen.sysdk.R;

public class CallPhoneDialogBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views that have an id but no binding expression get fixed indexes after the three bound
        // views, so mapBindings can place them in its array.
        sViewsWithIds.put(R.id.tv_canle, 3);
        // This id comes from cn.elbefen.sso.R, not from the sysdk R imported above.
        sViewsWithIds.put(cn.elbefen.sso.R.id.tv_sure, 4);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvCanle;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvSure;
    // variables
    private CallPhoneModel mMCallPhoneDialog;
    // dirty flags: all bits set until the first rebind
    private long mDirtyFlags = -1L;

    public CallPhoneDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Five slots: three bound views plus the two id-only views.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // tvCanle and tvSure have no binding tag, so their tags are left as they are.
        this.tvCanle = (TextView) bindings[3];
        this.tvName = (TextView) bindings[2];
        this.tvName.setTag(null);
        // Index 1 is tvPhone and index 2 is tvName, the reverse of the field order.
        this.tvPhone = (TextView) bindings[1];
        this.tvPhone.setTag(null);
        this.tvSure = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // Only BR.mCallPhoneDialog is accepted; a non-CallPhoneModel value for it throws
        // ClassCastException.
        if (BR.mCallPhoneDialog == variableId) {
            setMCallPhoneDialog((CallPhoneModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMCallPhoneDialog(@Nullable CallPhoneModel MCallPhoneDialog) {
        // Swaps slot 0's observer to the new model, so name and phone notifications from the old
        // one stop arriving.
        updateRegistration(0, MCallPhoneDialog);
        this.mMCallPhoneDialog = MCallPhoneDialog;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mCallPhoneDialog);
        super.requestRebind();
    }
    @Nullable
    public CallPhoneModel getMCallPhoneDialog() {
        return mMCallPhoneDialog;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMCallPhoneDialog((CallPhoneModel) object, fieldId);
        }
        return false;
    }
    /**
     * Each recognised property id raises only its own bit and returns true. Any other id returns
     * false and causes no rebind.
     */
    private boolean onChangeMCallPhoneDialog(CallPhoneModel MCallPhoneDialog, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.name) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.phone) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mCallPhoneDialogPhone = null;
        java.lang.String mCallPhoneDialogName = null;
        cn.elbefen.core.Module.message.CallPhoneModel mCallPhoneDialog = mMCallPhoneDialog;

        // 0xf is any of the four bits; the finer masks below decide which getters run.
        if ((dirtyFlags & 0xfL) != 0) {


                // 0xd is whole model (0x1), phone (0x4) or invalidation (0x8). For example, a
                // name-only change 0x2 skips getPhone and leaves tvPhone as it is.
                if ((dirtyFlags & 0xdL) != 0 && mCallPhoneDialog != null) {
                    // read mCallPhoneDialog.getPhone()
                    mCallPhoneDialogPhone = mCallPhoneDialog.getPhone();
                }
                // 0xb is whole model, name (0x2) or invalidation. A null model leaves the name
                // null.
                if ((dirtyFlags & 0xbL) != 0 && mCallPhoneDialog != null) {
                    // read mCallPhoneDialog.getName()
                    mCallPhoneDialogName = mCallPhoneDialog.getName();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // When this mask matches but the model is null, null text is written.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhone, mCallPhoneDialogPhone);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, mCallPhoneDialogName);
        }
    }
    @NonNull
    public static CallPhoneDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CallPhoneDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates dialog_call_phone and returns its binding; the cast relies on
        // that layout mapping to this class.
        return (CallPhoneDialogBinding)DataBindingUtil.inflate(inflater, R.layout.dialog_call_phone, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CallPhoneDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CallPhoneDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then passes through bind's tag check.
        return bind(inflater.inflate(R.layout.dialog_call_phone, null, false), bindingComponent);
    }
    @NonNull
    public static CallPhoneDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CallPhoneDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Refuses with RuntimeException any view whose root tag is not this layout's marker.
        if (!"layout/dialog_call_phone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
            return new CallPhoneDialogBinding(bindingComponent, view);
    }
}

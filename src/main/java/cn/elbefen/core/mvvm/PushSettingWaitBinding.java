/*
 * Holds view references for the layout_setting_push_wait layout and tracks whether it needs a
 * rebind pass. The static factories inflate the layout or accept a root view, bind() checks the
 * root's layout tag, and the constructor maps the root and three id-bearing views into fields
 * before calling invalidateAll(). Dirty state lives in mDirtyFlags and is guarded by the lock on
 * this: invalidateAll() and observed-field callbacks set bits, and executeBindings() clears them.
 * No view property is written from the model here, so a rebind pass only resets the flags.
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

import cn.elbefen.core.Module.mine.SetttingModel;
import cn.elbefen.sysdk.R;

public class PushSettingWaitBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each layout id maps to its slot in the array returned by mapBindings(). Slot 0 is the
        // root, so the three ids take slots 1 to 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_swtich, 1);
        sViewsWithIds.put(R.id.tv_push_title, 2);
        sViewsWithIds.put(R.id.btnSwitch, 3);
    }
    // views
    @NonNull
    public final android.widget.Switch btnSwitch;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.RelativeLayout rlSwtich;
    @NonNull
    public final android.widget.TextView tvPushTitle;
    // variables
    @Nullable
    private SetttingModel mMSetttingModel;
    // dirty flag
    private long mDirtyFlags = -1L;

    public PushSettingWaitBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument reserves one observed-field slot, and onFieldChange() handles its
        // index 0.
        super(bindingComponent, root, 1);
        // 4 is the array size: the root plus three views. These views are located by id, so only
        // the root needs its tag cleared below.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnSwitch = (android.widget.Switch) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The plain layout tag has already been checked by bind(). setRootTag() then stores this
        // binding on the view so DataBindingUtil can find it again.
        this.mboundView0.setTag(null);
        this.rlSwtich = (android.widget.RelativeLayout) bindings[1];
        this.tvPushTitle = (android.widget.TextView) bindings[2];

        setRootTag(root);
        // Replaces the initial all-ones value of mDirtyFlags with 0x2 and schedules the first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x2 is the full-invalidate bit. 0x1 is set by onChangeMSetttingModel().
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the -1L start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.mSetttingModel == variableId) {
            setMSetttingModel((SetttingModel) variable);
        }
        else {
            // Unknown ids return false, so the caller can tell that this layout has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setMSetttingModel(@Nullable SetttingModel MSetttingModel) {
        // Only stores the reference; it sets no dirty bit and requests no rebind.
        this.mMSetttingModel = MSetttingModel;
    }
    @Nullable
    public SetttingModel getMSetttingModel() {
        return mMSetttingModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMSetttingModel((SetttingModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMSetttingModel(SetttingModel MSetttingModel, int fieldId) {
        // Only BR._all is handled. Any other field id returns false, meaning no rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change that arrives during the pass
        // sets fresh bits for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @NonNull
    public static PushSettingWaitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PushSettingWaitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<PushSettingWaitBinding>inflate(inflater, R.layout.layout_setting_push_wait, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PushSettingWaitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PushSettingWaitBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_setting_push_wait, null, false), bindingComponent);
    }
    @NonNull
    public static PushSettingWaitBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PushSettingWaitBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. A view from another layout, or one with no tag,
        // throws here before any cast in the constructor can fail.
        if (!"layout/layout_setting_push_wait_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PushSettingWaitBinding(bindingComponent, view);
    }
}

/*
 * Holds typed references to the views of the push-setting layout: a RelativeLayout row, a title
 * TextView, a Switch and a LinearLayout container. All four are found by id through sViewsWithIds,
 * because the layout has no binding expressions. A SetttingModel can be stored through setVariable
 * or setMSetttingModel and read back. executeBindings only clears the dirty bits and writes
 * nothing to any view, so view state here is set through the public fields.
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
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.elbefen.core.Module.mine.SetttingModel;
import cn.elbefen.sysdk.R;

public class PushSettingSpBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The four id'd views take slots 1 to 4 of the five-slot array, and slot 0 is the root
        // LinearLayout.
        sViewsWithIds.put(R.id.rl_swtich, 1);
        sViewsWithIds.put(R.id.tv_push_title, 2);
        sViewsWithIds.put(R.id.btnSwitch, 3);
        sViewsWithIds.put(R.id.ll_all_config, 4);
    }

    @NonNull
    public final Switch btnSwitch;
    @NonNull
    public final LinearLayout llAllConfig;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RelativeLayout rlSwtich;
    @NonNull
    public final TextView tvPushTitle;
    private long mDirtyFlags = -1;

    public PushSettingSpBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnSwitch = (Switch) bindings[3];
        this.llAllConfig = (LinearLayout) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlSwtich = (RelativeLayout) bindings[1];
        this.tvPushTitle = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full refresh, but the binding pass only clears it, so this affects only
            // hasPendingBindings until the next pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.mSetttingModel == variableId) {
            setMSetttingModel((SetttingModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only stores the reference. Unlike setVariable in the other bindings, it makes no
     * updateRegistration call, sets no dirty bit and requests no rebind.
     */
    public void setMSetttingModel(@Nullable SetttingModel MSetttingModel) {
        this.mMSetttingModel = MSetttingModel;
    }

    @Nullable
    public SetttingModel getMSetttingModel() {
        return mMSetttingModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMSetttingModel((SetttingModel) object, fieldId);
        }
        return false;
    }

    /**
     * Only an _all notification sets a bit (0x1), and every other field returns false.
     */
    private boolean onChangeMSetttingModel(SetttingModel MSetttingModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Zeroing the flags is the whole pass, so hasPendingBindings reports false after it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static PushSettingSpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PushSettingSpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<PushSettingSpBinding>inflate(inflater, R.layout.layout_setting_push_sp, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PushSettingSpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PushSettingSpBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_setting_push_sp, null, false), bindingComponent);
    }

    @NonNull
    public static PushSettingSpBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PushSettingSpBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not the root tag of layout_setting_push_sp, including an
        // untagged one.
        if (!"layout/layout_setting_push_sp_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PushSettingSpBinding(bindingComponent, view);
    }

    @Nullable
    private SetttingModel mMSetttingModel;
}

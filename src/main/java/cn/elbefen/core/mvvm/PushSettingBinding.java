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

import cn.elbefen.core.Module.mine.SetttingModel;
import cn.elbefen.sysdk.R;

/**
 * Binding for layout_setting_push: root LinearLayout at index 0, rl_swtich at 1, btnSwitch at 2.
 * It holds a SetttingModel variable, but no view reads it, so executeBindings writes nothing.
 */
public class PushSettingBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_swtich, 1);
        sViewsWithIds.put(R.id.btnSwitch, 2);
    }
    @NonNull
    public final Switch btnSwitch;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RelativeLayout rlSwtich;

    /**
     * Bit 0x1 means the model reported a change, and bit 0x2 means a full rebind. It starts with
     * every bit set until invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    public PushSettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 is the number of observable local fields. The only one is LAYOUT_M_SETTTING_MODEL.
        super(bindingComponent, root, 1);
        // 3 is the number of views to collect, one more than the highest index, 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.btnSwitch = (Switch) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout marker tag that bind checked. setRootTag then ties this binding to the
        // root.
        this.mboundView0.setTag(null);
        this.rlSwtich = (RelativeLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier flags with the full-rebind bit before scheduling the
                // rebind.
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true while any bit is set, which lasts until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 37 is accepted, and it sets the model. Any other id returns false, so
        // the caller can report an unknown variable.
        if (37 == variableId) {
            setMSetttingModel((SetttingModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

        private static final int LAYOUT_M_SETTTING_MODEL = 0;

        @Nullable
        private SetttingModel mMSetttingModel;
        /**
         * Stores the model without setting a dirty bit or observing it, so setting it schedules no
         * rebind.
         */
        public void setMSetttingModel(@Nullable SetttingModel mSetttingModel) {
            this.mMSetttingModel = mSetttingModel;
        }
        @Nullable
        public SetttingModel getMSetttingModel() {
            return mMSetttingModel;
        }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // Only local field 0 maps to the model. Any other id is reported as no change.
        switch (localFieldId) {
            case LAYOUT_M_SETTTING_MODEL:
                return onChangeMSetttingModel((SetttingModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMSetttingModel(SetttingModel MSetttingModel, int fieldId)
    {
        // Field id 0 means the whole object changed. Only then is bit 0x1 set and true returned,
        // so a rebind follows.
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
        // Flags are read and cleared under the lock, so a change made during binding marks a new
        // pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Inflates the layout in layout/layout_setting_push_0 and binds the variables to the returned view.
     * <p>
     * This version relies on the {@link DataBindingComponent} in {@link DataBindingUtil#getDefaultComponent()}.
     *
     * @param inflater The LayoutInflater used to inflate the View.
     * @param parent If provided, it will be assumed to be the parent of the inflated View. Depending on this value, there
     *               are two ways that the returned View can be configured:
     *               <ul>
     *                   <li>If null, the rootView for this binding will not be attached to any parent. The caller will
     *                   be responsible for attaching the View somewhere if needed.</li>
     *                   <li>If non-null, the rootView will be attached to the provided parent. Inflation will pick up
     *                   default LayoutParams from the parent.</li>
     *               </ul>
     * @param attachToParent If true, the root View will be attached to the provided parent and the call to inflate is
     *               assumed to be within the onCreateView method of a Fragment. If false, the root View will not be
     *               attached yet.
     * @return The root binding for the inflated hierarchy.
     */
    @NonNull
    public static PushSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the layout in layout/layout_setting_push_0 and binds the variables to the returned view.
     *
     * @param inflater The LayoutInflater used to inflate the View.
     * @param parent If provided, it will be assumed to be the parent of the inflated View. Depending on this value, there
     *               are two ways that the returned View can be configured:
     *               <ul>
     *                   <li>If null, the rootView for this binding will not be attached to any parent. The caller will
     *                   be responsible for attaching the View somewhere if needed.</li>
     *                   <li>If non-null, the rootView will be attached to the provided parent. Inflation will pick up
     *                   default LayoutParams from the parent.</li>
     *               </ul>
     * @param attachToParent If true, the root View will be attached to the provided parent and the call to inflate is
     *               assumed to be within the onCreateView method of a Fragment. If false, the root View will not be
     *               attached yet.
     * @param bindingComponent The DataBindingComponent to be used.
     * @return The root binding for the inflated hierarchy.
     */
    @NonNull
    public static PushSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent)
    {
        // Goes through DataBindingUtil, which builds this class only for this layout.
        return (PushSettingBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.layout_setting_push, parent, attachToParent, bindingComponent);
    }
    /**
     * Inflates the layout in layout/layout_setting_push_0 and binds the variables to the returned view.
     * <p>
     * This version relies on the {@link DataBindingComponent} in {@link DataBindingUtil#getDefaultComponent()}.
     *
     * @param inflater The LayoutInflater used to inflate the View.
     * @return The root binding for the inflated hierarchy.
     */
    @NonNull
    public static PushSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

        /**
     * Inflates the layout in layout/layout_setting_push_0 and binds the variables to the returned view.
     *
     * @param inflater The LayoutInflater used to inflate the View.
     * @param bindingComponent The DataBindingComponent to be used.
     * @return The root binding for the inflated hierarchy.
     */
    @NonNull
    public static PushSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then passes through bind, so the tag check still applies.
        return bind(inflater.inflate(R.layout.layout_setting_push, null, false), bindingComponent);
    }

    /**
     * Binds the variables in layout/layout_setting_push_0 to the given root View, if it is a layout with the
     * same tag. Otherwise, throws a RuntimeException.
     * <p>
     * This version relies on the {@link DataBindingComponent} in {@link DataBindingUtil#getDefaultComponent()}.
     *
     * @param view The root view of a layout with the same tag.
     * @return A ViewDataBinding for the given view.
     */
    @NonNull
    public static PushSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

        /**
     * Binds the variables in layout/layout_setting_push_0 to the given root View, if it is a layout with the
     * same tag. Otherwise, throws a RuntimeException.
     *
     * @param view The root view of a layout with the same tag.
     * @param bindingComponent The DataBindingComponent to be used.
     * @return A ViewDataBinding for the given view.
     */
    @NonNull
    public static PushSettingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout's marker. Any other view, or one with no tag,
        // throws.
        if (!"layout/layout_setting_push_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PushSettingBinding(bindingComponent, view);
    }
}

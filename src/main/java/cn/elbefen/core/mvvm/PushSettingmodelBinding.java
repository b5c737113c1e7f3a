/*
 * Binds a PushSetttingModel to the layout_setting_push layout: the title shows the model's name,
 * the switch shows dataStatisticsClick, and toggling the switch calls the model's
 * onCheckedChanged. setMSetttingModel() or a property notification from the observed model sets
 * bits in mDirtyFlags, and requestRebind() schedules executeBindings(). That pass reads the model
 * once and writes only the views whose bits are set. The bits are 0x1 for a replaced model or all
 * fields changed, 0x2 for name, 0x4 for dataStatisticsClick and 0x8 for a full invalidate, and all
 * are read and written under the lock on this.
 */
package cn.elbefen.core.mvvm;

import cn.elbefen.core.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.elbefen.core.Module.mine.PushSetttingModel;
import cn.elbefen.sysdk.R;

public class PushSettingmodelBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only rl_swtich is located by id, in slot 3. The switch and the title are located by
        // their binding tags, in slots 2 and 1.
        sViewsWithIds.put(R.id.rl_swtich, 3);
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
    private PushSetttingModel mMSetttingModel;
    // listeners
    private OnCheckedChangeListenerImpl mMSetttingModelOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener;
    // dirty flag
    private long mDirtyFlags = -1L;

    public PushSettingmodelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnSwitch = (android.widget.Switch) bindings[2];
        // The binding tag used to locate this view is cleared once the view is mapped, and the
        // same is done for the root and the title.
        this.btnSwitch.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlSwtich = (android.widget.RelativeLayout) bindings[3];
        this.tvPushTitle = (android.widget.TextView) bindings[1];
        this.tvPushTitle.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x8 is in every mask tested in executeBindings(), so one pass refreshes the
                // text, the checked state and the listener.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.mSetttingModel == variableId) {
            setMSetttingModel((PushSetttingModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMSetttingModel(@Nullable PushSetttingModel MSetttingModel) {
        // Moves observation in slot 0 from the previous model to this one, so later notifications
        // from the old model no longer mark this binding dirty.
        updateRegistration(0, MSetttingModel);
        this.mMSetttingModel = MSetttingModel;
        synchronized(this) {
            // 0x1 is in all three masks, so binding a new model, or null, refreshes every view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mSetttingModel);
        // Schedules executeBindings() rather than running it now, so several changes made before
        // the next pass share one pass.
        super.requestRebind();
    }
    @Nullable
    public PushSetttingModel getMSetttingModel() {
        return mMSetttingModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMSetttingModel((PushSetttingModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMSetttingModel(PushSetttingModel MSetttingModel, int fieldId) {
        // Notifications map to bits: BR._all to 0x1, name to 0x2 and dataStatisticsClick to 0x4.
        // Any other field returns false and leaves the views as they are.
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
        else if (fieldId == BR.dataStatisticsClick) {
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
        // These defaults apply when the model is null: the switch is unchecked, the title has no
        // text and no listener is set.
        boolean mSetttingModelDataStatisticsClick = false;
        java.lang.String mSetttingModelName = null;
        android.widget.CompoundButton.OnCheckedChangeListener mSetttingModelOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = null;
        // The model is read once into a local, so the whole pass uses the same model even if
        // setMSetttingModel() runs meanwhile.
        PushSetttingModel mSetttingModel = mMSetttingModel;

        // 0xf is the union of the three masks below, so the model is not read when no bit is set.
        if ((dirtyFlags & 0xfL) != 0) {



                    // 0xd is 0x1|0x4|0x8. The checked state is reread for a new model, a
                    // dataStatisticsClick change or a full invalidate, but not for a name-only
                    // change.
                    if ((dirtyFlags & 0xdL) != 0) {
                            if (mSetttingModel != null) {
                                // read mSetttingModel.dataStatisticsClick
                                mSetttingModelDataStatisticsClick = mSetttingModel.isDataStatisticsClick();
                            }
                    }
                    // 0x9 leaves out both property bits because the listener depends only on which
                    // model is bound.
                    if ((dirtyFlags & 0x9L) != 0) {

                                // One listener instance is created on first use and then
                                // retargeted with setValue(), so later passes reuse it instead of
                                // allocating a new one.
                                if (mSetttingModel != null) {
                                    // read mSetttingModel::onCheckedChanged
                                    mSetttingModelOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = (((mMSetttingModelOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener == null) ? (mMSetttingModelOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener = new OnCheckedChangeListenerImpl()) : mMSetttingModelOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener).setValue(mSetttingModel));
                                }
                    }
                    // 0xb is 0x1|0x2|0x8. For example, a name notification sets 0x2; 0x2&0xd and
                    // 0x2&0x9 are both 0 while 0x2&0xb is 0x2, so only the title is rewritten.
                    if ((dirtyFlags & 0xbL) != 0) {
                            if (mSetttingModel != null) {
                                // read mSetttingModel.name
                                mSetttingModelName = mSetttingModel.getName();
                            }
                    }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.btnSwitch, mSetttingModelDataStatisticsClick);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // With a null InverseBindingListener, user toggles are not written back to
            // dataStatisticsClick by this binding. They reach the model only through the
            // forwarding listener.
            CompoundButtonBindingAdapter.setListeners(this.btnSwitch, mSetttingModelOnCheckedChangedAndroidWidgetCompoundButtonOnCheckedChangeListener, (android.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            TextViewBindingAdapter.setText(this.tvPushTitle, mSetttingModelName);
        }
    }
    @NonNull
    public static PushSettingmodelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PushSettingmodelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<PushSettingmodelBinding>inflate(inflater, R.layout.layout_setting_push, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PushSettingmodelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PushSettingmodelBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_setting_push, null, false), bindingComponent);
    }
    @NonNull
    public static PushSettingmodelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PushSettingmodelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other tag, including none, throws before
        // construction.
        if (!"layout/layout_setting_push_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PushSettingmodelBinding(bindingComponent, view);
    }
    /**
     * Forwards each switch change to the bound model's onCheckedChanged() with the same button and
     * checked value.
     */
    public static class OnCheckedChangeListenerImpl implements android.widget.CompoundButton.OnCheckedChangeListener{
        private PushSetttingModel value;
        public OnCheckedChangeListenerImpl setValue(PushSetttingModel value) {
            this.value = value;
            // Returns null for a null model, so the caller installs no listener rather than one
            // with no target.
            return this.value == null ? null : this;
        }
        @Override
        public void onCheckedChanged(android.widget.CompoundButton arg0, boolean arg1) {
            this.value.onCheckedChanged(arg0, arg1);
        }
    }
}

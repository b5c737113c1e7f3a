/*
 * Binds a layout holding one EditText to a VideoEditTextModel, so that each text change in the
 * field is forwarded to the model's onTextPasswordChanged. Setting the model, or a whole-object
 * change reported by it, sets a dirty bit and asks for a rebind. executeBindings then takes the
 * bits under the lock, points a reused listener stub at the current model, and installs it as the
 * field's text-changed callback. Bit 0x2 is used only for a full rebind.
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
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.elbefen.core.Module.home.video.VideoEditTextModel;
import cn.elbefen.sysdk.R;

public class VideoEditTTextBinding extends ViewDataBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * This layout has no id-only views, so every bound view is found by its tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final EditText mboundView1;
    // variables
    @Nullable
    private VideoEditTextModel mMVideoEditTextModel;
    // listeners
    private OnTextChangedImpl mMVideoEditTextModelOnTextPasswordChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    // runtime
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMVideoEditTextModel((VideoEditTextModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) marks the model dirty; a notification for any single
     * property returns false and sets no bit.
     */
    private boolean onChangeMVideoEditTextModel(VideoEditTextModel MVideoEditTextModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private long mDirtyFlags = -1L;
    /**
     * The flags start at -1, and the invalidateAll call below replaces them with 0x2 so that the
     * first pass is a full rebind.
     */
    public VideoEditTTextBinding(DataBindingComponent bindingComponent, View root) {
        // The value 1 is the number of observable local fields; slot 0 holds the model.
        super(bindingComponent, root, 1);
        // Builds a 2-slot array: the root layout in slot 0 and the EditText in slot 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (EditText) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because bit 0x2 alone already passes the 0x3 mask
                // in executeBindings.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the model variable is accepted; any other id returns false.
        if (BR.mVideoEditTextModel == variableId) {
            setMVideoEditTextModel((VideoEditTextModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMVideoEditTextModel(@Nullable VideoEditTextModel MVideoEditTextModel) {
        // Moves the change observer to the new model, or drops it when the argument is null,
        // before the field is replaced.
        updateRegistration(0, MVideoEditTextModel);
        this.mMVideoEditTextModel = MVideoEditTextModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mVideoEditTextModel);
        super.requestRebind();
    }
    @Nullable
    public VideoEditTextModel getMVideoEditTextModel() {
        return mMVideoEditTextModel;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a model change made during this pass
        // sets new bits and schedules another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.elbefen.core.Module.home.video.VideoEditTextModel mVideoEditTextModel = mMVideoEditTextModel;
        android.databinding.adapters.TextViewBindingAdapter.OnTextChanged mVideoEditTextModelOnTextPasswordChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;

        // Mask 0x3 covers the model bit and the full-rebind bit, so either one re-creates the
        // callback.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model this is skipped, and the callback local stays null.
                if (mVideoEditTextModel != null) {
                    // read (mVideoEditTextModel::onTextPasswordChanged)
                    mVideoEditTextModelOnTextPasswordChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((mMVideoEditTextModelOnTextPasswordChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mMVideoEditTextModelOnTextPasswordChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl()) : mMVideoEditTextModelOnTextPasswordChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(mVideoEditTextModel));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Installs a watcher that has only an on-text-changed callback; the before-change,
            // after-change and inverse-binding parts are all null.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, mVideoEditTextModelOnTextPasswordChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (android.databinding.InverseBindingListener)null);
        }
    }
    // Listener Stub Implementations
    public static class OnTextChangedImpl implements android.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private VideoEditTextModel value;
        /**
         * Returns null for a null model, so no callback is handed to the watcher when there is no
         * model.
         */
        public OnTextChangedImpl setValue(VideoEditTextModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            // Passes the text and the start, before and count arguments from the watcher straight
            // through to the model.
            this.value.onTextPasswordChanged(arg0, arg1, arg2, arg3);
        }
    }
    // dirty flag
    // flag mapping
        /* flag 0: mVideoEditTextModel */
        /* flag 1: null */
    /* flag mapping end*/
    @NonNull
    public static VideoEditTTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, using the library's default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VideoEditTTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the layout unattached with a null parent, then lets bind check the root tag.
        return bind(inflater.inflate(R.layout.layout_edit_video, null, false), bindingComponent);
    }
    @NonNull
    public static VideoEditTTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VideoEditTTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil creates the binding that matches the layout, and the result is cast to
        // this class.
        return (VideoEditTTextBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.layout_edit_video, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static VideoEditTTextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static VideoEditTTextBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry exactly this layout tag, or a RuntimeException is thrown that
        // shows the tag actually found.
        if (!"layout/layout_edit_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoEditTTextBinding(bindingComponent, view);
    }
}

/*
 * Connects an UploadButtomModel to the layout_upload_buttom layout. The layout has a root
 * LinearLayout, a CheckBox showing checkSave, and a SampleProgressButton that shows upload
 * progress and completion and forwards clicks to onClickSubmit. Replacing the model or a property
 * notification ORs bits into mDirtyFlags and requests a rebind. executeBindings takes and clears
 * them under the lock and calls only the setters whose masks they hit. Bit 0 is the model, bits 1
 * to 6 its properties, and bit 7 is set only by invalidateAll, so each mask includes bits 0 and 7.
 */
package cn.elbefen.core.mvvm;

import cn.elbefen.core.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import cn.elbefen.core.Module.home.video.UploadButtomModel;
import cn.elbefen.core.Module.home.video.UploadButttom;
import cn.elbefen.sysdk.R;

import com.tencent.qcloud.ugckit.component.progressbutton.SampleProgressButton;

public class VideoUploadButtomBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Click listener for the button, created on the first bind with a non-null model; later binds
     * only change its target.
     */
    private OnClickListenerImpl mMUploadButtomModelOnClickSubmitAndroidViewViewOnClickListener;
    /**
     * Views mapped by index in the constructor: 0 the root, 1 the check box for checkSave, 2 the
     * button that receives progress, completion and the submit listener.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final CheckBox mboundView1;
    @NonNull
    private final SampleProgressButton mboundView2;
    // variables
    @Nullable
    private UploadButtomModel mMUploadButtomModel;
    // State variable
    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites the flags with bit 7 alone; each mask in executeBindings contains 0x80,
            // so the next pass rereads every property.
            mDirtyFlags = 128L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending while any bit is set, including the bit 7 the constructor sets.
            return mDirtyFlags != 0;
        }
    }

    // Instance Methods
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the model variable belongs to this layout; other ids return false.
        if (BR.mUploadButtomModel == variableId) {
            setMUploadButtomModel((UploadButtomModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMUploadButtomModel(@Nullable UploadButtomModel MUploadButtomModel) {
        // Local field 0 is the observed slot; the model's property notifications then arrive in
        // onFieldChange case 0.
        updateRegistration(0, MUploadButtomModel);
        this.mMUploadButtomModel = MUploadButtomModel;
        synchronized(this) {
            // Bit 0 is in every mask, so a new model refreshes the check box, both button helpers
            // and the listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mUploadButtomModel);
        super.requestRebind();
    }

    @Nullable
    public UploadButtomModel getMUploadButtomModel() {
        return mMUploadButtomModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMUploadButtomModel((UploadButtomModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMUploadButtomModel(UploadButtomModel MUploadButtomModel, int fieldId) {
        // BR._all marks the whole model as changed, with the same effect as setting a new one; a
        // true result makes the base class request a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.checkSave) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.uploadBytes) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.totalBytes) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.titleUpload) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.normalColor) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.clickButtom) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // Other property ids are ignored and no rebind follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step keeps notifications that arrive
            // during the pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean mMUploadButtomModelCheckSave = false;
        long mMUploadButtomModelUploadBytes = 0;
        long mMUploadButtomModelTotalBytes = 0;
        UploadButtomModel mUploadButtomModel = mMUploadButtomModel;
        android.view.View.OnClickListener mUploadButtomModelOnClickSubmitAndroidViewViewOnClickListener = null;
        java.lang.String mMUploadButtomModelTitleUpload = null;
        boolean mMUploadButtomModelClickButtom = false;
        java.lang.String mMUploadButtomModelNormalColor = null;

        // With a null model the booleans read false, the byte counts 0, the strings null and the
        // listener null, and these defaults are still handed to the setters and helpers below.
        if ((dirtyFlags & 0xffL) != 0) {
            // 0x83 is bits 0, 1 and 7.
            if ((dirtyFlags & 0x83L) != 0) {
                // read mMUploadButtomModel.checkSave
                mMUploadButtomModelCheckSave = (mUploadButtomModel != null) ? mUploadButtomModel.isCheckSave() : false;
            }
            // setValue yields null for a null model, so clearing the model removes the button's
            // click listener.
            if ((dirtyFlags & 0x81L) != 0) {
                // read mMUploadButtomModel::onClickSubmit
                mUploadButtomModelOnClickSubmitAndroidViewViewOnClickListener = (((mUploadButtomModel) != null) ? ((mMUploadButtomModelOnClickSubmitAndroidViewViewOnClickListener == null) ? (mMUploadButtomModelOnClickSubmitAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mMUploadButtomModelOnClickSubmitAndroidViewViewOnClickListener).setValue(mUploadButtomModel) : null);
            }
            if ((dirtyFlags & 0x9dL) != 0) {
                // read mMUploadButtomModel.uploadBytes
                mMUploadButtomModelUploadBytes = (mUploadButtomModel != null) ? mUploadButtomModel.getUploadBytes() : 0;
                // read mMUploadButtomModel.totalBytes
                mMUploadButtomModelTotalBytes = (mUploadButtomModel != null) ? mUploadButtomModel.getTotalBytes() : 0;
                // read mMUploadButtomModel.titleUpload
                mMUploadButtomModelTitleUpload = (mUploadButtomModel != null) ? mUploadButtomModel.getTitleUpload() : null;
            }
            if ((dirtyFlags & 0xe1L) != 0) {
                // read mMUploadButtomModel.clickButtom
                mMUploadButtomModelClickButtom = (mUploadButtomModel != null) ? mUploadButtomModel.isClickButtom() : false;
                // read mMUploadButtomModel.normalColor
                mMUploadButtomModelNormalColor = (mUploadButtomModel != null) ? mUploadButtomModel.getNormalColor() : null;
            }
        }
        if ((dirtyFlags & 0x83L) != 0) {
            // The adapter calls setChecked only when the state differs, so rebinding an unchanged
            // value does not fire the box's change listener.
            CompoundButtonBindingAdapter.setChecked(this.mboundView1, mMUploadButtomModelCheckSave);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            this.mboundView2.setOnClickListener(mUploadButtomModelOnClickSubmitAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x9dL) != 0) {
            // When both groups are dirty, as after a new model or invalidateAll, uploading runs
            // before uploadComplete on the same button, so the completion call acts last.
            UploadButttom.uploading(this.mboundView2, mMUploadButtomModelUploadBytes, mMUploadButtomModelTotalBytes, mMUploadButtomModelTitleUpload);
        }
        if ((dirtyFlags & 0xe1L) != 0) {
            UploadButttom.uploadComplete(this.mboundView2, mMUploadButtomModelNormalColor, mMUploadButtomModelClickButtom);
        }
    }
    // Listeners
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Target for submit clicks, swapped on each rebind that hits bit 0 or 7.
         */
        private UploadButtomModel value;
        public OnClickListenerImpl setValue(UploadButtomModel value) {
            this.value = value;
            // A null result for a null model lets the caller clear the button's listener directly.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickSubmit(arg0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): mMUploadButtomModel
        flag 1 (0x2L): mMUploadButtomModel.checkSave
        flag 2 (0x4L): mMUploadButtomModel.uploadBytes
        flag 3 (0x8L): mMUploadButtomModel.totalBytes
        flag 4 (0x10L): mMUploadButtomModel.titleUpload
        flag 5 (0x20L): mMUploadButtomModel.normalColor
        flag 6 (0x40L): mMUploadButtomModel.clickButtom
        flag 7 (0x80L): null
    flag mapping end*/

    public VideoUploadButtomBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 is the count of observable local fields; the model is local field 0.
        super(bindingComponent, root, 1);
        // Gathers the three tagged views into an array indexed by binding position.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The binding tags are cleared once the views are captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (CheckBox) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (SampleProgressButton) bindings[2];
        this.mboundView2.setTag(null);
        // Associates this binding with the root view so it can be looked up from that view.
        setRootTag(root);
        // Requests the first full pass, which before any model is set writes the null-model
        // defaults.
        invalidateAll();
    }
    public static VideoUploadButtomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static VideoUploadButtomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil when a parent is given; attachToRoot decides whether the
        // view joins root.
        return (VideoUploadButtomBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.layout_upload_buttom, root, attachToRoot, bindingComponent);
    }
    public static VideoUploadButtomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static VideoUploadButtomBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Detached inflation, followed by validation and wrapping in bind.
        return bind(inflater.inflate(R.layout.layout_upload_buttom, null, false), bindingComponent);
    }
    public static VideoUploadButtomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static VideoUploadButtomBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not this layout's, reporting the tag found in the
        // RuntimeException.
        if (!"layout/layout_upload_buttom_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoUploadButtomBinding(bindingComponent, view);
    }
}

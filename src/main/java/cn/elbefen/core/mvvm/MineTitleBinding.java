/*
 * Binds the doctor header layout to a RespDoctorInfo model: it loads the head photo, sets the
 * name, designation, status and tenant name texts, and routes clicks on the settings icon and the
 * status row to the model. Setters and per-field change callbacks only set bits in mDirtyFlags and
 * request a rebind. executeBindings then takes and clears the bits and, for each view, reads and
 * applies its values only when that view's mask matches. Bit 0x1 means a new model or a change to
 * all of its fields, 0x2 through 0x40 mark single fields, and 0x80 marks a full invalidation.
 */
package cn.elbefen.core.mvvm;

import cn.elbefen.core.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Each text or image mask combines 0x1, 0x80 and that view's own field bits, so a change to one
 * field touches only the views that read it.
 */
public class MineTitleBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These two views are found only by id, at binding indices 8 and 9; they get no bound
        // values and keep their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(cn.elbefen.core.R.id.fl_home_page_title, 8);
        sViewsWithIds.put(cn.elbefen.sysdk.R.id.fl_mine_title_tag, 9);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout flHomePageTitle;
    @NonNull
    public final cn.elbefen.core.View.common.FlowLayout flMineTitleTag;
    @NonNull
    public final android.widget.ImageView ivHomeDoctorHead;
    @NonNull
    public final android.widget.ImageView ivMineTitleSetting;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView6;
    @NonNull
    public final android.widget.TextView tvHomeDoctorName;
    @NonNull
    public final android.widget.TextView tvMineTitleDoctorDesignation;
    @NonNull
    public final android.widget.TextView tvMineTitleStatus;
    @NonNull
    public final cn.elbefen.core.View.home.HomeTextView txtInternetHospitalName;
    // variables
    @Nullable
    private cn.elbefen.core.Module.mine.RespDoctorInfo mMRespDoctorInfo;
    /**
     * Each listener is reused across passes and only has its model swapped.
     */
    private cn.elbefen.core.mvvm.MineTitleBinding.OnClickListenerImpl mMRespDoctorInfoOnClickSettingAndroidViewViewOnClickListener;
    /**
     * Second listener for the status row, so each view calls a different model method.
     */
    private cn.elbefen.core.mvvm.MineTitleBinding.OnClickListenerImpl1 mMRespDoctorInfoOnClickInfoStatueAndroidViewViewOnClickListener;
    // dirty flag
    private long mDirtyFlags = -1L;

    public MineTitleBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed-object slot, slot 0, is used for the doctor model.
        super(bindingComponent, root, 1);
        // Ten views are collected: indices 0 to 7 come from binding tags, and 8 and 9 come from
        // the id table above.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.flHomePageTitle = (android.widget.FrameLayout) bindings[8];
        this.flMineTitleTag = (cn.elbefen.core.View.common.FlowLayout) bindings[9];
        this.ivHomeDoctorHead = (android.widget.ImageView) bindings[1];
        // Only the tag-bound views have their tags cleared.
        this.ivHomeDoctorHead.setTag(null);
        this.ivMineTitleSetting = (android.widget.ImageView) bindings[3];
        this.ivMineTitleSetting.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.RelativeLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.tvHomeDoctorName = (android.widget.TextView) bindings[4];
        this.tvHomeDoctorName.setTag(null);
        this.tvMineTitleDoctorDesignation = (android.widget.TextView) bindings[5];
        this.tvMineTitleDoctorDesignation.setTag(null);
        this.tvMineTitleStatus = (android.widget.TextView) bindings[7];
        this.tvMineTitleStatus.setTag(null);
        this.txtInternetHospitalName = (cn.elbefen.core.View.home.HomeTextView) bindings[2];
        this.txtInternetHospitalName.setTag(null);
        setRootTag(root);
        // The dirty word starts as -1L; this narrows it to 0x80, which lies in every mask below,
        // so the first pass sets everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is covered by masks 0xff, 0x81, 0x87, 0x89, 0x91, 0xa1 and 0xc1.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1L, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for other ids so callers can tell this layout does not declare that
        // variable.
        if (BR.mRespDoctorInfo == variableId) {
            setMRespDoctorInfo((cn.elbefen.core.Module.mine.RespDoctorInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMRespDoctorInfo(@Nullable cn.elbefen.core.Module.mine.RespDoctorInfo MRespDoctorInfo) {
        // Moves the slot-0 observation to the new model, or drops it when given null.
        updateRegistration(0, MRespDoctorInfo);
        this.mMRespDoctorInfo = MRespDoctorInfo;
        synchronized(this) {
            // Bit 0x1 is in every mask, so a new model refreshes all views and both listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mRespDoctorInfo);
        super.requestRebind();
    }
    @Nullable
    public cn.elbefen.core.Module.mine.RespDoctorInfo getMRespDoctorInfo() {
        return mMRespDoctorInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMRespDoctorInfo((cn.elbefen.core.Module.mine.RespDoctorInfo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMRespDoctorInfo(cn.elbefen.core.Module.mine.RespDoctorInfo MRespDoctorInfo, int fieldId) {
        // A change to all fields behaves like a new model.
        if (fieldId == cn.elbefen.core.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.photo) {
            // Photo uses 0x2, which only mask 0x87 contains, so only the head image reloads.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.defaultIcon) {
            // The default icon also lies in mask 0x87 because the photo load uses it as a
            // drawable.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.tenantName) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.name) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.doctorDesignation) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.infoStatue) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under one lock means changes made during binding set new bits
            // and trigger another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.elbefen.core.Module.mine.RespDoctorInfo mRespDoctorInfo = mMRespDoctorInfo;
        java.lang.String mMRespDoctorInfoName = null;
        int mMRespDoctorInfoDefaultIcon = 0;
        android.view.View.OnClickListener mRespDoctorInfoOnClickSettingAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener mRespDoctorInfoOnClickInfoStatueAndroidViewViewOnClickListener = null;
        java.lang.String mMRespDoctorInfoDoctorDesignation = null;
        java.lang.String mMRespDoctorInfoPhoto = null;
        java.lang.String mMRespDoctorInfoTenantName = null;
        java.lang.String mMRespDoctorInfoInfoStatue = null;

        // 0xff covers every bit, so the value-reading block runs whenever anything is dirty.
        if ((dirtyFlags & 0xffL) != 0) {


            // Listeners depend only on the model reference, so field changes do not rebuild them.
            if ((dirtyFlags & 0x81L) != 0) {
                    // With a null model both listener locals stay null, which removes the click
                    // handlers below.
                    if (mRespDoctorInfo != null) {
                        if (mMRespDoctorInfoOnClickSettingAndroidViewViewOnClickListener == null) {
                            mMRespDoctorInfoOnClickSettingAndroidViewViewOnClickListener = new OnClickListenerImpl();
                        }
                        mRespDoctorInfoOnClickSettingAndroidViewViewOnClickListener = mMRespDoctorInfoOnClickSettingAndroidViewViewOnClickListener.setValue(mRespDoctorInfo);
                        if (mMRespDoctorInfoOnClickInfoStatueAndroidViewViewOnClickListener == null) {
                            mMRespDoctorInfoOnClickInfoStatueAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                        }
                        mRespDoctorInfoOnClickInfoStatueAndroidViewViewOnClickListener = mMRespDoctorInfoOnClickInfoStatueAndroidViewViewOnClickListener.setValue(mRespDoctorInfo);
                    }

            }
            // Example: after a name change the bits are 0x10, and 0x10 & 0x91 is nonzero, while
            // 0x10 & 0xa1 and 0x10 & 0x87 are 0, so only the name is read.
            if ((dirtyFlags & 0x91L) != 0) {

                    if (mRespDoctorInfo != null) {
                        // read MRespDoctorInfo.name
                        mMRespDoctorInfoName = mRespDoctorInfo.getName();
                    }
            }
            if ((dirtyFlags & 0xa1L) != 0) {

                    if (mRespDoctorInfo != null) {
                        // read MRespDoctorInfo.doctorDesignation
                        mMRespDoctorInfoDoctorDesignation = mRespDoctorInfo.getDoctorDesignation();
                    }
            }
            // Photo and default icon are read together because the image load needs both.
            if ((dirtyFlags & 0x87L) != 0) {

                    if (mRespDoctorInfo != null) {
                        // read MRespDoctorInfo.photo
                        mMRespDoctorInfoPhoto = mRespDoctorInfo.getPhoto();
                        // read MRespDoctorInfo.defaultIcon
                        mMRespDoctorInfoDefaultIcon = mRespDoctorInfo.getDefaultIcon();
                    }
            }
            if ((dirtyFlags & 0x89L) != 0) {

                    if (mRespDoctorInfo != null) {
                        // read MRespDoctorInfo.tenantName
                        mMRespDoctorInfoTenantName = mRespDoctorInfo.getTenantName();
                    }
            }
            if ((dirtyFlags & 0xc1L) != 0) {

                    // With a null model every string stays null and the icon stays 0, so the views
                    // are reset to those values.
                    if (mRespDoctorInfo != null) {
                        // read MRespDoctorInfo.infoStatue
                        mMRespDoctorInfoInfoStatue = mRespDoctorInfo.getInfoStatue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x87L) != 0) {
            // The icon int goes through the color-to-drawable converter and the same drawable is
            // passed as both trailing arguments.
            cn.elbefen.uikit.utils.ImageHelper.loadImage(this.ivHomeDoctorHead, mMRespDoctorInfoPhoto, android.databinding.adapters.Converters.convertColorToDrawable(mMRespDoctorInfoDefaultIcon), android.databinding.adapters.Converters.convertColorToDrawable(mMRespDoctorInfoDefaultIcon));
        }
        if ((dirtyFlags & 0x81L) != 0) {
            this.ivMineTitleSetting.setOnClickListener(mRespDoctorInfoOnClickSettingAndroidViewViewOnClickListener);
            // The settings icon and the status row get separate handlers, and both are cleared
            // together when the model is null.
            this.mboundView6.setOnClickListener(mRespDoctorInfoOnClickInfoStatueAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            // The name text is applied only when mask 0x91 matched, so it is read and written in
            // the same pass.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvHomeDoctorName, mMRespDoctorInfoName);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMineTitleDoctorDesignation, mMRespDoctorInfoDoctorDesignation);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMineTitleStatus, mMRespDoctorInfoInfoStatue);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            // Tenant text uses mask 0x89, matching the block that read it.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txtInternetHospitalName, mMRespDoctorInfoTenantName);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private cn.elbefen.core.Module.mine.RespDoctorInfo value;
        /**
         * Returning null for a null model means no handler is installed that would fail on click.
         */
        public OnClickListenerImpl setValue(cn.elbefen.core.Module.mine.RespDoctorInfo value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls the settings handler of the model last given to setValue.
            this.value.onClickSetting(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private cn.elbefen.core.Module.mine.RespDoctorInfo value;
        /**
         * Same null rule as the settings listener.
         */
        public OnClickListenerImpl1 setValue(cn.elbefen.core.Module.mine.RespDoctorInfo value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls the status handler of the model last given to setValue.
            this.value.onClickInfoStatue(arg0); 
        }
    }

    @NonNull
    public static MineTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MineTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil so this binding class is created for the inflated root.
        return android.databinding.DataBindingUtil.<MineTitleBinding>inflate(inflater, cn.elbefen.sysdk.R.layout.mine_layout_title, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MineTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MineTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the caller must attach the root view.
        return bind(inflater.inflate(cn.elbefen.sysdk.R.layout.mine_layout_title, null, false), bindingComponent);
    }
    @NonNull
    public static MineTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MineTitleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view's tag must equal this layout's tag, otherwise a RuntimeException is thrown.
        if (!"layout/mine_layout_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MineTitleBinding(bindingComponent, view);
    }

}

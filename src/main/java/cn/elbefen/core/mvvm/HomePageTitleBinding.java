/*
 * Binds a doctor-info object onto a title layout: the doctor photo, name and designation, and the
 * hospital or tenant name. A caller gets an instance through inflate or bind and then supplies the
 * data through setMRespDoctorInfo or setVariable. The setter and property-change callbacks only
 * set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the same lock and refreshes only the views whose bits are set. Each bit stands for one
 * cause: 0x1 is a new object or an any-property change, 0x2 to 0x20 are single properties, and
 * 0x40 is a full invalidation.
 */
package cn.elbefen.core.mvvm;

import cn.elbefen.core.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elbefen.core.Module.mine.RespDoctorInfo;
import cn.elbefen.core.R;
import cn.elbefen.core.View.common.FlowLayout;
import cn.elbefen.core.View.home.HomeTextView;
import cn.elbefen.uikit.utils.ImageHelper;

public class HomePageTitleBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These two views carry ids but no bindings, so they get slots 5 and 6, after the bound
        // views at 0 to 4, in the seven-entry array built by mapBindings.
        sViewsWithIds.put(R.id.fl_home_page_title, 5);
        sViewsWithIds.put(cn.elbefen.sysdk.R.id.fl_home_title_tag, 6);
    }

    @NonNull
    public final FrameLayout flHomePageTitle;
    @NonNull
    public final FlowLayout flHomeTitleTag;
    @NonNull
    public final ImageView ivHomeDoctorHead;
    @NonNull
    public final TextView tvHomeDoctorName;
    @NonNull
    public final TextView tvHomeTitleDoctorDesignation;
    @NonNull
    public final HomeTextView txtInternetHospitalName;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts as all bits set so that a rebind before invalidateAll still refreshes every view; the
     * constructor then narrows it to 0x40.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private RespDoctorInfo mMRespDoctorInfo;

    public HomePageTitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed-object slot, which is local field id 0 and is used by
        // updateRegistration in setMRespDoctorInfo.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.flHomePageTitle = (FrameLayout) bindings[5];
        this.flHomeTitleTag = (FlowLayout) bindings[6];
        this.ivHomeDoctorHead = (ImageView) bindings[1];
        // Each bound view's tag is cleared after mapping so the tag used to find it does not stay
        // on the view.
        this.ivHomeDoctorHead.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvHomeDoctorName = (TextView) bindings[3];
        this.tvHomeDoctorName.setTag(null);
        this.tvHomeTitleDoctorDesignation = (TextView) bindings[4];
        this.tvHomeTitleDoctorDesignation.setTag(null);
        this.txtInternetHospitalName = (HomeTextView) bindings[2];
        this.txtInternetHospitalName.setTag(null);
        setRootTag(root);
        // Schedules the first full refresh so the views show the current state even if no data is
        // ever set.
        invalidateAll();
    }

    @NonNull
    public static HomePageTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HomePageTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, cn.elbefen.sysdk.R.layout.home_page_title, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static HomePageTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HomePageTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.elbefen.sysdk.R.layout.home_page_title, null, false), bindingComponent);
    }

    @NonNull
    public static HomePageTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HomePageTitleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must carry the layout tag that inflation puts on this layout's root, so that
        // the index mapping matches; any other view is rejected.
        if (!"layout/home_page_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomePageTitleBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the 0x40 bit is set, and it is included in every refresh mask checked in
                // executeBindings, so all four updates run.
                mDirtyFlags = 0x40L;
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
        // Returns false for any variable id other than mRespDoctorInfo, letting the caller know
        // the variable does not belong to this layout.
        if (BR.mRespDoctorInfo == variableId) {
            setMRespDoctorInfo((RespDoctorInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMRespDoctorInfo(@Nullable RespDoctorInfo MRespDoctorInfo) {
        // Registering under local id 0 makes property changes from the object arrive in
        // onFieldChange case 0. Passing null drops the observation.
        updateRegistration(0, MRespDoctorInfo);
        this.mMRespDoctorInfo = MRespDoctorInfo;
        synchronized(this) {
            // 0x1 is part of every refresh mask, so replacing the object refreshes all views,
            // including with null, which clears the texts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mRespDoctorInfo);
        super.requestRebind();
    }

    @Nullable
    public RespDoctorInfo getMRespDoctorInfo() {
        return mMRespDoctorInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMRespDoctorInfo((RespDoctorInfo) object, fieldId);
        }
        return false;
    }

    // Maps changed property ids of the observed doctor info to dirty flags
    private boolean onChangeMRespDoctorInfo(RespDoctorInfo MRespDoctorInfo, int fieldId) {
        // A change to one property sets only its own bit. For example, a photo change sets 0x2,
        // which only the 0x47 image mask matches, so the name, designation and tenant texts are
        // left untouched. Unknown property ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.photo) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.defaultIcon) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags together means changes that arrive during the binding
            // pass are kept for the next pass rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String mRespDoctorInfoName = null;
        java.lang.String mRespDoctorInfoDoctorDesignation = null;
        java.lang.String mRespDoctorInfoPhoto = null;
        java.lang.String mRespDoctorInfoTenantName = null;
        cn.elbefen.core.Module.mine.RespDoctorInfo mRespDoctorInfo = mMRespDoctorInfo;
        int mRespDoctorInfoDefaultIcon = 0;

        // 0x7f covers all seven bits, so the getters are skipped entirely when nothing is dirty.
        if ((dirtyFlags & 0x7fL) != 0) {


                // 0x51 is 0x1, 0x10 and 0x40: a new object, a name change, or a full invalidation.
                if ((dirtyFlags & 0x51L) != 0) {

                        // With no object, the locals stay null and the icon stays 0, so the views
                        // are cleared rather than left with old values.
                        if (mRespDoctorInfo != null) {
                            // read mRespDoctorInfo.name
                            mRespDoctorInfoName = mRespDoctorInfo.getName();
                        }
                }
                // 0x61 is 0x1, 0x20 and 0x40: a new object, a designation change, or a full
                // invalidation.
                if ((dirtyFlags & 0x61L) != 0) {

                        if (mRespDoctorInfo != null) {
                            // read mRespDoctorInfo.doctorDesignation
                            mRespDoctorInfoDoctorDesignation = mRespDoctorInfo.getDoctorDesignation();
                        }
                }
                // 0x47 is 0x1, 0x2, 0x4 and 0x40. The photo and the default icon are read together
                // because both feed the single image load.
                if ((dirtyFlags & 0x47L) != 0) {

                        if (mRespDoctorInfo != null) {
                            // read mRespDoctorInfo.photo
                            mRespDoctorInfoPhoto = mRespDoctorInfo.getPhoto();
                            // read mRespDoctorInfo.defaultIcon
                            mRespDoctorInfoDefaultIcon = mRespDoctorInfo.getDefaultIcon();
                        }
                }
                // 0x49 is 0x1, 0x8 and 0x40: a new object, a tenant-name change, or a full
                // invalidation.
                if ((dirtyFlags & 0x49L) != 0) {

                        if (mRespDoctorInfo != null) {
                            // read mRespDoctorInfo.tenantName
                            mRespDoctorInfoTenantName = mRespDoctorInfo.getTenantName();
                        }
                }
        }
        if ((dirtyFlags & 0x47L) != 0) {

            // The default icon int is wrapped by convertColorToDrawable into a color drawable and
            // passed as both the third and the fourth argument.
            ImageHelper.loadImage(this.ivHomeDoctorHead, mRespDoctorInfoPhoto, Converters.convertColorToDrawable(mRespDoctorInfoDefaultIcon), Converters.convertColorToDrawable(mRespDoctorInfoDefaultIcon));
        }
        if ((dirtyFlags & 0x51L) != 0) {

            TextViewBindingAdapter.setText(this.tvHomeDoctorName, mRespDoctorInfoName);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            TextViewBindingAdapter.setText(this.tvHomeTitleDoctorDesignation, mRespDoctorInfoDoctorDesignation);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            TextViewBindingAdapter.setText(this.txtInternetHospitalName, mRespDoctorInfoTenantName);
        }
    }
}

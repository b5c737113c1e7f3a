/*
 * Binds one RespDoctorInfo to a title layout made of name, designation and organisation text views
 * and a photo loaded through ImageHelper. Replacing the variable, or a property change reported by
 * the observed object, ORs a bit into mDirtyFlags and asks for a rebind. executeBindings then
 * takes and clears those bits under the object lock and writes only the views they affect. Bit 1
 * marks a replaced object and bit 32 a full invalidation; either one refreshes every view.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.elbefen.core.Module.mine.RespDoctorInfo;
import cn.elbefen.core.View.common.FlowLayout;
import cn.elbefen.sysdk.R;
import cn.elbefen.uikit.utils.ImageHelper;

public class DoctorTitleBinding extends ViewDataBinding {
    /**
     * There are no included sub-layouts. sViewsWithIds places the flow layout, which is found by
     * id rather than by a binding tag, at slot 5 of the bindings array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FlowLayout flMineTitleTag;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView nameView;
    @NonNull
    private final TextView designationView;
    @NonNull
    private final TextView orgNameView;
    @NonNull
    private final ImageView photoView;
    @Nullable
    private RespDoctorInfo respDoctorInfo;
    /**
     * Every bit is set at first, so nothing is skipped before the constructor's invalidateAll
     * replaces the value with 32.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_mine_title_tag, 5);
    }

    public DoctorTitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed slots; slot 0 holds the RespDoctorInfo registered in
        // setMRespDoctorInfo.
        super(bindingComponent, root, 1);
        // Slots 0 to 4 hold the tagged root and the bound views, and slot 5 holds the flow layout
        // mapped by id.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.flMineTitleTag = (FlowLayout) bindings[5];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView = (TextView) bindings[1];
        this.nameView.setTag(null);
        this.designationView = (TextView) bindings[2];
        this.designationView.setTag(null);
        this.orgNameView = (TextView) bindings[3];
        this.orgNameView.setTag(null);
        this.photoView = (ImageView) bindings[4];
        this.photoView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 32 matches no single-property bit but falls inside all four masks in
            // executeBindings, so the next pass rewrites every view.
            this.mDirtyFlags = 32L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case BR.mRespDoctorInfo:
                this.setMRespDoctorInfo((RespDoctorInfo) variable);
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    public void setMRespDoctorInfo(@Nullable RespDoctorInfo respDoctorInfo) {
        // Moves the listener in slot 0 from the previous object to this one, so its later property
        // changes reach onFieldChange with local id 0.
        this.updateRegistration(0, respDoctorInfo);
        this.respDoctorInfo = respDoctorInfo;
        synchronized (this) {
            // Bit 1 is part of every mask, so a new object, or null, refreshes all four views.
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.mRespDoctorInfo);
        super.requestRebind();
    }

    @Nullable
    public RespDoctorInfo getMRespDoctorInfo() {
        return this.respDoctorInfo;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeRespDoctorInfo((RespDoctorInfo) object, fieldId);
            default:
                return false;
        }
    }

    // Maps property ids to dirty bits: 2 = name, 4 = designation, 8 = org name, 16 = photo.
    private boolean onChangeRespDoctorInfo(RespDoctorInfo RespDoctorInfo, int fieldId) {
        // _all means any property may have changed, so it sets the same bit as replacing the
        // object.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else if (fieldId == BR.name) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else if (fieldId == BR.doctorDesignation) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }

            return true;
        } else if (fieldId == BR.orgName) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }

            return true;
        } else if (fieldId == BR.photo) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }

            return true;
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Reading and clearing the flags in one locked step means a change made while the
            // views are being written sets fresh bits for the next pass and is not lost.
            this.mDirtyFlags = 0L;
        }

        String name = null;
        String designation = null;
        String photo = null;
        String orgName = null;
        RespDoctorInfo info = this.respDoctorInfo;
        // Each view mask is bit 32 plus bit 1 plus one property bit. A name change alone gives
        // flags 2: 2 & 35 is nonzero, while 2 & 37, 2 & 41 and 2 & 49 are all zero, so only the
        // name view is written.
        if ((dirtyFlags & 63L) != 0L) {
            // With a null object the values stay null, but the views are still written, which
            // clears them.
            if ((dirtyFlags & 35L) != 0L && info != null) {
                name = info.getName();
            }

            if ((dirtyFlags & 37L) != 0L && info != null) {
                designation = info.getDoctorDesignation();
            }

            if ((dirtyFlags & 49L) != 0L && info != null) {
                photo = info.getPhoto();
            }

            if ((dirtyFlags & 41L) != 0L && info != null) {
                orgName = info.getOrgName();
            }
        }

        if ((35L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.nameView, name);
        }

        if ((37L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.designationView, designation);
        }

        if ((41L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.orgNameView, orgName);
        }

        if ((49L & dirtyFlags) != 0L) {
            // This runs even when photo is null, so ImageHelper decides how a missing image is
            // shown.
            ImageHelper.loadTitleImage(this.photoView, photo);
        }

    }

    @NonNull
    public static DoctorTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DoctorTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (DoctorTitleBinding) DataBindingUtil.inflate(inflater, R.layout.layout_myinvatation_title, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DoctorTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DoctorTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_myinvatation_title, null, false), bindingComponent);
    }

    @NonNull
    public static DoctorTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DoctorTitleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. A view from another layout, or one with no tag,
        // fails here with a RuntimeException that quotes the tag it found.
        if (!"layout/layout_myinvatation_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new DoctorTitleBinding(bindingComponent, view);
        }
    }
}

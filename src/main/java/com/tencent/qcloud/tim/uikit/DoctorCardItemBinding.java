/*
 * The constructor maps the six tagged views once and queues a full bind. setMRespDoctorInfo swaps
 * the info object and starts listening to it, so that each property change it reports sets one
 * dirty bit through onFieldChange. executeBindings takes and clears the bits under the lock and
 * writes only the views whose bits are set, so a change to the name alone updates only the name
 * text. The flag field is shared between the calling thread and the binding pass, which is why
 * each later read and write of it holds the lock.
 */
package com.tencent.qcloud.tim.uikit;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elbefen.core.BR;
import cn.elbefen.declare.view.FlowLayout;
import cn.elbefen.uikit.utils.ImageHelper;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.RespDoctorInfo;

/**
 * Binds chat_item_doctor_card_layout, the doctor card inside a chat message: photo, name,
 * designation and description from one RespDoctorInfo. The tag flow layout is exposed without any
 * binding; the card view fills it itself.
 */
public class DoctorCardItemBinding extends ViewDataBinding {
    /**
     * The layout includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the array that mapBindings fills.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FlowLayout flMineTitleTag;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView photoView;
    @NonNull
    private final TextView nameView;
    @NonNull
    private final TextView designationView;
    @NonNull
    private final TextView descView;
    /**
     * The object the four bound views read from; when it is null, a bind pass clears those views.
     */
    @Nullable
    private RespDoctorInfo respDoctorInfo;
    /**
     * Dirty bits: 1 = whole info object, 2 = name, 4 = designation, 8 = photo, 16 = description,
     * 32 = full rebind.
     */
    private long mDirtyFlags = -1L;

    static {
        // Only the flow layout is looked up by id; the root and the four bound views are found
        // through their layout tags.
        sViewsWithIds = new SparseIntArray();
        // Slot 5 follows the bound views' slots 0 to 4.
        sViewsWithIds.put(R.id.fl_mine_title_tag, 5);
    }

    public DoctorCardItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observed objects; only respDoctorInfo is observed, under local id
        // 0.
        super(bindingComponent, root, 1);
        // The 6 is the slot count: the root, the four bound views and the flow layout.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.flMineTitleTag = (FlowLayout) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the view, so the view's tag is free for
        // other uses.
        this.rootLayout.setTag(null);
        this.photoView = (ImageView) bindings[1];
        this.photoView.setTag(null);
        this.nameView = (TextView) bindings[2];
        this.nameView.setTag(null);
        this.designationView = (TextView) bindings[3];
        this.designationView.setTag(null);
        this.descView = (TextView) bindings[4];
        this.descView.setTag(null);
        // Tags the root with this binding, so the binding can later be found again from the view.
        this.setRootTag(root);
        // Queues the first full bind; until then hasPendingBindings reports true.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 32 alone sets every mask in executeBindings, so each view is rewritten.
            this.mDirtyFlags = 32L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Returns false for any id other than mRespDoctorInfo, which tells the caller that the layout
     * has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.mRespDoctorInfo == variableId) {
            this.setMRespDoctorInfo((RespDoctorInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMRespDoctorInfo(@Nullable RespDoctorInfo respDoctorInfo) {
        // Moves the property listener from the old object to the new one, so the setters that
        // ChatItemDoctorCardLayout.setResp calls reach onChangeRespDoctorInfo.
        this.updateRegistration(0, respDoctorInfo);
        this.respDoctorInfo = respDoctorInfo;
        synchronized (this) {
            // Bit 1 makes all four views refresh, because the object they read from has changed.
            this.mDirtyFlags |= 1L;
        }
        // Informs observers of the binding itself, as opposed to the views.
        this.notifyPropertyChanged(BR.mRespDoctorInfo);
        // Schedules the pass; the dirty bits say what it writes.
        super.requestRebind();
    }

    @Nullable
    public RespDoctorInfo getMRespDoctorInfo() {
        return this.respDoctorInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the registration made by updateRegistration(0, ...) in the setter.
        switch (localFieldId) {
            case 0:
                return this.onChangeRespDoctorInfo((RespDoctorInfo) object, fieldId);
            default:
                return false;
        }
    }

    // Maps property ids to dirty bits: name 2, designation 4, photo 8, description 16.
    private boolean onChangeRespDoctorInfo(RespDoctorInfo info, int fieldId) {
        long bit;
        // A change of all properties counts as a whole-object change, which refreshes all four
        // views.
        if (fieldId == BR._all) {
            bit = 1L;
        } else if (fieldId == BR.name) {
            bit = 2L;
        } else if (fieldId == BR.doctorDesignation) {
            bit = 4L;
        } else if (fieldId == BR.photo) {
            bit = 8L;
        } else if (fieldId == BR.doctorDesc) {
            bit = 16L;
        } else {
            // Properties the card does not show neither set a bit nor ask for a rebind.
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= bit;
        }
        // True tells the framework to schedule a binding pass.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Read and clear under the lock, so changes arriving mid-pass schedule a new pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String name = null;
        String designation = null;
        String photo = null;
        String desc = null;
        // Reads the object once, so the values and null check below agree even if the setter runs
        // meanwhile.
        RespDoctorInfo info = this.respDoctorInfo;
        // Each mask is bit 32 plus bit 1 plus the property bit, e.g. 35 = 32 + 2 + 1 for the name.
        if (info != null) {
            if ((dirtyFlags & 35L) != 0L) {
                name = info.getName();
            }
            if ((dirtyFlags & 37L) != 0L) {
                designation = info.getDoctorDesignation();
            }
            if ((dirtyFlags & 41L) != 0L) {
                photo = info.getPhoto();
            }
            if ((dirtyFlags & 49L) != 0L) {
                desc = info.getDoctorDesc();
            }
        }
        // This runs outside the null check, so when the info is null the view is set to null and
        // cleared.
        if ((dirtyFlags & 35L) != 0L) {
            TextViewBindingAdapter.setText(this.nameView, name);
        }
        if ((dirtyFlags & 37L) != 0L) {
            TextViewBindingAdapter.setText(this.designationView, designation);
        }
        if ((dirtyFlags & 41L) != 0L) {
            // The photo may be null here, just as the texts may be.
            ImageHelper.loadTitleImage(this.photoView, photo);
        }
        if ((dirtyFlags & 49L) != 0L) {
            TextViewBindingAdapter.setText(this.descView, desc);
        }
    }

    @NonNull
    public static DoctorCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DoctorCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout's root tag makes DataBindingUtil return this binding class.
        return (DoctorCardItemBinding) DataBindingUtil.inflate(inflater, R.layout.chat_item_doctor_card_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DoctorCardItemBinding bind(@NonNull View view) {
        // Uses the app-wide default binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DoctorCardItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from chat_item_doctor_card_layout carries this tag.
        if (!"layout/chat_item_doctor_card_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DoctorCardItemBinding(bindingComponent, view);
    }
}

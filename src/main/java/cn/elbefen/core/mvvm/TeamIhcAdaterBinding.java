/*
 * Binds a TeamIhc to a layout with three views: the root RelativeLayout sends clicks to the
 * model's onClickMember, the ImageView receives the model's imageUrl through
 * AdapterHelper.loadTitleImage, and the TextView shows the model's name. setMTeamIhc, or a change
 * the model reports through observable slot 0, ORs a bit into mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears the bits and runs only the matching updates. Bit 0x1 means
 * a new model or all properties changed, 0x2 an imageUrl change, 0x4 a name change and 0x8 a full
 * invalidation. The static inflate and bind methods create instances through the constructor.
 */
package cn.elbefen.core.mvvm;

import cn.elbefen.core.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.elbefen.core.Module.message.TeamIhc;

public class TeamIhcAdaterBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    // variables
    @Nullable
    private TeamIhc mMTeamIhc;
    // listeners
    private OnClickListenerImpl mMTeamIhcOnClickMemberAndroidViewViewOnClickListener;

    // runtime fields
    private long mDirtyFlags = -1L;
    // end runtime fields

    public TeamIhcAdaterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, slot 0, which setMTeamIhc fills with the model.
        super(bindingComponent, root, 1);
        // Three indexed views: the root at 0, the image at 1 and the text at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can find it again.
        setRootTag(root);
        // Schedules the first pass; with no model set, loadTitleImage receives a null url, the
        // text is cleared and no click handler is set.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of every mask (0x9, 0xb, 0xd), so all three updates run.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including the initial -1L, means a pass is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any other variable id, so the caller knows the value was not taken.
        boolean variableSet = true;
        // 77 is the binding variable id of the team member
        if (BR.mTeamIhc == variableId) {
            setMTeamIhc((TeamIhc) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMTeamIhc(@Nullable TeamIhc MTeamIhc) {
        // Moves the change listener in slot 0 to the new model; null only unregisters the old one.
        updateRegistration(0, MTeamIhc);
        this.mMTeamIhc = MTeamIhc;
        synchronized(this) {
            // 0x1 is in every mask, so replacing the model refreshes the image, the name and the
            // listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mTeamIhc);
        super.requestRebind();
    }
    @Nullable
    public TeamIhc getMTeamIhc() {
        return mMTeamIhc;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered; any other slot is reported as unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangeMTeamIhc((TeamIhc) object, fieldId);
        }
        return false;
    }
    // marks the bindings that depend on the changed model property as dirty
    private boolean onChangeMTeamIhc(TeamIhc MTeamIhc, int fieldId) {
        // A change of all properties is handled like a new model.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.imageUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.name) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Properties this layout does not read return false and cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under one lock keeps changes that arrive during the pass
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mTeamIhcImageUrl = null;
        cn.elbefen.core.Module.message.TeamIhc mTeamIhc = mMTeamIhc;
        android.view.View.OnClickListener mTeamIhcOnClickMemberAndroidViewViewOnClickListener = null;
        java.lang.String mTeamIhcName = null;

        // 0xf covers every input bit; with none set, no getter of the model is called.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xb is 0x8 | 0x2 | 0x1: a full invalidation, an imageUrl change or a new model.
            if (((dirtyFlags & 0xbL) != 0)) {

                    if (mTeamIhc != null) {
                        // read mTeamIhc.imageUrl
                        mTeamIhcImageUrl = mTeamIhc.getImageUrl();
                    }
            }
            // 0xd is 0x8 | 0x4 | 0x1: a full invalidation, a name change or a new model.
            if (((dirtyFlags & 0xdL) != 0)) {


                    if (mTeamIhc != null) {
                        // read mTeamIhc.name
                        mTeamIhcName = mTeamIhc.getName();
                    }
            }
            // 0x9 is 0x8 | 0x1: the listener depends only on which model is bound, so property
            // changes leave it in place.
            if (((dirtyFlags & 0x9L) != 0)) {

                    // A single listener is created lazily and reused, and setValue repoints it at
                    // the current model. With a null model the local stays null and the handler is
                    // cleared below.
                    if (mTeamIhc != null) {
                        // read mTeamIhc::onClickMember
                        mTeamIhcOnClickMemberAndroidViewViewOnClickListener = (((mMTeamIhcOnClickMemberAndroidViewViewOnClickListener == null) ? (mMTeamIhcOnClickMemberAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mMTeamIhcOnClickMemberAndroidViewViewOnClickListener).setValue(mTeamIhc));
                    }
            }
        }
        // Each view is written only when its own mask matches. For example, a name change alone
        // (0x4) updates only the text view.
        if ((dirtyFlags & 0x9L) != 0) {

            this.mboundView0.setOnClickListener(mTeamIhcOnClickMemberAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // The url is null when no model is bound, and it is still passed on.
            cn.elbefen.core.View.home.utils.AdapterHelper.loadTitleImage(this.mboundView1, mTeamIhcImageUrl);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // A null name clears the text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mTeamIhcName);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model that clicks are forwarded to; executeBindings sets it on each rebind.
         */
        private TeamIhc value;
        public OnClickListenerImpl setValue(TeamIhc value) {
            this.value = value;
            // Returns null for a null model, so setOnClickListener receives null instead of a
            // listener with nothing to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view on to the model's onClickMember.
            this.value.onClickMember(arg0); 
        }
    }
    @NonNull
    public static TeamIhcAdaterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent set through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TeamIhcAdaterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates adapter_team_ihc from cn.elbefen.sysdk.R through DataBindingUtil, attaches it
        // to root if asked, and casts the binding it returns.
        return (TeamIhcAdaterBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, cn.elbefen.sysdk.R.layout.adapter_team_ihc, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TeamIhcAdaterBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TeamIhcAdaterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds directly, so layout params a parent would supply are
        // not applied.
        return bind(inflater.inflate(cn.elbefen.sysdk.R.layout.adapter_team_ihc, null, false), bindingComponent);
    }
    @NonNull
    public static TeamIhcAdaterBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TeamIhcAdaterBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other view throws a RuntimeException
        // that includes its tag.
        if (!"layout/adapter_team_ihc_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TeamIhcAdaterBinding(bindingComponent, view);
    }
}

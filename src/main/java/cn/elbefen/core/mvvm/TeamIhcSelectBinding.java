/*
 * Binds a TeamSelectModel and an AdaterIhcMemberSelect adapter to a layout made of a LinearLayout
 * holding a ListView. The model is observed in slot 0, and setting it or a change to its
 * memberSelectModelLList marks the binding dirty. The adapter is only stored and flagged when set,
 * with no observation. executeBindings gives the ListView its adapter when needed, then passes the
 * current list and adapter to AdapterHelper.setAdaterList.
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
import android.widget.ListView;

import cn.elbefen.core.Adapter.message.AdaterIhcMemberSelect;
import cn.elbefen.core.View.message.viewmodel.TeamSelectModel;

public class TeamIhcSelectBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    private
    @Nullable
    TeamSelectModel mMTeamSelectModel;
    private
    @Nullable
    AdaterIhcMemberSelect mMAdaterIhcMemberSelect;
    /**
     * Bits are 0x1 model replaced or all properties, 0x2 adapter set, 0x4 memberSelectModelLList
     * changed and 0x8 invalidateAll. The value starts with every bit set until the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;
    // views
    private final
    @NonNull
    LinearLayout mboundView0;
    private final
    @NonNull
    ListView mboundView1;

    public TeamIhcSelectBinding(DataBindingComponent bindingComponent, View root) {
        // Only the TeamSelectModel is observed; changes inside the adapter never trigger a rebind
        // here.
        super(bindingComponent, root, 1);

        // Two tagged views map to bindings[0] (the root) and bindings[1] (the list).
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ListView) bindings[1];
        this.mboundView1.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x8 falls inside both masks used in executeBindings (0xf and 0xa), so both the
            // adapter and the list are reapplied.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Two variable ids are accepted; any other id returns false.
        if (BR.mTeamSelectModel == variableId) {
            setMTeamSelectModel((TeamSelectModel) variable);
        } else if (BR.mAdaterIhcMemberSelect == variableId) {
            setMAdaterIhcMemberSelect((AdaterIhcMemberSelect) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMTeamSelectModel(@Nullable TeamSelectModel MTeamSelectModel) {
        // Moves the property listener to the new model so list changes reach
        // onChangeMTeamSelectModel.
        updateRegistration(0, MTeamSelectModel);
        this.mMTeamSelectModel = MTeamSelectModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mTeamSelectModel);
        super.requestRebind();
    }

    public
    @Nullable
    TeamSelectModel getMTeamSelectModel() {
        return mMTeamSelectModel;
    }

    /**
     * Not registered for changes: only reassigning the adapter sets bit 0x2.
     */
    public void setMAdaterIhcMemberSelect(@Nullable AdaterIhcMemberSelect MAdaterIhcMemberSelect) {
        this.mMAdaterIhcMemberSelect = MAdaterIhcMemberSelect;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.mAdaterIhcMemberSelect);
        super.requestRebind();
    }

    public
    @Nullable
    AdaterIhcMemberSelect getMAdaterIhcMemberSelect() {
        return mMAdaterIhcMemberSelect;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMTeamSelectModel((TeamSelectModel) object, fieldId);
        }
        return false;
    }

    /**
     * BR._all counts as replacing the model; a change to memberSelectModelLList sets 0x4; any
     * other property returns false with no rebind.
     */
    private boolean onChangeMTeamSelectModel(TeamSelectModel MTeamSelectModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.memberSelectModelLList) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under the lock, so notifications during binding schedule
        // another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TeamSelectModel mTeamSelectModel = mMTeamSelectModel;
        java.util.List<cn.elbefen.core.Module.Adapter.MemberSelectModel> mTeamSelectModelMemberSelectModelLList = null;
        cn.elbefen.core.Adapter.message.AdaterIhcMemberSelect mAdaterIhcMemberSelect = mMAdaterIhcMemberSelect;

        // Any dirty bit re-reads the list, even a change of adapter alone (0x2), because
        // setAdaterList below needs both values. A null model leaves the list null.
        if ((dirtyFlags & 0xfL) != 0) {


            if (mTeamSelectModel != null) {
                // read mTeamSelectModel.memberSelectModelLList
                mTeamSelectModelMemberSelectModelLList = mTeamSelectModel.getMemberSelectModelLList();
            }
        }
        // 0xa means the adapter was set or everything was invalidated. For example, a list-only
        // change (0x4) gives 0x4 & 0xa = 0, so the current adapter stays attached.
        if ((dirtyFlags & 0xaL) != 0) {

            // The adapter is attached before setAdaterList runs, so the ListView already holds the
            // adapter passed to that helper in the same pass.
            this.mboundView1.setAdapter(mAdaterIhcMemberSelect);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            cn.elbefen.core.View.home.utils.AdapterHelper.setAdaterList(this.mboundView1, mTeamSelectModelMemberSelectModelLList, mAdaterIhcMemberSelect);
        }
    }

    public static TeamIhcSelectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes a parent to DataBindingUtil, which inflates the layout and creates this binding in
     * one step.
     */
    public static TeamIhcSelectBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<TeamIhcSelectBinding>inflate(inflater, cn.elbefen.sysdk.R.layout.layout_member_select, root, attachToRoot, bindingComponent);
    }

    public static TeamIhcSelectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent and then goes through bind, so the tag check still applies.
     */
    public static TeamIhcSelectBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.elbefen.sysdk.R.layout.layout_member_select, null, false), bindingComponent);
    }

    public static TeamIhcSelectBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static TeamIhcSelectBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; anything else throws.
        if (!"layout/layout_member_select_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TeamIhcSelectBinding(bindingComponent, view);
    }
}

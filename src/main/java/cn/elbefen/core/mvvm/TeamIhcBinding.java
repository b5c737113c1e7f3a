/*
 * Binds the layout_ihc_team layout to a TeamIhcViewModel and an AdapterTeamIhc. Setters and
 * view-model change callbacks set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits and pushes only the affected values into the views: the isLeader
 * value sets the leader row's visibility, nickName fills the text view, the teamIhc list and the
 * adapter feed the grid, and two reusable click listeners forward taps on the leader and name rows
 * to the view model. Instances come from the static inflate and bind methods, and every access to
 * mDirtyFlags synchronizes on the binding.
 */
package cn.elbefen.core.mvvm;

import cn.elbefen.core.BR;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cn.elbefen.core.View.message.viewmodel.TeamIhcViewModel;
import cn.elbefen.sysdk.R;

public class TeamIhcBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array, for a view that is found by id rather than
     * by a binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slot 5 matches the length of 6 passed to mapBindings and the rlComplaint cast in the
        // constructor.
        sViewsWithIds.put(R.id.rl_complaint, 5);
    }

    /**
     * Both listener fields are created lazily in executeBindings and then reused, so each rebind
     * only retargets them at the current view model.
     */
    private OnClickListenerImpl1 mTeamIhcViewModelOnTeamLeaderMakeOverClickListener;
    private OnClickListenerImpl mTeamIhcViewModelSetNameClickListener;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @Nullable
    private cn.elbefen.core.Adapter.message.AdapterTeamIhc mAdapterTeamIhc;
    @Nullable
    private cn.elbefen.core.View.message.viewmodel.TeamIhcViewModel mTeamIhcViewModel;
    @NonNull
    private final android.widget.RelativeLayout leaderLayout;
    @NonNull
    private final android.widget.GridView teamGrid;
    @NonNull
    private final android.widget.RelativeLayout setNameLayout;
    @NonNull
    private final android.widget.TextView nickNameText;
    /**
     * Only exposed for callers; no binding expression writes to it.
     */
    @NonNull
    public final android.widget.RelativeLayout rlComplaint;
    // Dirty flag value
    private long mDirtyFlags = -1;

    /**
     * The 1 passed to super is the number of observable slots, which is slot 0 for the view model.
     * Slots 0 to 4 hold the tagged views, whose tags are cleared once mapped. Slot 5 is looked up
     * by id, so its tag is left alone.
     */
    public TeamIhcBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.leaderLayout = (android.widget.RelativeLayout) bindings[1];
        this.leaderLayout.setTag(null);
        this.teamGrid = (android.widget.GridView) bindings[2];
        this.teamGrid.setTag(null);
        this.setNameLayout = (android.widget.RelativeLayout) bindings[3];
        this.setNameLayout.setTag(null);
        this.nickNameText = (android.widget.TextView) bindings[4];
        this.nickNameText.setTag(null);
        this.rlComplaint = (android.widget.RelativeLayout) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bits in mDirtyFlags are 0x1 view model reference, 0x2 adapter, 0x4 isLeader, 0x8 teamIhc,
     * 0x10 nickName, and 0x20 everything. Setting only 0x20 is enough, because every mask in
     * executeBindings includes it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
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

    /**
     * Returns false for an unknown id, so the caller can tell that this layout has no such
     * variable. A value of the wrong type for a known id fails with ClassCastException at the
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.mAdapterTeamIhc == variableId) {
            setMAdapterTeamIhc((cn.elbefen.core.Adapter.message.AdapterTeamIhc) variable);
        } else if (BR.mTeamIhcViewModel == variableId) {
            setMTeamIhcViewModel((cn.elbefen.core.View.message.viewmodel.TeamIhcViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Marks bit 0x2, which drives only the grid's setAdapter and AdapterHelper calls. No observer
     * is registered, since the adapter is a plain variable.
     */
    public void setMAdapterTeamIhc(@Nullable cn.elbefen.core.Adapter.message.AdapterTeamIhc adapterTeamIhc) {
        this.mAdapterTeamIhc = adapterTeamIhc;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.mAdapterTeamIhc);
        super.requestRebind();
    }

    @Nullable
    public cn.elbefen.core.Adapter.message.AdapterTeamIhc getMAdapterTeamIhc() {
        return mAdapterTeamIhc;
    }

    /**
     * updateRegistration comes first so that property changes on the new view model reach
     * onFieldChange through slot 0 and the old one stops reporting. Bit 0x1 then refreshes every
     * view-model-driven view.
     */
    public void setMTeamIhcViewModel(@Nullable cn.elbefen.core.View.message.viewmodel.TeamIhcViewModel teamIhcViewModel) {
        updateRegistration(0, teamIhcViewModel);
        this.mTeamIhcViewModel = teamIhcViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mTeamIhcViewModel);
        super.requestRebind();
    }

    @Nullable
    public cn.elbefen.core.View.message.viewmodel.TeamIhcViewModel getMTeamIhcViewModel() {
        return mTeamIhcViewModel;
    }

    /**
     * Only slot 0 is registered, so any other slot is ignored. Returning true asks the base class
     * to schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTeamIhcViewModel((cn.elbefen.core.View.message.viewmodel.TeamIhcViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Turns a property id into its dirty bit. BR._all means every property may have changed, so it
     * marks the whole view model (0x1), as replacing it would. An unlisted property returns false
     * and triggers no rebind.
     */
    private boolean onChangeTeamIhcViewModel(cn.elbefen.core.View.message.viewmodel.TeamIhcViewModel TeamIhcViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.isLeader) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BR.teamIhc) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == BR.nickName) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so changes made during this pass set
        // fresh bits and cause another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String teamIhcViewModelNickName = null;
        int teamIhcViewModelIsLeaderInt1 = 0;
        cn.elbefen.core.Adapter.message.AdapterTeamIhc adapterTeamIhc = mAdapterTeamIhc;
        boolean teamIhcViewModelIsLeaderInt1Flag = false;
        java.util.List<cn.elbefen.core.Module.message.TeamIhc> teamIhcViewModelTeamIhc = null;
        cn.elbefen.core.View.message.viewmodel.TeamIhcViewModel teamIhcViewModel = mTeamIhcViewModel;
        android.view.View.OnClickListener teamIhcViewModelSetNameClickListenerAndroidViewViewOnClickListenerNull = null;
        int teamIhcViewModelIsLeaderInt1LeaderLayoutAndroidViewVisibleLeaderLayoutAndroidViewGONE = 0;
        android.view.View.OnClickListener teamIhcViewModelOnTeamLeaderMakeOverClickListenerAndroid = null;

        if ((dirtyFlags & 0x3fL) != 0) {

                // 0x31 is all, view model, or nickName. A null view model leaves the text null,
                // which clears the text view.
                if ((dirtyFlags & 0x31L) != 0) {
                    if (teamIhcViewModel != null) {
                        // read teamIhcViewModel.nickName
                        teamIhcViewModelNickName = teamIhcViewModel.getNickName();
                    }
                }

                // 0x2b also includes the adapter bit, because the helper call that uses this list
                // needs both the list and the adapter.
                if ((dirtyFlags & 0x2bL) != 0) {
                    if (teamIhcViewModel != null) {
                        // read teamIhcViewModel.teamIhc
                        teamIhcViewModelTeamIhc = teamIhcViewModel.getTeamIhc();
                    }
                }

                // Listeners depend only on the view model reference (0x21), not on its properties.
                // With a null view model both locals stay null, and the click handlers are removed
                // later.
                if ((dirtyFlags & 0x21L) != 0) {

                        if (teamIhcViewModel != null) {
                            // read teamIhcViewModel::setName
                            teamIhcViewModelSetNameClickListenerAndroidViewViewOnClickListenerNull = (((mTeamIhcViewModelSetNameClickListener == null) ? (mTeamIhcViewModelSetNameClickListener = new OnClickListenerImpl()) : mTeamIhcViewModelSetNameClickListener).setValue(teamIhcViewModel));
                        }

                        if (teamIhcViewModel != null) {
                            // read teamIhcViewModel::onTeamLeaderMakeOver
                            teamIhcViewModelOnTeamLeaderMakeOverClickListenerAndroid = (((mTeamIhcViewModelOnTeamLeaderMakeOverClickListener == null) ? (mTeamIhcViewModelOnTeamLeaderMakeOverClickListener = new OnClickListenerImpl1()) : mTeamIhcViewModelOnTeamLeaderMakeOverClickListener).setValue(teamIhcViewModel));
                        }
                }

                // 0x25 covers isLeader. For example, getIsLeader() returning 1 gives VISIBLE and
                // any other value gives GONE. A null view model keeps the default 0, so the leader
                // row is hidden.
                if ((dirtyFlags & 0x25L) != 0) {
                    if (teamIhcViewModel != null) {
                        // read teamIhcViewModel.isLeader()
                        teamIhcViewModelIsLeaderInt1 = teamIhcViewModel.getIsLeader();
                    }

                    // read teamIhcViewModel.isLeader() == 1
                    teamIhcViewModelIsLeaderInt1Flag = (teamIhcViewModelIsLeaderInt1) == (1);
                    if ((dirtyFlags & 0x25L) != 0) {
                        if (teamIhcViewModelIsLeaderInt1Flag) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
                    // read teamIhcViewModel.isLeader() == 1 ? View.VISIBLE : View.GONE
                    teamIhcViewModelIsLeaderInt1LeaderLayoutAndroidViewVisibleLeaderLayoutAndroidViewGONE = ((teamIhcViewModelIsLeaderInt1) == (1)) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                }
        }
        // View updates are grouped by the same masks as the reads above. Each view is touched only
        // when one of its inputs changed.
        if ((dirtyFlags & 0x25L) != 0) {
            this.leaderLayout.setVisibility(teamIhcViewModelIsLeaderInt1LeaderLayoutAndroidViewVisibleLeaderLayoutAndroidViewGONE);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            this.leaderLayout.setOnClickListener(teamIhcViewModelOnTeamLeaderMakeOverClickListenerAndroid);
            this.setNameLayout.setOnClickListener(teamIhcViewModelSetNameClickListenerAndroidViewViewOnClickListenerNull);
        }
        // 0x22 is all or adapter. A null adapter is passed through unchanged.
        if ((dirtyFlags & 0x22L) != 0) {
            this.teamGrid.setAdapter(adapterTeamIhc);
        }
        // Runs after setAdapter in the same pass, with both the current list and the current
        // adapter, whichever of them changed.
        if ((dirtyFlags & 0x2bL) != 0) {
            cn.elbefen.core.View.home.utils.AdapterHelper.setAdater(this.teamGrid, (teamIhcViewModelTeamIhc), (adapterTeamIhc));
        }
        if ((dirtyFlags & 0x31L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickNameText, teamIhcViewModelNickName);
        }
    }

    /**
     * Uses DataBindingUtil, so the created binding is tied to the inflated root view.
     */
    @NonNull
    public static TeamIhcBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TeamIhcBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<TeamIhcBinding>inflate(inflater, cn.elbefen.sysdk.R.layout.layout_ihc_team, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TeamIhcBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and then goes through bind, so the tag check below applies.
     */
    @NonNull
    public static TeamIhcBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.elbefen.sysdk.R.layout.layout_ihc_team, null, false), bindingComponent);
    }

    @NonNull
    public static TeamIhcBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Rejects a view whose tag does not name this layout's root, so a binding is never built over
     * a different view tree, which would make the casts in the constructor fail.
     */
    @NonNull
    public static TeamIhcBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/layout_ihc_team_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TeamIhcBinding(bindingComponent, view);
    }

    /**
     * Forwards leader-row clicks to onTeamLeaderMakeOver on the stored view model.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private TeamIhcViewModel value;

        /**
         * Returns null for a null view model, so a caller that sets the result as a listener
         * clears it instead of installing one that has no target.
         */
        public OnClickListenerImpl1 setValue(TeamIhcViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        /**
         * Assumes setValue received a non-null view model. executeBindings calls setValue only
         * with a non-null one.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onTeamLeaderMakeOver(arg0);
        }
    }

    /**
     * Forwards name-row clicks to setName on the stored view model, with the same null rule in
     * setValue as the leader listener.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private TeamIhcViewModel value;

        public OnClickListenerImpl setValue(TeamIhcViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.setName(arg0);
        }
    }

}

/*
 * Binds a message list screen to a MessageViewModel and an AdaterMessageList, giving the ListView
 * its adapter and passing the model's message list to AdapterHelper. Only the view model is
 * observed, in slot 0; the adapter is a plain variable. Setters and property changes set bits in
 * mDirtyFlags: 1 for a new model or an all-fields change, 2 for a new adapter, 4 for
 * messageListModelList and 8 for a full refresh. executeBindings clears those bits and applies the
 * affected updates. The static inflate and bind helpers build instances and reject views without
 * this layout's tag.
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

import cn.elbefen.core.Adapter.message.AdaterMessageList;
import cn.elbefen.core.Module.Adapter.MessageListModel;
import cn.elbefen.core.View.home.utils.AdapterHelper;
import cn.elbefen.core.View.message.viewmodel.MessageViewModel;
import cn.elbefen.sysdk.R;
import cn.elbefen.uikit.loadstatus.LoadStatusView;

import java.util.List;

public class MessageLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LoadStatusView loadStatusView;
    @NonNull
    public final ListView lvImMessageList;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private AdaterMessageList mMAdaterMessageList;
    @Nullable
    private MessageViewModel mMTeamSelectModel;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps the load status view, which has no bound expression, to slot 2 so mapBindings finds
        // it by id.
        sViewsWithIds.put(R.id.load_status_view,2);
    }

    public MessageLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, used for the view model; the adapter is never registered, so
        // changes inside it do not trigger a rebind.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // The load status view is looked up by id and keeps its tag, unlike the two views below
        // that carry expressions.
        this.loadStatusView = (LoadStatusView) bindings[2];
        this.lvImMessageList = (ListView) bindings[1];
        this.lvImMessageList.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the -1 with bit 8 and schedules the first bind, so the adapter and the list are
        // both applied.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean z;
            if (this.mDirtyFlags != 0) {
                z = true;
            } else {
                z = false;
            }
            return z;
        }
    }

    /**
     * Returns false for any other variable id, letting the caller know this layout has no such
     * variable.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.mTeamSelectModel == variableId) {
            setMTeamSelectModel((MessageViewModel) variable);
        } else if (BR.mAdaterMessageList == variableId) {
            setMAdaterMessageList((AdaterMessageList) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMTeamSelectModel(@Nullable MessageViewModel MTeamSelectModel) {
        // Registering the model in slot 0 routes its property changes to onChangeMTeamSelectModel.
        updateRegistration(0, MTeamSelectModel);
        this.mMTeamSelectModel = MTeamSelectModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.mTeamSelectModel);
        super.requestRebind();
    }

    @Nullable
    public MessageViewModel getMTeamSelectModel() {
        return this.mMTeamSelectModel;
    }

    /**
     * Sets bit 2 only, without registering, because the adapter is not observed.
     */
    public void setMAdaterMessageList(@Nullable AdaterMessageList MAdaterMessageList) {
        this.mMAdaterMessageList = MAdaterMessageList;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.mAdaterMessageList);
        super.requestRebind();
    }

    @Nullable
    public AdaterMessageList getMAdaterMessageList() {
        return this.mMAdaterMessageList;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMTeamSelectModel((MessageViewModel) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Any change sets bit 1 and a messageListModelList change sets bit 4; other properties return
     * false and request no rebind.
     */
    private boolean onChangeMTeamSelectModel(MessageViewModel MTeamSelectModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId != BR.messageListModelList) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Flags are taken and cleared under the lock, so bits set during the bind wait for the
            // next pass.
            this.mDirtyFlags = 0;
        }
        List<MessageListModel> messageListModelList = null;
        MessageViewModel mTeamSelectModel = this.mMTeamSelectModel;
        AdaterMessageList mAdaterMessageList = this.mMAdaterMessageList;
        // Mask 15 covers every bit, so any change re-reads the list; with no model the list passed
        // on is null.
        if ((dirtyFlags & 15) != 0 && mTeamSelectModel != null) {
            messageListModelList = mTeamSelectModel.getMessageListModelList();
        }
        // Mask 10 (bits 2, 8) sets the adapter only on a new adapter or a full refresh; for
        // example, a list change alone (bit 4) skips this step.
        if ((10 & dirtyFlags) != 0) {
            this.lvImMessageList.setAdapter(mAdaterMessageList);
        }
        if ((dirtyFlags & 15) != 0) {
            // Runs after setAdapter in the same pass, so a new adapter and the current list are
            // handed over together.
            AdapterHelper.setAdaterList(this.lvImMessageList, messageListModelList, mAdaterMessageList);
        }
    }

    @NonNull
    public static MessageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MessageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (MessageLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.layout_message_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MessageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_message_list, null, false), bindingComponent);
    }

    @NonNull
    public static MessageLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MessageLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries this tag; any other view gets a
        // RuntimeException.
        if ("layout/layout_message_list_0".equals(view.getTag())) {
            return new MessageLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

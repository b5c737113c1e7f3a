/*
 * Binds a DoctorCardViewModel and an AdapterDoctorCard to the doctor card layout. The view model's
 * message field supplies the EditText text, the EditText's text changes are forwarded to the view
 * model's onTextPhoneChanged, and the adapter is set on the ListView. Setters and observable
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock and pushes only the affected values to the views. Bit 0x1 marks
 * the view model, 0x2 its message field, 0x4 the adapter and 0x8 a full refresh.
 */
package cn.elbefen.core.mvvm;

import cn.elbefen.core.BR;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.elbefen.core.Adapter.AdapterDoctorCard;
import cn.elbefen.core.Module.message.DoctorCardViewModel;
import cn.elbefen.sysdk.R;

public class LayoutDoctorCardBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final EditText mboundView1;
    @NonNull
    private final ListView mboundView2;
    // variables
    @Nullable
    private DoctorCardViewModel mMDoctorCardViewModel;
    @Nullable
    private AdapterDoctorCard mMAdapterDoctorCard;
    // local field id under which the view model is registered
    private static final int REBIND_MDOCTORCARDVIEWMODEL = 0;
    /**
     * Cached listener that is created lazily in executeBindings and reused on later rebinds, so
     * only the view model it points at changes.
     */
    private OnTextChangedImpl mMDoctorCardViewModelOnTextPhoneChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    /**
     * Starts with every bit set so a binding counts as pending even before the constructor's
     * invalidateAll narrows the flags to 0x8.
     */
    private long mDirtyFlags = -1L;

    public LayoutDoctorCardBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the number of observable slots this binding can watch: slot 0 for the view model
        // and slot 1 for its message field.
        super(bindingComponent, root, 2);
        // Looks up the layout's 3 views by index: 0 is the root LinearLayout, 1 the EditText and 2
        // the ListView; there are no included layouts and no id-only views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the tags once the views are found keeps the binding tags out of the views at
        // runtime.
        this.mboundView0.setTag(null);
        this.mboundView1 = (EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ListView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, replacing any pending bits with 0x8; every mask tested in
            // executeBindings contains 0x8, so all three views are refreshed.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True for any set bit, including the 0x8 left by the constructor until the first
            // executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stays false for an unknown id, which tells the caller the variable does not belong to
        // this layout.
        boolean variableSet = true;
        if (BR.mDoctorCardViewModel == variableId) {
            setMDoctorCardViewModel((DoctorCardViewModel) variable);
        } else if (BR.mAdapterDoctorCard == variableId) {
            setMAdapterDoctorCard((AdapterDoctorCard) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMDoctorCardViewModel(@Nullable DoctorCardViewModel MDoctorCardViewModel) {
        // Registers the view model in slot 0 in place of any earlier one, so its change
        // notifications reach onFieldChange.
        updateRegistration(REBIND_MDOCTORCARDVIEWMODEL, MDoctorCardViewModel);
        this.mMDoctorCardViewModel = MDoctorCardViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mDoctorCardViewModel);
        super.requestRebind();
    }
    @Nullable
    public DoctorCardViewModel getMDoctorCardViewModel() {
        return mMDoctorCardViewModel;
    }
    /**
     * The adapter is not registered as an observable, unlike the view model, so the ListView is
     * only refreshed when this setter is called again.
     */
    public void setMAdapterDoctorCard(@Nullable AdapterDoctorCard MAdapterDoctorCard) {
        this.mMAdapterDoctorCard = MAdapterDoctorCard;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.mAdapterDoctorCard);
        super.requestRebind();
    }
    @Nullable
    public AdapterDoctorCard getMAdapterDoctorCard() {
        return mMAdapterDoctorCard;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is registered by setMDoctorCardViewModel and slot 1 by executeBindings when it
        // watches the message field.
        switch (localFieldId) {
            case REBIND_MDOCTORCARDVIEWMODEL: {
                return onChangeMDoctorCardViewModel((DoctorCardViewModel) object, fieldId);
            }
            case 1: {
                return onChangeMDoctorCardViewModelMessage((ObservableField<String>) object, fieldId);
            }
        }
        return false;
    }
    private boolean onChangeMDoctorCardViewModel(DoctorCardViewModel MDoctorCardViewModel, int fieldId) {
        // Only a whole-object change (BR._all) marks the view model dirty; a notification for a
        // single property returns false and schedules nothing.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeMDoctorCardViewModelMessage(ObservableField<String> MDoctorCardViewModelMessage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    // 0x2 falls inside mask 0xb but not 0x9, so a message change re-reads the text
                    // without replacing the text watcher.
                    mDirtyFlags |= 0x2L;
                }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under the lock means changes that arrive while binding
            // set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<String> mDoctorCardViewModelMessage = null;
        java.lang.String mDoctorCardViewModelMessageGet = null;
        TextViewBindingAdapter.OnTextChanged mDoctorCardViewModelOnTextPhoneChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        cn.elbefen.core.Module.message.DoctorCardViewModel mDoctorCardViewModel = mMDoctorCardViewModel;
        cn.elbefen.core.Adapter.AdapterDoctorCard mAdapterDoctorCard = mMAdapterDoctorCard;

        // 0xb is 0x1 | 0x2 | 0x8: the view model, its message field or a full refresh.
        if ((dirtyFlags & 0xbL) != 0) {

                if (mDoctorCardViewModel != null) {
                    // read mDoctorCardViewModel.message
                    mDoctorCardViewModelMessage = mDoctorCardViewModel.message;
                }
            // Re-registers slot 1 on each pass so observation follows whichever message field the
            // current view model holds. A null view model passes null here.
            updateRegistration(1, mDoctorCardViewModelMessage);


            // For example, with only the message dirty (0x2), 0x2 & 0x9 is 0, so the listener
            // stays null here; the matching setTextWatcher call at the same mask is skipped too.
            if ((dirtyFlags & 0x9L) != 0) {
                    if (mDoctorCardViewModel != null) {
                        // read mDoctorCardViewModel::onTextPhoneChanged
                        mDoctorCardViewModelOnTextPhoneChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((mMDoctorCardViewModelOnTextPhoneChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mMDoctorCardViewModelOnTextPhoneChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl()) : mMDoctorCardViewModelOnTextPhoneChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(mDoctorCardViewModel));
                    }
                }
                // A null view model or null message field leaves the text as null.
                if (mDoctorCardViewModelMessage != null) {
                    // read mDoctorCardViewModel.message.get()
                    mDoctorCardViewModelMessageGet = mDoctorCardViewModelMessage.get();
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mDoctorCardViewModelMessageGet);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // Installs only an on-text-changed callback and passes null for the other callbacks;
            // when the view model is null the callback itself is null.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, mDoctorCardViewModelOnTextPhoneChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (android.databinding.InverseBindingListener)null);
        }
        // 0xc is the adapter bit 0x4 or the full-refresh bit 0x8.
        if ((dirtyFlags & 0xcL) != 0) {

            this.mboundView2.setAdapter(mAdapterDoctorCard);
        }
    }
    // Listener Stub Implementations
    public static class OnTextChangedImpl implements android.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private DoctorCardViewModel value;
        public OnTextChangedImpl setValue(DoctorCardViewModel value) {
            this.value = value;
            // Returns null for a null view model, so no watcher is installed rather than one whose
            // callback would call a null target.
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            // Forwards to the view model captured at the last bind.
            value.onTextPhoneChanged(arg0, arg1, arg2, arg3);
        }
    }
    // Inflate
    @NonNull
    public static LayoutDoctorCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutDoctorCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Resolves the binding through DataBindingUtil for the layout resource, optionally
        // attaching the result to root.
        return (LayoutDoctorCardBinding)DataBindingUtil.inflate(inflater, R.layout.layout_doctor_card, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutDoctorCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutDoctorCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no parent layout params apply, and then checks and binds
        // the new root view.
        return bind(inflater.inflate(R.layout.layout_doctor_card, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutDoctorCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutDoctorCardBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root view tagged for this layout is accepted; a view from any other layout fails
        // here with its tag in the message.
        if (!"layout/layout_doctor_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutDoctorCardBinding(bindingComponent, view);
    }
}

/*
 * Connects the layout_complete_bind view tree to a RequeryBindCompleteViewModel and a
 * RequeryBindAccountBean. The bean's observable phoneNumber field fills phoneNumberText, and a
 * click on unBindText is forwarded to the view model's unBInd method. Setters and change callbacks
 * only OR bits into mDirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits under the lock and rewrites only the views whose bits are set. Bit 0x1 is the phoneNumber
 * field, 0x2 the bean, 0x4 the view model and 0x8 a full invalidation.
 */
package cn.elbefen.core.mvvm;

import cn.elbefen.core.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elbefen.core.mvvm.mine.RequeryBindAccountBean;
import cn.elbefen.core.mvvm.mine.RequeryBindCompleteViewModel;
import cn.elbefen.sysdk.R;

public class BindComlpeteBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView phoneNumberText;
    @NonNull
    private final TextView unBindText;
    // variables
    private RequeryBindCompleteViewModel mSignInViewModel;
    private RequeryBindAccountBean mUserBean;
    // listeners
    private OnClickListenerImpl mUnBindClickListener;
    // dirty flags: all bits set until the first rebind
    private long mDirtyFlags = -1L;

    public BindComlpeteBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 reserves two observable slots, matching the ids used by updateRegistration and
        // onFieldChange: slot 0 for userBean.phoneNumber and slot 1 for userBean itself.
        super(bindingComponent, root, 2);
        // mapBindings returns the three tagged views by index: 0 is the root LinearLayout, 1 the
        // phone text and 2 the unbind text.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.phoneNumberText = (TextView) bindings[1];
        this.phoneNumberText.setTag(null);
        this.unBindText = (TextView) bindings[2];
        this.unBindText.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings pass sets the text and listener
        // even if no variable is ever assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough because both view-update masks in executeBindings,
                // 0xb and 0xc, include bit 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one left by a change notification that has
            // not been handled yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.signInViewModel == variableId) {
            setSignInViewModel((RequeryBindCompleteViewModel) variable);
        }
        else if (BR.userBean == variableId) {
            setUserBean((RequeryBindAccountBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The view model is not registered for observation, so only replacing it raises bit 0x4. That
     * bit rebuilds the click listener and leaves the phone text untouched.
     */
    public void setSignInViewModel(@Nullable RequeryBindCompleteViewModel SignInViewModel) {
        this.mSignInViewModel = SignInViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.signInViewModel);
        super.requestRebind();
    }
    @Nullable
    public RequeryBindCompleteViewModel getSignInViewModel() {
        return mSignInViewModel;
    }

    public void setUserBean(@Nullable RequeryBindAccountBean UserBean) {
        // Registering first moves slot 1's observer from the old bean to the new one, or drops it
        // on null. Later _all notifications from the current bean then reach onChangeUserBean.
        updateRegistration(1, UserBean);
        this.mUserBean = UserBean;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.userBean);
        super.requestRebind();
    }
    @Nullable
    public RequeryBindAccountBean getUserBean() {
        return mUserBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Returning true tells the base
        // class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeUserBeanPhoneNumber((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeUserBean((RequeryBindAccountBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserBeanPhoneNumber(ObservableField<String> UserBeanPhoneNumber, int fieldId) {
        // Only whole-object notifications (BR._all) mark the phone text dirty; any other property
        // id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserBean(RequeryBindAccountBean UserBean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under one lock means a change that arrives during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userBeanPhoneNumberGet = null;
        cn.elbefen.core.mvvm.mine.RequeryBindCompleteViewModel signInViewModel = mSignInViewModel;
        android.view.View.OnClickListener signInViewModelUnBIndAndroidViewViewOnClickListener = null;
        cn.elbefen.core.mvvm.mine.RequeryBindAccountBean userBean = mUserBean;
        android.databinding.ObservableField<java.lang.String> userBeanPhoneNumber = null;

        // 0xc is view model (0x4) or full invalidation (0x8).
        if ((dirtyFlags & 0xcL) != 0) {



                if (signInViewModel != null) {
                    // read signInViewModel::unBInd
                    signInViewModelUnBIndAndroidViewViewOnClickListener = (((mUnBindClickListener == null) ? (mUnBindClickListener = new OnClickListenerImpl()) : mUnBindClickListener).setValue(signInViewModel));
                }
        }
        // 0xb is phone field (0x1), bean (0x2) or full invalidation (0x8). For example, a lone
        // view-model change gives 0x4 & 0xb = 0, so this block is skipped.
        if ((dirtyFlags & 0xbL) != 0) {



                if (userBean != null) {
                    // read userBean.phoneNumber
                    userBeanPhoneNumber = userBean.phoneNumber;
                }
                // Re-registers slot 0 on the current bean's field, even when it is null, so the
                // old bean's field stops being watched and edits to the new one are observed.
                updateRegistration(0, userBeanPhoneNumber);


                if (userBeanPhoneNumber != null) {
                    // read userBean.phoneNumber.get()
                    userBeanPhoneNumberGet = userBeanPhoneNumber.get();
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Passes null text when the bean or its phoneNumber field is null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.phoneNumberText, userBeanPhoneNumberGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // With no view model the listener is still null here, which removes any earlier click
            // handler from unBindText.
            this.unBindText.setOnClickListener(signInViewModelUnBIndAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private RequeryBindCompleteViewModel value;
        public OnClickListenerImpl setValue(RequeryBindCompleteViewModel value) {
            this.value = value;
            // Returning null for a null target lets the result go straight to setOnClickListener
            // to clear the handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // setValue is only called with a non-null view model, so value is set whenever this
            // listener is installed.
            this.value.unBInd(arg0); 
        }
    }
    @NonNull
    public static BindComlpeteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BindComlpeteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates layout_complete_bind and returns its binding; the cast relies
        // on that layout mapping to this class.
        return (BindComlpeteBinding)DataBindingUtil.inflate(inflater, R.layout.layout_complete_bind, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static BindComlpeteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BindComlpeteBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the root tag check still applies.
        return bind(inflater.inflate(R.layout.layout_complete_bind, null, false), bindingComponent);
    }
    @NonNull
    public static BindComlpeteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BindComlpeteBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag. Any other view is refused with
        // RuntimeException before the constructor casts its children.
        if (!"layout/layout_complete_bind_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
            return new BindComlpeteBinding(bindingComponent, view);
    }
}

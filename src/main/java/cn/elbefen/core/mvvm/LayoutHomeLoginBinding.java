/*
 * Binds the home login layout to a sign-in view model and a user bean. The two text fields show
 * the bean's username and password and pass each edit to the view model's text callbacks. One text
 * view shows the bean's send-code text and calls sendLoginCode on click, but only when the bean's
 * isSendCode is true; another text view calls Login. Setters and observable-field callbacks mark
 * bits in mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under
 * the instance lock and refreshes just the views whose bits are set.
 */
package cn.elbefen.core.mvvm;

import cn.elbefen.core.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.elbefen.sysdk.R;

/**
 * Implements the OnClickListener.Listener callback so both click callbacks route into
 * _internalCallbackOnClick, told apart by the source id they were built with.
 */
public class LayoutHomeLoginBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // switch_tenant has no expressions, but it is given binding index 5, so mapBindings
        // returns it and the constructor can expose it as the public switchTenant field.
        sViewsWithIds.put(R.id.switch_tenant, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.EditText mboundView1;
    @NonNull
    private final android.widget.EditText mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    public final cn.elbefen.sso.view.SwitchTenantLayout switchTenant;
    // variables
    @Nullable
    private cn.elbefen.core.mvvm.login.SignInViewModel mSignInViewModel;
    /**
     * Held as an observable: setUserBean registers it at local field 3, so its whole-object
     * notifications set dirty bit 0x8 through onFieldChange. The view model in mSignInViewModel is
     * not registered and only marks bit 0x20 when it is replaced.
     */
    @Nullable
    private cn.elbefen.core.mvvm.login.RequeryUserBean mUserBean;
    // listeners
    private OnTextChangedImpl mSignInViewModelOnTextPhoneChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    /**
     * Both watcher callbacks are cached across rebinds and re-pointed at the current view model by
     * executeBindings, so a new view model does not allocate new callback objects.
     */
    private OnTextChangedImpl1 mSignInViewModelOnTextPasswordChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged;

    /**
     * Passes 5 as the count of observable slots (local field ids 0 to 4 used by onFieldChange) and
     * asks mapBindings for 6 views, indexes 0 to 5. Tags on the bound views are cleared after
     * mapping, and invalidateAll at the end schedules the first full bind.
     */
    public LayoutHomeLoginBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 5);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.switchTenant = (cn.elbefen.sso.view.SwitchTenantLayout) bindings[5];
        setRootTag(root);
        // listeners
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x40 is the full-refresh bit, and every mask tested in
                // executeBindings includes it, so all text, listeners and click state are
                // rewritten on the next pass. This also replaces the all-ones starting value of
                // mDirtyFlags.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit is still waiting for executeBindings to clear it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for variable ids this layout does not declare, and the binding is left
        // unchanged.
        boolean variableSet = true;
        if (BR.signInViewModel == variableId) {
            setSignInViewModel((cn.elbefen.core.mvvm.login.SignInViewModel) variable);
        }
        else if (BR.userBean == variableId) {
            setUserBean((cn.elbefen.core.mvvm.login.RequeryUserBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSignInViewModel(@Nullable cn.elbefen.core.mvvm.login.SignInViewModel SignInViewModel) {
        this.mSignInViewModel = SignInViewModel;
        synchronized(this) {
            // Bit 0x20 is only in the 0x60 mask, so replacing the view model re-attaches the two
            // text watchers but leaves the text and click state alone.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.signInViewModel);
        super.requestRebind();
    }
    @Nullable
    public cn.elbefen.core.mvvm.login.SignInViewModel getSignInViewModel() {
        return mSignInViewModel;
    }
    public void setUserBean(@Nullable cn.elbefen.core.mvvm.login.RequeryUserBean UserBean) {
        // Moves the slot-3 listener from the previous bean to this one before storing it, so later
        // notifications from the old bean no longer dirty this binding.
        updateRegistration(3, UserBean);
        this.mUserBean = UserBean;
        synchronized(this) {
            // Bit 0x8 is part of the username, password, isSendCode and sendCode masks, so a new
            // bean makes executeBindings re-read and re-register all four of its fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.userBean);
        super.requestRebind();
    }
    @Nullable
    public cn.elbefen.core.mvvm.login.RequeryUserBean getUserBean() {
        return mUserBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps the slot that was passed to updateRegistration back to its handler. Unknown slots
        // return false and cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeUserBeanUsername((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeUserBeanIsSendCode((android.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeUserBeanPassword((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeUserBean((cn.elbefen.core.mvvm.login.RequeryUserBean) object, fieldId);
            case 4 :
                return onChangeUserBeanSendCode((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserBeanUsername(android.databinding.ObservableField<java.lang.String> UserBeanUsername, int fieldId) {
        // Only a whole-value change (BR._all) marks the field dirty; any other property id returns
        // false. The other observable-field handlers below follow the same rule with their own
        // bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserBeanIsSendCode(android.databinding.ObservableField<java.lang.Boolean> UserBeanIsSendCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserBeanPassword(android.databinding.ObservableField<java.lang.String> UserBeanPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserBean(cn.elbefen.core.mvvm.login.RequeryUserBean UserBean, int fieldId) {
        // The bean counts as changed only on BR._all. A notification naming a single property of
        // the bean is ignored here, while its observable fields report through their own slots.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserBeanSendCode(android.databinding.ObservableField<java.lang.String> UserBeanSendCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot and zeroes the shared flags in one locked step, so a change arriving
        // during the pass sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userBeanUsernameGet = null;
        cn.elbefen.core.mvvm.login.SignInViewModel signInViewModel = mSignInViewModel;
        java.lang.String userBeanPasswordGet = null;
        android.databinding.ObservableField<java.lang.Boolean> userBeanIsSendCode = null;
        boolean androidDatabindingDynamicUtilSafeUnboxUserBeanIsSendCodeGet = false;
        android.databinding.adapters.TextViewBindingAdapter.OnTextChanged signInViewModelOnTextPhoneChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        android.databinding.adapters.TextViewBindingAdapter.OnTextChanged signInViewModelOnTextPasswordChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        cn.elbefen.core.mvvm.login.RequeryUserBean userBean = mUserBean;
        android.databinding.ObservableField<java.lang.String> userBeanSendCode = null;
        java.lang.String userBeanSendCodeGet = null;
        java.lang.Boolean userBeanIsSendCodeGet = null;
        android.databinding.ObservableField<java.lang.String> userBeanPassword = null;
        android.databinding.ObservableField<java.lang.String> userBeanUsername = null;

        // 0x60 means the view model (0x20) or a full refresh (0x40) changed. With a null view
        // model both listener locals stay null, and the watchers are attached with no text
        // callback.
        if ((dirtyFlags & 0x60L) != 0) {
            if (signInViewModel != null) {
                // read signInViewModel::onTextPhoneChanged
                if (mSignInViewModelOnTextPhoneChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) {
                    mSignInViewModelOnTextPhoneChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl();
                }
                // setValue returns the cached impl only for a non-null view model, so the adapter
                // never receives a callback wrapping null.
                signInViewModelOnTextPhoneChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged = mSignInViewModelOnTextPhoneChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged.setValue(signInViewModel);
                // read signInViewModel::onTextPasswordChanged
                if (mSignInViewModelOnTextPasswordChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) {
                    mSignInViewModelOnTextPasswordChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl1();
                }
                signInViewModelOnTextPasswordChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged = mSignInViewModelOnTextPasswordChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged.setValue(signInViewModel);
            }
        }
        // 0x49 means the username field (0x1), the bean (0x8) or a full refresh (0x40) changed.
        // Example: a new username value sets only 0x1, so this block and the mboundView1 update
        // run while the password and send-code blocks are skipped.
        if ((dirtyFlags & 0x49L) != 0) {

                if (userBean != null) {
                    // read userBean.username
                    userBeanUsername = userBean.username;
                }
                // Runs even when the field is null, so the slot-0 listener follows the current
                // username field, or is dropped when the bean or field is absent.
                updateRegistration(0, userBeanUsername);


                if (userBeanUsername != null) {
                    // read userBean.username.get()
                    userBeanUsernameGet = userBeanUsername.get();
                }
        }
        // 0x4c means the password field (0x4), the bean (0x8) or a full refresh (0x40) changed.
        if ((dirtyFlags & 0x4cL) != 0) {

                if (userBean != null) {
                    // read userBean.password
                    userBeanPassword = userBean.password;
                }
                updateRegistration(2, userBeanPassword);


                if (userBeanPassword != null) {
                    // read userBean.password.get()
                    userBeanPasswordGet = userBeanPassword.get();
                }
        }
        // 0x4a means the isSendCode field (0x2), the bean (0x8) or a full refresh (0x40) changed.
        if ((dirtyFlags & 0x4aL) != 0) {

                if (userBean != null) {
                    // read userBean.isSendCode
                    userBeanIsSendCode = userBean.isSendCode;
                }
                updateRegistration(1, userBeanIsSendCode);


                // A null bean, null field or null value all reach safeUnbox as null and become
                // false, so the send-code view ends up not clickable.
                if (userBeanIsSendCode != null) {
                    // read userBean.isSendCode.get()
                    userBeanIsSendCodeGet = userBeanIsSendCode.get();
                }


                // read DynamicUtil.safeUnbox(userBean.isSendCode.get())
                androidDatabindingDynamicUtilSafeUnboxUserBeanIsSendCodeGet = DynamicUtil.safeUnbox(userBeanIsSendCodeGet);
        }
        // 0x58 means the bean (0x8), the sendCode field (0x10) or a full refresh (0x40) changed.
        if ((dirtyFlags & 0x58L) != 0) {

                if (userBean != null) {
                    // read userBean.sendCode
                    userBeanSendCode = userBean.sendCode;
                }
                updateRegistration(4, userBeanSendCode);


                if (userBeanSendCode != null) {
                    // read userBean.sendCode.get()
                    userBeanSendCodeGet = userBeanSendCode.get();
                }
        }
        // View writes come after all reads and reuse the read blocks' masks, so each view is
        // touched only when a value it shows may have changed.
        if ((dirtyFlags & 0x49L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, userBeanUsernameGet);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // Only the on-text-changed slot is filled. Phone-field edits go to onTextPhoneChanged
            // and password-field edits go to onTextPasswordChanged; with no inverse listener,
            // typed text is not written back into the bean.
            TextViewBindingAdapter.setTextWatcher(this.mboundView1, (TextViewBindingAdapter.BeforeTextChanged) null, signInViewModelOnTextPhoneChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (TextViewBindingAdapter.AfterTextChanged) null, (InverseBindingListener) null);
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, (TextViewBindingAdapter.BeforeTextChanged) null, signInViewModelOnTextPasswordChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (TextViewBindingAdapter.AfterTextChanged) null, (InverseBindingListener) null);
        }
        if ((dirtyFlags & 0x4cL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, userBeanPasswordGet);
        }
        if ((dirtyFlags & 0x58L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, userBeanSendCodeGet);
        }
        if ((dirtyFlags & 0x4aL) != 0) {

            // Sets mCallback1 and the clickable state together. With isSendCode false the listener
            // stays attached, but the view is not clickable.
            ViewBindingAdapter.setOnClick(this.mboundView3, mCallback1, androidDatabindingDynamicUtilSafeUnboxUserBeanIsSendCodeGet);
        }
        // Uses bit 0x40 alone because mCallback2 never changes, so it only needs attaching on a
        // full refresh.
        if ((dirtyFlags & 0x40L) != 0) {

            this.mboundView4.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    private final android.view.View.OnClickListener mCallback2; // 2
    private final android.view.View.OnClickListener mCallback1; // 1
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // signInViewModel != null
                boolean signInViewModelJavaLangObjectNull = false;
                // signInViewModel
                cn.elbefen.core.mvvm.login.SignInViewModel signInViewModel = mSignInViewModel;



                signInViewModelJavaLangObjectNull = (signInViewModel) != (null);
                if (signInViewModelJavaLangObjectNull) {


                    signInViewModel.Login();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // signInViewModel != null
                boolean signInViewModelJavaLangObjectNull = false;
                // signInViewModel
                cn.elbefen.core.mvvm.login.SignInViewModel signInViewModel = mSignInViewModel;



                signInViewModelJavaLangObjectNull = (signInViewModel) != (null);
                if (signInViewModelJavaLangObjectNull) {


                    signInViewModel.sendLoginCode();
                }
                break;
            }
        }
    }

    @NonNull
    public static LayoutHomeLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutHomeLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which returns the binding for the inflated layout and
        // attaches it to root only when attachToRoot is true.
        return (LayoutHomeLoginBinding) DataBindingUtil.inflate(inflater, R.layout.home_login_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutHomeLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutHomeLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then passes the view to bind, which checks the root's layout
        // tag.
        return bind(inflater.inflate(R.layout.home_login_layout, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutHomeLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutHomeLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker, such as a view inflated from
        // another layout, with a RuntimeException that shows the tag it found.
        if (!"layout/home_login_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutHomeLoginBinding(bindingComponent, view);
    }
    // Listener Stub Implementations
    public static class OnTextChangedImpl implements android.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private cn.elbefen.core.mvvm.login.SignInViewModel value;
        /**
         * Returns null for a null view model so callers attach no callback at all. onTextChanged
         * expects value to be non-null.
         */
        public OnTextChangedImpl setValue(cn.elbefen.core.mvvm.login.SignInViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            this.value.onTextPhoneChanged(arg0, arg1, arg2, arg3);
        }
    }
    /**
     * Same pattern as OnTextChangedImpl, but forwards to onTextPasswordChanged; it serves as the
     * password field's callback.
     */
    public static class OnTextChangedImpl1 implements android.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private cn.elbefen.core.mvvm.login.SignInViewModel value;
        public OnTextChangedImpl1 setValue(cn.elbefen.core.mvvm.login.SignInViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            this.value.onTextPasswordChanged(arg0, arg1, arg2, arg3);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userBean.username
        flag 1 (0x2L): userBean.isSendCode
        flag 2 (0x4L): userBean.password
        flag 3 (0x8L): userBean
        flag 4 (0x10L): userBean.sendCode
        flag 5 (0x20L): signInViewModel
        flag 6 (0x40L): null
    flag mapping end*/
}

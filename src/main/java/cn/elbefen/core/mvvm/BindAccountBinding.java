/*
 * Binds an account row to two objects: a RequeryBindAccountBean, whose phoneNumber and textColor
 * observable fields set the text and color of a TextView, and an AccountBindViewModel, whose
 * gotoBind handles clicks on the surrounding RelativeLayout. The bean and both of its fields are
 * observed in three slots, so replacing the bean or calling set on either field reaches
 * onFieldChange and marks only the matching bits in mDirtyFlags. The view model is not observed,
 * and only its setter marks it dirty. executeBindings takes and clears the bits, re-registers the
 * fields of the current bean and writes only the dirty view properties.
 */
package cn.elbefen.core.mvvm;

import cn.elbefen.core.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.elbefen.core.mvvm.mine.AccountBindViewModel;
import cn.elbefen.core.mvvm.mine.RequeryBindAccountBean;

public class BindAccountBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view here has an id without an expression, so mapBindings has nothing extra to
        // collect.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    public final android.widget.RelativeLayout viewMineAccoutBind;
    // variables
    @Nullable
    private AccountBindViewModel mSignInViewModel;
    @Nullable
    private RequeryBindAccountBean mUserBean;
    private OnClickListenerImpl mSignInViewModelGotoBindAndroidViewViewOnClickListener;

    private long mDirtyFlags = -1;

    public BindAccountBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three observed slots: 0 for userBean.textColor, 1 for userBean.phoneNumber and 2 for
        // userBean itself.
        super(bindingComponent, root, 3);
        // The RelativeLayout sits at index 1 and the TextView at index 2 in the inflated tree,
        // matching the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.viewMineAccoutBind = (android.widget.RelativeLayout) bindings[1];
        this.viewMineAccoutBind.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x10 is inside every mask that executeBindings tests (0x1f, 0x15, 0x16, 0x18),
            // so on its own it reruns all reads, registrations and view writes.
            mDirtyFlags = 0x10L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 132: signInViewModel, 154: userBean
        if (BR.signInViewModel == variableId) {
            setSignInViewModel((AccountBindViewModel) variable);
        }
        else if (BR.userBean == variableId) {
            setUserBean((RequeryBindAccountBean) variable);
        }
        else {
            // Unknown ids leave this false, so the caller can tell that the variable is not in
            // this layout.
            variableSet = false;
        }
        return variableSet;
    }

    public void setSignInViewModel(@Nullable AccountBindViewModel SignInViewModel) {
        // There is no updateRegistration call, so later changes inside the view model are not
        // seen; only passing a new one sets bit 0x8 and rebinds the click listener.
        this.mSignInViewModel = SignInViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.signInViewModel);
        super.requestRebind();
    }
    @Nullable
    public AccountBindViewModel getSignInViewModel() {
        return mSignInViewModel;
    }
    public void setUserBean(@Nullable RequeryBindAccountBean UserBean) {
        // Observing the bean in slot 2 lets a whole-bean notification mark it dirty; null ends
        // that observation.
        updateRegistration(2, UserBean);
        this.mUserBean = UserBean;
        synchronized(this) {
            // Bit 0x4 falls in masks 0x15 and 0x16, so a new bean rereads and re-registers both
            // fields and rewrites text and color, while the listener is left as it is.
            mDirtyFlags |= 0x4L;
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
        switch (localFieldId) {
            case 0 :
                // The casts match what executeBindings registers in each slot: the textColor field
                // in 0, the phoneNumber field in 1 and the bean in 2.
                return onChangeUserBeanTextColor((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeUserBeanPhoneNumber((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeUserBean((RequeryBindAccountBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserBeanTextColor(android.databinding.ObservableField<java.lang.Integer> UserBeanTextColor, int fieldId) {
        // 0: all properties
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Only the whole-object notification counts; any other field id returns false
                    // and causes no rebind.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserBeanPhoneNumber(android.databinding.ObservableField<java.lang.String> UserBeanPhoneNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 falls only in mask 0x16, so a phoneNumber.set call rewrites the text
                    // and not the color.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserBean(RequeryBindAccountBean UserBean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Uses the same bit as setUserBean, so both fields are reread from the bean.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The snapshot is taken and cleared under the lock, so a change arriving mid-pass sets
            // new bits for the following pass.
            mDirtyFlags = 0;
        }
        android.databinding.ObservableField<java.lang.Integer> userBeanTextColor = null;
        int userBeanTextColorGet = 0;
        android.view.View.OnClickListener signInViewModelGotoBindAndroidViewViewOnClickListener = null;
        cn.elbefen.core.mvvm.mine.RequeryBindAccountBean userBean = mUserBean;
        java.lang.String userBeanPhoneNumberGet = null;
        cn.elbefen.core.mvvm.mine.AccountBindViewModel signInViewModel = mSignInViewModel;
        android.databinding.ObservableField<java.lang.String> userBeanPhoneNumber = null;

        // Skips all bean reads when only the view-model bit 0x8 is set.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x15L) != 0) {

                    // read userBean.textColor
                    userBeanTextColor = (userBean != null) ? userBean.textColor : null;
                // Registering the field that the current bean holds, or null, in slot 0 routes
                // later set calls on it to onChangeUserBeanTextColor.
                updateRegistration(0, userBeanTextColor);


                if ((dirtyFlags & 0x15L) != 0) {

                        // read userBean.textColor.get(), a missing value becomes 0
                        userBeanTextColorGet = DynamicUtil.safeUnbox((userBeanTextColor != null) ? userBeanTextColor.get() : null);
                }
            }
            // Example: with bits 0x2 from a phoneNumber change, 0x2 & 0x16 is nonzero and 0x2 &
            // 0x15 is 0, so the text is reread and set but the color is not.
            if ((dirtyFlags & 0x16L) != 0) {

                    // read userBean.phoneNumber
                    userBeanPhoneNumber = (userBean != null) ? userBean.phoneNumber : null;
                // Slot 1 follows whichever phoneNumber field the current bean holds, so calling
                // set on it triggers onChangeUserBeanPhoneNumber.
                updateRegistration(1, userBeanPhoneNumber);


                if ((dirtyFlags & 0x16L) != 0) {

                        // read userBean.phoneNumber.get()
                        userBeanPhoneNumberGet = (userBeanPhoneNumber != null) ? userBeanPhoneNumber.get() : null;
                }
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {

                // read signInViewModel::gotoBind
                signInViewModelGotoBindAndroidViewViewOnClickListener = (((signInViewModel) != null) ? (((mSignInViewModelGotoBindAndroidViewViewOnClickListener == null) ? (mSignInViewModelGotoBindAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mSignInViewModelGotoBindAndroidViewViewOnClickListener).setValue(signInViewModel)) : null);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, userBeanPhoneNumberGet);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // With no bean or no color value this passes 0, which as an ARGB color is fully
            // transparent.
            this.mboundView2.setTextColor(userBeanTextColorGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.viewMineAccoutBind.setOnClickListener(signInViewModelGotoBindAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private AccountBindViewModel value;
        public OnClickListenerImpl setValue(AccountBindViewModel value) {
            this.value = value;
            // A null view model gives null, so the layout gets no click handler instead of one
            // that would fail in onClick.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the view model's gotoBind.
            this.value.gotoBind(arg0); 
        }
    }
    @NonNull
    public static BindAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BindAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into the optional parent and creates this binding for the root.
        return DataBindingUtil.<BindAccountBinding>inflate(inflater, cn.elbefen.sysdk.R.layout.ayout_account_bind, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static BindAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BindAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then validates the root through bind.
        return bind(inflater.inflate(cn.elbefen.sysdk.R.layout.ayout_account_bind, null, false), bindingComponent);
    }
    @NonNull
    public static BindAccountBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static BindAccountBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root from this layout has this tag; any other view throws instead of being bound
        // to the wrong fields.
        if (!"layout/ayout_account_bind_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BindAccountBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): userBean.textColor
        flag 1 (0x2L): userBean.phoneNumber
        flag 2 (0x4L): userBean
        flag 3 (0x8L): signInViewModel
        flag 4 (0x10L): null
    flag mapping end*/
}

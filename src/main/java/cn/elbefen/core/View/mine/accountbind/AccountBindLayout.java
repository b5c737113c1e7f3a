/*
 * Shows the account-binding screen by inflating a data-bound layout and wiring one
 * RequeryBindAccountBean into both the layout and an AccountBindViewModel, so whatever the view
 * model writes into the bean is what the layout displays. Data is loaded once during setup through
 * getByToken and loaded again on every onResume.
 */
package cn.elbefen.core.View.mine.accountbind;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import cn.elbefen.core.R;
import cn.elbefen.core.mvvm.BindAccountBinding;
import cn.elbefen.core.mvvm.mine.AccountBindViewModel;
import cn.elbefen.core.mvvm.mine.RequeryBindAccountBean;
import cn.elbefen.uikit.BaseFrameLayout;

public class AccountBindLayout extends BaseFrameLayout {

    private AccountBindViewModel mAccountBindViewModel;
    private RequeryBindAccountBean mRequeryBindAccountBean;

    public AccountBindLayout(@NonNull Context context) {
        super(context);
    }

    public AccountBindLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AccountBindLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initWidget(Context context) {
        BindAccountBinding mBindAccountBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.ayout_account_bind, this, true);
        // The same bean instance goes to the view model and to setUserBean; giving either a
        // separate bean would split what is fetched from what is shown.
        mRequeryBindAccountBean = new RequeryBindAccountBean();
        mAccountBindViewModel = new AccountBindViewModel(mRequeryBindAccountBean);
        mBindAccountBinding.setSignInViewModel(mAccountBindViewModel);
        mBindAccountBinding.setUserBean(mRequeryBindAccountBean);
        mAccountBindViewModel.getByToken();

    }

    @Override
    public void onResume() {
        // Skips the reload when initWidget has not yet created the view model.
        if (mAccountBindViewModel != null) {
            mAccountBindViewModel.getByToken();
        }

    }
}

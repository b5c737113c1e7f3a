/*
 * Shows the screen for an already bound account and handles the unbind result. A
 * RequeryBindCompleteViewModel shares one RequeryBindAccountBean with the data-bound layout and
 * reports outcomes through an OnPreCallbackDoctorInfoService callback. On success the cached login
 * user info is changed and written back, a toast is shown, the account-binding screen is opened
 * and the current activity is finished. Messages from the view model are shown as toasts.
 */
package cn.elbefen.core.View.mine.accountbind;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Toast;

import cn.elbefen.core.Activity.AccountBindActivity;
import cn.elbefen.core.Module.meeting.HomeMineInfo;
import cn.elbefen.core.R;
import cn.elbefen.core.mvp.home.service.OnPreCallbackDoctorInfoService;
import cn.elbefen.core.mvvm.BindComlpeteBinding;
import cn.elbefen.core.mvvm.mine.RequeryBindAccountBean;
import cn.elbefen.core.mvvm.mine.RequeryBindCompleteViewModel;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.uikit.BaseFrameLayout;

public class BindCompleteLayout extends BaseFrameLayout {
    private RequeryBindAccountBean mRequeryBindAccountBean;

    private RequeryBindCompleteViewModel mRequeryBindCompleteViewModel;

    public BindCompleteLayout(@NonNull Context context) {
        super(context);
    }

    public BindCompleteLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BindCompleteLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initWidget(Context context) {
        BindComlpeteBinding mBindComlpeteBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_complete_bind, this, true);
        mRequeryBindAccountBean = new RequeryBindAccountBean();
        mRequeryBindCompleteViewModel = new RequeryBindCompleteViewModel(mRequeryBindAccountBean);
        mBindComlpeteBinding.setSignInViewModel(mRequeryBindCompleteViewModel);
        mBindComlpeteBinding.setUserBean(mRequeryBindAccountBean);
        // Only onSuccess and onToastMessage do anything; onShowDocotorInfo and onFail are empty,
        // so a result that arrives through onFail shows nothing to the user.
        mRequeryBindCompleteViewModel.setOnPreCallback(new OnPreCallbackDoctorInfoService() {
            @Override
            public void onSuccess(Object object) {
                // Reads the cached user, clears meetTenantId and sets meetToken to a fixed value,
                // then hands the object back through setUserInfo so the login service holds the
                // changed user.
                UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                mUserInfo.meetTenantId = "";
                mUserInfo.meetToken = "123";
                ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);
                Toast.makeText(getContext(), "解除绑定成功", Toast.LENGTH_LONG).show();
                // Opens the binding screen and finishes this one; the cast means this layout must
                // be hosted with an Activity context, otherwise it fails with ClassCastException.
                new AccountBindActivity.Builder(getContext()).launch();
                ((Activity) getContext()).finish();
            }

            @Override
            public void onToastMessage(String object) {
                Toast.makeText(getContext(), object, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onShowDocotorInfo(HomeMineInfo info) {

            }

            @Override
            public void onFail() {

            }
        });
    }
}

/*
 * Home-page sign-in header that inflates a data-bound layout with a RequeryUserBean and a
 * SignInViewModel; the view model reports back through this view's OnPreCallback methods. After a
 * successful sign-in it either opens the meeting-bind completion screen or fetches meeting info.
 * In the second case it copies the meeting type and id into the stored user info and opens the web
 * view on the conference route. Both paths finish the hosting Activity, and setFromBind must be
 * called before sign-in completes to choose the first path.
 */
package cn.elbefen.core.View.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import cn.elbefen.core.Activity.MeetBindCompleteActivity;
import cn.elbefen.core.Module.home.MeetInfo;
import cn.elbefen.core.R;
import cn.elbefen.core.mvvm.LayoutHomeLoginBinding;
import cn.elbefen.core.mvvm.login.RequeryUserBean;
import cn.elbefen.core.mvvm.login.SignInViewModel;
import cn.elbefen.core.netmodel.home.factory.OnHomeEnum;
import cn.elbefen.core.netmodel.home.factory.OnHomeFacory;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.mvp.OnPreCallback;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;
import cn.elbefen.framework.webview.WebViewActivity;
import cn.elbefen.uikit.BaseFrameLayout;

/**
 * 首页未登录头部
 */

public class LayoutHomeLogin extends BaseFrameLayout implements OnPreCallback {
    private SignInViewModel signInViewModel;
    private RequeryUserBean mRequeryUserBean;
    /**
     * Read in onSuccess: true sends the user to MeetBindCompleteActivity instead of doing the
     * meeting lookup.
     */
    private boolean isFromBind = false;
    private boolean isShowSwith = false;

    public LayoutHomeLogin(@NonNull Context context) {
        super(context);
    }

    public LayoutHomeLogin(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutHomeLogin(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFromBind(boolean isFromBind) {
        this.isFromBind = isFromBind;
    }

    /**
     * The switch view is looked up on each call, so this must run after initWidget has inflated
     * the layout; otherwise findViewById returns null.
     */
    public void setShowSwith(boolean isShowSwith) {
        this.isShowSwith = isShowSwith;
        if (isShowSwith) {
            findViewById(R.id.switch_tenant).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.switch_tenant).setVisibility(View.GONE);
        }

    }


    @Override
    protected void initWidget(Context context) {
        final LayoutHomeLoginBinding mHomeLoginBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.home_login_layout, this, true);
        mRequeryUserBean = new RequeryUserBean();
        signInViewModel = new SignInViewModel(mRequeryUserBean);
        signInViewModel.setLoginSuccessListener(this);
        mHomeLoginBinding.setSignInViewModel(signInViewModel);
        mHomeLoginBinding.setUserBean(mRequeryUserBean);
        // The form starts with the send-code button enabled and its label set to the
        // send-verification-code text.
        mRequeryUserBean.isSendCode.set(true);
        mRequeryUserBean.sendCode.set("发送验证码");
    }

    @Override
    public void onSuccess(Object mObject) {
        if (isFromBind) {
            // The context is cast to Activity to close the sign-in screen, so this view must be
            // hosted directly in an Activity.
            MeetBindCompleteActivity.Builder mBuilder = new MeetBindCompleteActivity.Builder(getContext());
            mBuilder.launch();
            ((Activity) getContext()).finish();
        } else {
            // Looks up the meeting-info network service. If the factory returns null, no request
            // is made and the user stays on this screen.
            OnNetWorkService mOnNetWorkService = OnHomeFacory.getChatService(OnHomeEnum.HOME_MINE_TELEMEDICINEt.getNameType());
            if (mOnNetWorkService != null) {
                mOnNetWorkService.setOnNetCallback(new OnNetCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        MeetInfo mMeetInfo = (MeetInfo) data;
                        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                        // The meeting type and id are written into the login service's user info
                        // and stored back, so later screens read the selected meeting.
                        mUserInfo.type = mMeetInfo.type;
                        mUserInfo.meetId = mMeetInfo.id;
                        ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);
                        // Opens the web view on the conference route through the router extra,
                        // then finishes the host Activity through the same Activity cast.
                        String extendUrl = "/teleconference/my-conference";
                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("router", extendUrl);
                        getContext().startActivity(intent);
                        ((Activity) getContext()).finish();
                    }

                    @Override
                    public void onFail(String message) {
                        // On failure it returns early if the context is gone; otherwise nothing
                        // further happens either.
                        if (getContext() == null) {
                            return;
                        }

                    }
                });
                // Starts the GET with a bare Object as its argument. The callback must be set
                // before this call because the result is delivered to it.
                mOnNetWorkService.onRequestGet(new Object());
            }

        }
    }

    /**
     * A failed sign-in leaves this view unchanged.
     */
    @Override
    public void onFail() {

    }

    /**
     * Shows each message from the view model as a long toast.
     */
    @Override
    public void onToastMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }
}

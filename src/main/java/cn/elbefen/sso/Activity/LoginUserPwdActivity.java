/*
 * Username-and-password login screen that hands the credentials to a presenter from
 * OnPresenterLoginFacory and opens the app's main page on success. Pressing login follows the same
 * path as the phone-code screen: agreement confirmation when needed, loading overlay, version
 * check in UpdateVersionLayout, then loginUsePwd. SMS login, password reset and registration are
 * delegated to the iAppPackageInfo from ApplicationImpl, and each of these closes this screen.
 * isCheck is shared by the checkbox callback, the dialogs and the LoginInfo sent to the presenter.
 */
package cn.elbefen.sso.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elbefen.declare.api.iAppPackageInfo;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.mvp.OnPreCallback;
import cn.elbefen.declare.mvp.OnPresentService;
import cn.elbefen.declare.util.AppUtils;
import cn.elbefen.declare.util.PreferencesUtil;
import cn.elbefen.sso.R;
import cn.elbefen.sso.model.LoginInfo;
import cn.elbefen.sso.mvp.factory.OnPresenterLoginEnum;
import cn.elbefen.sso.mvp.factory.OnPresenterLoginFacory;
import cn.elbefen.sso.utils.SsoNetUtil;
import cn.elbefen.sso.view.AgreementLayout;
import cn.elbefen.sso.view.CommonDlg;
import cn.elbefen.sso.view.UpdateVersionLayout;
import cn.elbefen.uikit.BaseActivity;

public class LoginUserPwdActivity extends BaseActivity implements View.OnClickListener
        , AgreementLayout.OnClickCheckListener {
    public static final String NAME = "name";

    // widget
    private TextView tv_login_click, tv_message_click;
    private TextView tv_forget_pwd, tv_register;
    private AgreementLayout layout_agreement;//协议布局
    private String hotelName;
    private TextView tv_hotel_name;
    private UpdateVersionLayout update_custom_verison;

    private TextView tv_cancel_account;
    private EditText edt_login_password;//密码登录
    private EditText edt_login_username;//手机号登录
    private LinearLayout ll_loading;
    private ImageView iv_loading;
    private AnimationDrawable loadingAnim;
    /**
     * Agreement state; besides gating the confirm dialog it is sent to the presenter inside
     * LoginInfo.
     */
    private boolean isCheck = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_user_pwd);
        hotelName = getIntent().getStringExtra(NAME);
        initWidget();

    }

    /*
    /初始化控件
     */
    public void initWidget() {
        edt_login_username = (EditText) findViewById(R.id.edt_login_username);
        edt_login_password = (EditText) findViewById(R.id.edt_login_password);
        tv_login_click = (TextView) findViewById(R.id.tv_login_click);
        tv_message_click = (TextView) findViewById(R.id.tv_message_click);
        tv_forget_pwd = (TextView) findViewById(R.id.tv_forget_pwd);
        tv_register = (TextView) findViewById(R.id.tv_register);
        layout_agreement = (AgreementLayout) findViewById(R.id.layout_agreement);
        tv_hotel_name = (TextView) findViewById(R.id.tv_hotel_name);
        update_custom_verison = (UpdateVersionLayout) findViewById(R.id.update_custom_verison);
        tv_cancel_account = (TextView) findViewById(R.id.tv_cancel_account);
        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
        iv_loading = (ImageView) findViewById(R.id.iv_loading);

        tv_login_click.setOnClickListener(this);
        tv_message_click.setOnClickListener(this);
        tv_forget_pwd.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        layout_agreement.setOnClickCheckListener(this);
        tv_cancel_account.setOnClickListener(this);

        tv_hotel_name.setText(hotelName);
        setTitle("");
        setLeftStatus();
        // A non-empty stored hotel_name overrides the intent name in both the label and hotelName,
        // so codeLogin later receives the stored name.
        String storedName = PreferencesUtil.getPreferences("hotel_name", "");
        if (storedName != null && !storedName.equals("")) {
            hotelName = storedName;
            tv_hotel_name.setText(hotelName);
        }
        //管理activity
        SsoNetUtil.commonActivytiList.add(this);
    }

    /*
    //点击
     */
    @Override
    public void onClick(View v) {
        // Taps for which AppUtils.isFastClick reports true are ignored.
        if (AppUtils.isFastClick()) return;
        if (v.getId() == R.id.tv_cancel_account) {
            Intent intent = new Intent(this, CancelAccountActivity.class);
            startActivity(intent);
        } else {
            if (v.getId() == R.id.tv_login_click) {//密码登录
                agreeProtocol();

            }
            // Package info is looked up for every click other than cancel-account, including
            // login; if it is null, the SMS-login, forgot-password and register buttons do
            // nothing. Each delegate call is followed by finish, so this screen is closed.
            iAppPackageInfo mAppPackageInfo = ApplicationImpl.getIApplication().getPackageInfo();
            if (mAppPackageInfo != null) {
                if (v.getId() == R.id.tv_message_click) {//短信登录
                    mAppPackageInfo.codeLogin(this, hotelName);
                    finish();
                }
                if (v.getId() == R.id.tv_forget_pwd) {
                    mAppPackageInfo.forgetPwd(this);
                    finish();
                }
                if (v.getId() == R.id.tv_register) {
                    mAppPackageInfo.registerUser(this);
                    finish();
                }
            }
        }
    }

    /**
     * Requires the background of iv_loading to be an AnimationDrawable, otherwise the cast throws.
     */
    private void loadingShow() {
        ll_loading.setVisibility(View.VISIBLE);
        loadingAnim = (AnimationDrawable) iv_loading.getBackground();
        loadingAnim.start();
    }

    /**
     * Repeat calls only reset visibility, since loadingAnim is cleared on the first.
     */
    private void loadingGone() {
        if (loadingAnim != null) {
            loadingAnim.stop();
            loadingAnim = null;
        }
        if (ll_loading != null) {
            ll_loading.setVisibility(View.GONE);
        }
    }

    //协议同意
    private void agreeProtocol() {
        int visible = layout_agreement.getVisibility();
        // Dialog only while unticked and the agreement layout is visible; confirming ticks the box
        // and continues to the version check, cancelling changes nothing. A hidden agreement skips
        // straight to isUpdate.
        if (!isCheck&&visible == View.VISIBLE) {//是可见的
            CommonDlg.dlgTips(this, new CommonDlg.OnClickCallBack() {
                @Override
                public void onSureClick() {
                    isCheck = true;
                    layout_agreement.setAgreeCheck(true);
                    isUpdate();
                }

                @Override
                public void onCancelClick() {

                }
            });
        } else {
            isUpdate();
        }
    }

    //请求更新
    private void isUpdate() {
        // Shows loading before the check; a needed update hides it and closes this screen, while
        // no-update and an error both continue to loginUsePwd, which takes over hiding it.
        loadingShow();
        update_custom_verison.initWidget(new UpdateVersionLayout.OnNeedUpdateListener() {
            @Override
            public void onNeedUpdate() {
                loadingGone();
                finish();
            }

            @Override
            public void onNoNeedUpdate() {
                loginUsePwd();
            }

            @Override
            public void onError() {
                loginUsePwd();
            }
        });

    }

    // 关闭输入法
    public void closeInputMethod(EditText mEditText) {
        if (mEditText != null) {
            // Hides the keyboard using the window token of the field itself; null fields are
            // skipped.
            InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    //密码登录
    public void loginUsePwd() {
        // The keyboard is closed for both fields, then the values are read and trimmed; no
        // emptiness or format checks run here, so " abc " goes to the presenter as "abc".
        closeInputMethod(edt_login_password);
        closeInputMethod(edt_login_username);
        String username = edt_login_username.getText().toString().trim();
        String password = edt_login_password.getText().toString().trim();
        LoginInfo loginInfo = new LoginInfo(username, password, isCheck);
        // The presenter is looked up by the LOGIN_USER_PWD name type; when none is found the
        // overlay is hidden and nothing else happens.
        OnPresentService mOnPresentService = OnPresenterLoginFacory.getChatService(OnPresenterLoginEnum.LOGIN_USER_PWD.getNameType());
        if (mOnPresentService == null) {
            loadingGone();
        } else {
            // The callback is set before onApply so results of the request reach it. Success hides
            // loading and opens the main page; a toast message hides loading and shows the text;
            // onFail does nothing here.
            mOnPresentService.setOnPreCallback(new OnPreCallback() {
                @Override
                public void onSuccess(Object object) {
                    loadingGone();

                    startMain();
                }

                @Override
                public void onFail() {

                }

                @Override
                public void onToastMessage(String object) {
                    loadingGone();

                    Toast.makeText(getApplicationContext(), object, Toast.LENGTH_LONG).show();

                }
            });
            mOnPresentService.onApply(loginInfo);
        }
    }

    //APP主页面
    public void startMain() {
        // Does nothing when package info is null; the loading overlay has already been hidden by
        // then.
        iAppPackageInfo mAppPackageInfo = ApplicationImpl.getIApplication().getPackageInfo();
        if (mAppPackageInfo != null) {
            mAppPackageInfo.startMain(this);
        }
    }



    @Override
    public void onClickCheck(boolean isCheckParam) {
        isCheck = isCheckParam;
        int visible = layout_agreement.getVisibility();
        // Ticking while the agreement is visible opens the dialog; confirming shows loading and
        // logs in at once without the version check, cancelling unticks and resets isCheck.
        // Unticking just stores false.
        if (isCheck && visible == View.VISIBLE) {//是可见的
            CommonDlg.dlgTips(this, new CommonDlg.OnClickCallBack() {
                @Override
                public void onSureClick() {
                    loadingShow();
                   loginUsePwd();
                }

                @Override
                public void onCancelClick() {
                    isCheck = false;
                    layout_agreement.setAgreeCheck(false);
                }
            });
        }
    }

}

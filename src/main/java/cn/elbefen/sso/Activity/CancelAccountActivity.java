/*
 * Collects a username and password and submits them through the presenter that
 * OnPresenterLoginFacory returns for LOGIN_USER_PWD. A click on the cancel-account text, unless
 * AppUtils.isFastClick() reports a fast click, runs loginUsePwd. That method hides the keyboard,
 * wraps the trimmed fields in a LoginInfo and registers a callback before calling onApply. On
 * success it opens CancelAccountSuccessActivity and finishes this screen; presenter messages
 * appear as long toasts.
 */
package cn.elbefen.sso.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.elbefen.declare.mvp.OnPreCallback;
import cn.elbefen.declare.mvp.OnPresentService;
import cn.elbefen.declare.util.AppUtils;
import cn.elbefen.sso.R;
import cn.elbefen.sso.model.LoginInfo;
import cn.elbefen.sso.mvp.factory.OnPresenterLoginEnum;
import cn.elbefen.sso.mvp.factory.OnPresenterLoginFacory;
import cn.elbefen.uikit.BaseActivity;

public class CancelAccountActivity extends BaseActivity implements View.OnClickListener {

    private EditText edt_login_username,edt_login_password;
    private TextView tv_cancel_account;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_account);
        edt_login_username = (EditText) findViewById(R.id.edt_login_username);
        edt_login_password = (EditText) findViewById(R.id.edt_login_password);
        tv_cancel_account = (TextView) findViewById(R.id.tv_cancel_account);
        tv_cancel_account.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks that AppUtils.isFastClick() flags are dropped, so a double tap submits once.
        if (!AppUtils.isFastClick()) {
            if (v.getId() == R.id.tv_cancel_account) {
                loginUsePwd();
            }

        }
    }

    public void loginUsePwd(){

        closeInputMethod(edt_login_password);
        closeInputMethod(edt_login_username);
        String username = edt_login_username.getText().toString().trim();
        String password = edt_login_password.getText().toString().trim();
        // Both values are trimmed, so surrounding spaces typed by the user are not sent.
        LoginInfo loginInfo = new LoginInfo(username,password,true);
        OnPresentService mOnPresentService = OnPresenterLoginFacory.getChatService(OnPresenterLoginEnum.LOGIN_USER_PWD.getNameType());
        // With no presenter registered for this type, the click does nothing.
        if (mOnPresentService != null) {
            // The callback is set before onApply so every result of this request reaches it.
            mOnPresentService.setOnPreCallback(new OnPreCallback() {

                @Override
                public void onSuccess(Object mObject) {
                    Intent intent = new Intent(CancelAccountActivity.this,CancelAccountSuccessActivity.class);
                    startActivity(intent);
                    // Finishing here keeps the back key from returning to the filled-in form.
                    finish();
                }

                @Override
                public void onFail() {

                }

                @Override
                public void onToastMessage(String message) {
                    Toast.makeText(getApplicationContext(),message, Toast.LENGTH_LONG).show();
                }
            });
            mOnPresentService.onApply(loginInfo);
        }
    }


    /**
     * Hides the soft keyboard for the field's window; a null field is ignored.
     */
    public void closeInputMethod(EditText mEditText) {
        if (mEditText != null) {
            InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }
}

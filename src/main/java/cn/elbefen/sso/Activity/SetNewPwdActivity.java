/*
 * Lets a user set a new password for the account given by the docAccountId and phone extras. Two
 * text watchers keep the save button's selected state tied to whether both fields are non-empty. A
 * click proceeds only when the button is selected and checkStatus passes, and checkStatus reports
 * problems in the two error TextViews. The accepted password is hashed with Md5Utils, wrapped with
 * the app version in ResetDocAccountPwdRequest and sent through SsoNetUtil, and the screen closes
 * on success.
 */
package cn.elbefen.sso.Activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.elbefen.declare.api.iAppPackageInfo;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.GeneralConfigurationConstant;
import cn.elbefen.declare.net.Md5Utils;
import cn.elbefen.sso.R;
import cn.elbefen.sso.net.ResetDocAccountPwdRequest;
import cn.elbefen.sso.utils.SsoNetUtil;
import cn.elbefen.uikit.BaseActivity;

public class SetNewPwdActivity extends BaseActivity {
    //新密码输入框
    private EditText edit_password_phone_new;
    //确认密码输入框
    private EditText edit_verification_hint;
    //保存按钮
    private TextView btn_save_new_pwd;

    /**
     * Error line for the new-password field, filled and cleared by checkStatus.
     */
    private TextView text_password_phone_error;

    /**
     * Error line for the confirmation field. checkStatus writes to it only after the first field
     * passes.
     */
    private TextView text_password_phone_error_re;

    private String docAccountId;
    private String phone;

    /**
     * Intent extra keys that callers use to pass the account id and the phone number.
     */
    public static final String INTENT_NEW_PWD_DOCACCOUNT = "INTENT_NEW_PWD_DOCACCOUNT";
    public static final String INTENT_NEW_PWD_PHONE = "INTENT_NEW_PWD_PHONE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setnewpwd_activity);
        docAccountId = getIntent().getStringExtra(INTENT_NEW_PWD_DOCACCOUNT);
        phone = getIntent().getStringExtra(INTENT_NEW_PWD_PHONE);
        text_password_phone_error = (TextView) findViewById(R.id.text_password_phone_error);
        text_password_phone_error_re = (TextView) findViewById(R.id.text_password_phone_error_re);
        edit_password_phone_new = (EditText) findViewById(R.id.edit_password_phone_new);
        edit_verification_hint = (EditText) findViewById(R.id.edit_verification_hint);
        btn_save_new_pwd = (TextView) findViewById(R.id.btn_save_new_pwd);

        // Both watchers call the same check after every edit, so the button state always reflects
        // both fields together.
        edit_password_phone_new.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkVerificationButtonAvailable();
            }
        });
        edit_verification_hint.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkVerificationButtonAvailable();
            }
        });

        btn_save_new_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state serves as the enabled flag, and the listener stays attached.
                // Because && short-circuits, checkStatus and its error messages run only once both
                // fields are non-empty.
                if (btn_save_new_pwd.isSelected() && checkStatus()) {
                    iAppPackageInfo mAppPackageInfo = ApplicationImpl.getIApplication().getPackageInfo();
                    // If no package info is available, no request is sent and nothing is shown.
                    if (mAppPackageInfo != null) {
                        String mVersionNumber = mAppPackageInfo.getAppVersion();
                        // The raw text is hashed without trimming, unlike the registration screen.
                        // checkStatus has already confirmed that both fields hold this same value.
                        ResetDocAccountPwdRequest mResetDocAccountPwdRequest = new ResetDocAccountPwdRequest(docAccountId, phone
                                , Md5Utils.encryption(edit_password_phone_new.getText().toString()));
                        // The app version is set on the request after construction, and the
                        // request then goes out.
                        mResetDocAccountPwdRequest.version = mVersionNumber;
                        SsoNetUtil.resetDocAccountPwd(SetNewPwdActivity.this, mResetDocAccountPwdRequest, new IBaseCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                Toast.makeText(getApplicationContext(), "密码找回成功", Toast.LENGTH_SHORT).show();
                                finish();
                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {

                            }
                        });
                    }
                }
            }
        });

    }

    /**
     * Selected means both fields are non-empty, with no other checks. For example, "Abc123" with
     * an empty confirmation gives false, and any two non-empty texts give true.
     */
    private void checkVerificationButtonAvailable() {

        if (TextUtils.isEmpty(edit_password_phone_new.getText().toString())
                || TextUtils.isEmpty(edit_verification_hint.getText().toString())) {
            btn_save_new_pwd.setSelected(false);
        } else {
            btn_save_new_pwd.setSelected(true);
        }
    }


    /**
     * 关闭软键盘
     */
    public void closeInputMethod(EditText mEditText) {
        if (mEditText != null) {
            InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    /**
     * 验证
     */
    private boolean checkStatus() {
        // Returns true only when both fields pass every check and are equal. The checks stop at
        // the first failing stage, and each stage that passes clears its message. For example,
        // "abc" fails the length check on the first field; "Abc12345" twice passes, assuming it
        // matches PASSWORD_REGEX; and "Abc12345" with "Abc12346" ends with the mismatch message.
        boolean result = false;
        // The keyboard is hidden using the new-password field's window token before any message is
        // set.
        closeInputMethod(edit_password_phone_new);
        String etPswText = edit_password_phone_new.getText().toString();
        if (etPswText.length() < 6) {
            text_password_phone_error.setText("请输入6-8位密码");
        } else {
            text_password_phone_error.setText("");
            if (!etPswText.matches(GeneralConfigurationConstant.PASSWORD_REGEX)) {
                text_password_phone_error.setText("密码必须包含大小写字母和数字");
            } else {
                text_password_phone_error.setText("");

                String etPswAgainText = edit_verification_hint.getText().toString();
                // The confirmation field is checked with the same length and regex rules as the
                // first field before the two are compared.
                if (etPswAgainText.length() < 6) {
                    text_password_phone_error_re.setText("请输入6-8位密码");
                } else {
                    text_password_phone_error_re.setText("");
                    if (!etPswAgainText.matches(GeneralConfigurationConstant.PASSWORD_REGEX)) {
                        text_password_phone_error_re.setText("密码必须包含大小写字母和数字");
                    } else {
                        text_password_phone_error_re.setText("");
                        if (!etPswText.equals(etPswAgainText)) {
                            text_password_phone_error_re.setText("密码不一致");
                        } else {
                            text_password_phone_error_re.setText("");
                            result = true;
                        }
                    }
                }
            }
        }
        return result;
    }

}

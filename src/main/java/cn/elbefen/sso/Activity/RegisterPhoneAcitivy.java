/*
 * Collects a phone number for registration, asks the server to send a verification code to it, and
 * then hands the number to the code-entry screen. onCreate builds the layout and focuses the
 * input, and onFocusChange opens the keyboard shortly afterwards. onClick validates the input, and
 * only a number that passes reaches setMessage. Its success callback starts LoginCodeActivity with
 * the registration extras and closes this screen.
 */
package cn.elbefen.sso.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.sso.R;
import cn.elbefen.sso.utils.SsoNetUtil;
import cn.elbefen.uikit.BaseActivity;

public class RegisterPhoneAcitivy extends BaseActivity implements View.OnClickListener {

    private EditText edt_login_username;
    private TextView tv_login_click;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_phone_acitivy);
        initUI();
    }

    public void initUI() {
        edt_login_username = (EditText) findViewById(R.id.edt_login_username);
        tv_login_click = (TextView) findViewById(R.id.tv_login_click);
        tv_login_click.setOnClickListener(this);
        edt_login_username.setFocusable(true);
        // The field is focused first so that the isFocused() value passed on the next line is true
        // and the keyboard is opened rather than hidden.
        edt_login_username.requestFocus();
        onFocusChange(edt_login_username.isFocused());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_login_click) {
            final String phone = edt_login_username.getText().toString().trim();
            InputMethodManager imm = (InputMethodManager) edt_login_username.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard before any validation toast or network call, whatever the input
            // turns out to be.
            imm.hideSoftInputFromWindow(edt_login_username.getWindowToken(), 0);
            // The number must be exactly 11 characters and start with "1". For example,
            // "13800000000" passes, "23800000000" fails the first-digit check and "1380000" fails
            // the length check.
            if (phone != null && phone.length() == 11) {
                String start = phone.substring(0, 1);
                if (!start.equals("1")) {
                    Toast.makeText(this, "手机号码第一位必须是1", Toast.LENGTH_LONG).show();
                } else {
                    // An empty cardId is passed, so the next screen receives an empty "cardID"
                    // extra.
                    setMessage(phone, "");
                }
            } else {
                Toast.makeText(this, "手机号码不合法", Toast.LENGTH_LONG).show();
            }
        }
    }

    //发送验证码
    private void setMessage(final String phone, final String cardId) {
        // The "1" and "2" arguments are forwarded to SsoNetUtil unchanged.
        SsoNetUtil.setMessage(phone, "1", "2", new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                Toast.makeText(RegisterPhoneAcitivy.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(RegisterPhoneAcitivy.this, LoginCodeActivity.class);
                intent.putExtra("phone", phone);
                // TYPE 2 together with the phone extra tells LoginCodeActivity which flow it is
                // in. finish() below removes this screen from the back stack.
                intent.putExtra("TYPE", 2);
                intent.putExtra("cardID", cardId);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // The server's message is shown as received, and the screen stays open so the user
                // can retry.
                Toast.makeText(RegisterPhoneAcitivy.this, errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * edittext焦点改变
     *
     * @param hasFocus
     */
    private void onFocusChange(boolean hasFocus) {
        final boolean isFocus = hasFocus;
        (new Handler()).postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) edt_login_username.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (isFocus) {
                    // toggleSoftInput flips the keyboard's state, so it shows the keyboard only if
                    // the keyboard is currently hidden.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);//显示键盘
                } else {
                    imm.hideSoftInputFromWindow(edt_login_username.getWindowToken(), 0);//关闭键盘
                }
            }
        }, 100L);
    }
}

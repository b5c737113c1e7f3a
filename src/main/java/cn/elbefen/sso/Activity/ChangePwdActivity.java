/*
 * First step of recovering or changing a password by phone. Both buttons go through onClick, which
 * first reads the trimmed phone number. The send button validates it with checkPhone and asks
 * SsoNetUtil to text a code. The next button validates the phone and a non-empty code and checks
 * them with the server. On success it starts SetNewPwdActivity with the returned account id and
 * the phone, and closes this screen.
 */
package cn.elbefen.sso.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.sso.R;
import cn.elbefen.sso.net.CheckDocAccountMobileRequest;
import cn.elbefen.sso.net.SendToDoctorRequest;
import cn.elbefen.sso.utils.SsoNetUtil;
import cn.elbefen.uikit.BaseActivity;

/**
 * 找回/修改密码第一步: 手机号收验证码, 校验通过后带着医生账号ID进入 SetNewPwdActivity 设置新密码
 */
public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {

    private EditText edt_change_pwd_phone;
    private EditText edt_change_pwd_code;
    private TextView tv_change_pwd_send_code;
    private TextView tv_change_pwd_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        setTitle(getString(R.string.sso_change_pwd_title));
        edt_change_pwd_phone = (EditText) findViewById(R.id.edt_change_pwd_phone);
        edt_change_pwd_code = (EditText) findViewById(R.id.edt_change_pwd_code);
        tv_change_pwd_send_code = (TextView) findViewById(R.id.tv_change_pwd_send_code);
        tv_change_pwd_next = (TextView) findViewById(R.id.tv_change_pwd_next);
        tv_change_pwd_send_code.setOnClickListener(this);
        tv_change_pwd_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read once for both buttons and kept final so the success callback of the next step can
        // put the same number into the Intent.
        final String phone = edt_change_pwd_phone.getText().toString().trim();
        if (v.getId() == R.id.tv_change_pwd_send_code) {
            // An invalid number shows its toast inside checkPhone and nothing is sent.
            if (checkPhone(phone)) {
                SsoNetUtil.sendShortMessageToDoctor(this, new SendToDoctorRequest(phone), new IBaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        Toast.makeText(ChangePwdActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                    }
                });
            }
        }
        if (v.getId() == R.id.tv_change_pwd_next) {
            String code = edt_change_pwd_code.getText().toString().trim();
            // The phone is checked before the code, so with both missing only the phone message
            // appears.
            if (!checkPhone(phone)) {
                return;
            }
            // The code is sent as typed; only an empty code is rejected here.
            if (code.length() == 0) {
                Toast.makeText(this, "验证码不能为空", Toast.LENGTH_LONG).show();
                return;
            }
            // The server answers with the id of the doctor account that owns this phone.
            SsoNetUtil.checkDocAccountMobile(this, new CheckDocAccountMobileRequest(phone, code), new IBaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    Intent intent = new Intent(ChangePwdActivity.this, SetNewPwdActivity.class);
                    // The cast needs the callback data to be a String; any other type throws
                    // ClassCastException here.
                    intent.putExtra(SetNewPwdActivity.INTENT_NEW_PWD_DOCACCOUNT, (String) data);
                    intent.putExtra(SetNewPwdActivity.INTENT_NEW_PWD_PHONE, phone);
                    startActivity(intent);
                    // finish() takes this step off the back stack, so going back from
                    // SetNewPwdActivity does not return here.
                    finish();
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                }
            });
        }
    }

    /**
     * 与登录页相同的手机号规则: 非空、11位、第一位是1
     */
    private boolean checkPhone(String phone) {
        // Checks run in order and stop at the first failure, each with its own toast. Example:
        // "1380013" fails the length check, and "23800138000" passes the length check but fails
        // the first-digit check. onClick has already trimmed the number, so surrounding spaces do
        // not count toward the 11.
        if (phone.length() == 0) {
            Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_LONG).show();
            return false;
        }
        if (phone.length() != 11) {
            Toast.makeText(this, "手机号码只能为11位", Toast.LENGTH_LONG).show();
            return false;
        }
        if (!phone.startsWith("1")) {
            Toast.makeText(this, "手机号码第一位必须是1", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }
}

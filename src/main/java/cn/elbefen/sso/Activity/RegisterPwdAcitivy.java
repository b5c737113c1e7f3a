/*
 * Takes a password twice for a phone number verified by an earlier screen, registers the account,
 * logs in with it and opens the success screen. The phone, code and cardId extras are read in
 * onCreate. The field type drives the two-step input, where 1 expects the first entry and 2 the
 * confirmation. A matching pair starts the chain register, then Login through a presenter service,
 * then getLoginUrl. Each step starts only from the previous step's success callback, and only the
 * last step leaves for RegisterSuccessActivity.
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

import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.GeneralConfigurationConstant;
import cn.elbefen.declare.mvp.OnPreCallback;
import cn.elbefen.declare.mvp.OnPresentService;
import cn.elbefen.declare.net.NetConst;
import cn.elbefen.declare.net.Md5Utils;
import cn.elbefen.sso.R;
import cn.elbefen.sso.model.LoginInfo;
import cn.elbefen.sso.mvp.factory.OnPresenterLoginEnum;
import cn.elbefen.sso.mvp.factory.OnPresenterLoginFacory;
import cn.elbefen.sso.utils.AppCorrelationNetUtil;
import cn.elbefen.sso.utils.SsoNetUtil;
import cn.elbefen.uikit.BaseActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class RegisterPwdAcitivy extends BaseActivity implements View.OnClickListener {

    private EditText edt_login_username;
    private TextView tv_login_click;
    private String phone;
    private String code;
    private String cardId;
    /**
     * Intent extra keys that callers use to pass the phone, the verification code and the card id
     * into this screen.
     */
    public static final String PHONE = "phone";
    public static final String CODE = "code";
    public static final String CARDID = "cardId";
    /**
     * Input step: 1 means the next valid entry is stored as the password, and 2 means it is
     * compared against the stored one.
     */
    int type = 1;
    /**
     * Plain first entry. It is kept unhashed because Login and the success screen use it as typed.
     */
    private String password;
    private String passwordScode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_pwd);
        phone = getIntent().getStringExtra(PHONE);
        code = getIntent().getStringExtra(CODE);
        cardId = getIntent().getStringExtra(CARDID);
        initUI();
    }

    public void initUI() {
        setTitle("请输入密码");
        edt_login_username = (EditText) findViewById(R.id.edt_login_username);
        tv_login_click = (TextView) findViewById(R.id.tv_login_click);
        tv_login_click.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_login_click) {
            final String pwd = edt_login_username.getText().toString().trim();
            // trim() never returns null, so in practice only the empty check matters here.
            if (pwd == null || pwd.length() == 0) {
                hindEditext();
                Toast.makeText(this, "密码不能为空", Toast.LENGTH_LONG).show();
                return;
            } else if (pwd.length() < 6) {
                hindEditext();
                Toast.makeText(this, "请输入6-8位密码", Toast.LENGTH_LONG).show();
                return;
            } else {
                if (!pwd.matches(GeneralConfigurationConstant.PASSWORD_REGEX)) {
                    hindEditext();
                    Toast.makeText(this, "密码必须包含大小写字母和数字", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    // On the first valid entry the password is stored, the field is cleared and
                    // the title is changed. The step then moves to 2, so the next click is treated
                    // as confirmation.
                    if (type == 1) {
                        type = 2;
                        password = pwd;
                        setTitle("请再次输入密码");
                        edt_login_username.setText("");
                    } else if (type == 2) {
                        passwordScode = pwd;
                        // A mismatch discards both entries and returns to step 1. The old password
                        // is overwritten by the next first entry.
                        if (!password.equals(passwordScode)) {
                            hindEditext();
                            Toast.makeText(this, "两次输入不一致重新输入", Toast.LENGTH_LONG).show();
                            edt_login_username.setText("");
                            setTitle("请输入密码");
                            type = 1;
                        } else {
                            register();
                        }
                    }
                }
            }

        }
    }

    public void hindEditext() {
        if (edt_login_username != null) {
            InputMethodManager imm = (InputMethodManager) edt_login_username.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edt_login_username.getWindowToken(), 0);
        }
    }

    //注册
    private void register() {
        hindEditext();
        // The password is sent to the server as Md5Utils.encryption(password), while the plain
        // value stays in the field for the login that follows.
        SsoNetUtil.getRegisterNet(phone, code, Md5Utils.encryption(password), new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                //标识注册用户总数
                Map<String, Object> eventAttrs = new HashMap<>();
                // Records a registration analytics event tagged with the current tenant id before
                // logging in.
                eventAttrs.put("TenantId", NetConst.getTenantId());
                MobclickAgent.onEventObject(getApplicationContext(), "User_Regist", eventAttrs);
                // Logging in only starts after registration succeeds. On a registration error the
                // user stays here with the server's message.
                Login();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Toast.makeText(getApplicationContext(), errMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    //登陆
    public void Login() {
        // Logs in with the plain phone and password. The third argument true is passed to
        // LoginInfo as it stands.
        final LoginInfo loginInfo = new LoginInfo(phone, password, true);
        // The presenter is looked up from the factory by the LOGIN_USER_PWD type. If the factory
        // returns null, nothing happens and the screen stays open.
        OnPresentService mOnPresentService = OnPresenterLoginFacory.getChatService(OnPresenterLoginEnum.LOGIN_USER_PWD.getNameType());
        if (mOnPresentService != null) {
            mOnPresentService.setOnPreCallback(new OnPreCallback() {
                @Override
                public void onSuccess(Object mObject) {
                    getLoginUrl();
                }

                @Override
                public void onFail() {

                }

                @Override
                public void onToastMessage(String message) {
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                }
            });

            // onApply starts the login, and its result comes back through the callback registered
            // just above, so that callback must be set first.
            mOnPresentService.onApply(loginInfo);
        }
    }

    //获取Url
    public void getLoginUrl() {
        AppCorrelationNetUtil.getFileUrl(this, new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The cast assumes the callback delivers a String. It is stored as the global file
                // path before navigating.
                ApplicationImpl.setGlobalFilePath((String) data);
                Intent intent = new Intent(RegisterPwdAcitivy.this, RegisterSuccessActivity.class);
                intent.putExtra(RegisterSuccessActivity.USERNAME, phone);
                // The success screen receives both the phone and the plain password as extras.
                intent.putExtra(RegisterSuccessActivity.PASSWORD, password);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Toast.makeText(getApplicationContext(), errMsg, Toast.LENGTH_LONG).show();
            }
        });
    }
}

/*
 * Phone-number login screen that sends an SMS verification code and then opens LoginCodeActivity
 * with the number. Pressing login first enforces the agreement, with a confirm dialog when the
 * agreement layout is visible and unticked. It then shows the loading overlay and runs the version
 * check in UpdateVersionLayout, and sends the code only when no update is needed or the check
 * fails. Whichever callback ends the flow must hide the overlay again. The nested Builder starts
 * this screen as the root of a new task, optionally passing a hotel name.
 */
package cn.elbefen.sso.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.util.AppUtils;
import cn.elbefen.declare.util.PreferencesUtil;
import cn.elbefen.declare.util.SwitchUtils;
import cn.elbefen.sso.R;
import cn.elbefen.sso.utils.SsoNetUtil;
import cn.elbefen.sso.view.AgreementLayout;
import cn.elbefen.sso.view.CommonDlg;
import cn.elbefen.sso.view.UpdateVersionLayout;
import cn.elbefen.uikit.BaseActivity;

import com.umeng.analytics.MobclickAgent;

public class LoginPhoneCodeActivity extends BaseActivity implements View.OnClickListener
        , AgreementLayout.OnClickCheckListener {
    public static final String NAME = "name";
    // widget
    private TextView tv_login_click;
    private TextView tv_forget_pwd, tv_register;
    private AgreementLayout layout_agreement;//协议布局
    private String hotelName;
    private TextView tv_hotel_name;
    private UpdateVersionLayout update_custom_verison;
    private TextView tv_cancel_account;
    private EditText edt_login_username;//手机号登录
    private String phone_number;
    private LinearLayout ll_loading;
    private ImageView iv_loading;
    private AnimationDrawable loadingAnim;
    /**
     * Whether the user has accepted the agreement; changed by the checkbox callback and by the
     * confirm dialogs, and read in agreeProtocol to decide whether to ask first.
     */
    private boolean isCheck = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_code);
        hotelName = getIntent().getStringExtra(NAME);
        MobclickAgent.onPageStart("用户登录");
        initWidget();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // CommonDlg is told the UI is going away on every pause, not only on destroy, so this also
        // runs when LoginCodeActivity opens on top.
        CommonDlg.onUIDestroy();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MobclickAgent.onPageEnd("用户登录");
    }

    /*
    /初始化控件
     */
    public void initWidget() {
        setTitle("");
        edt_login_username = (EditText) findViewById(R.id.edt_login_username);
        tv_login_click = (TextView) findViewById(R.id.tv_login_click);
        tv_forget_pwd = (TextView) findViewById(R.id.tv_forget_pwd);
        tv_register = (TextView) findViewById(R.id.tv_register);
        layout_agreement = (AgreementLayout) findViewById(R.id.layout_agreement);
        tv_hotel_name = (TextView) findViewById(R.id.tv_hotel_name);
        update_custom_verison = (UpdateVersionLayout) findViewById(R.id.update_custom_verison);
        tv_cancel_account = (TextView) findViewById(R.id.tv_cancel_account);
        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
        iv_loading = (ImageView) findViewById(R.id.iv_loading);

        tv_login_click.setOnClickListener(this);
        tv_forget_pwd.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        layout_agreement.setOnClickCheckListener(this);
        tv_cancel_account.setOnClickListener(this);

        // The intent name is shown first; a non-empty stored hotel_name preference then overrides
        // both the label and the field, so with extra "A" and stored "B" the screen shows B.
        tv_hotel_name.setText(hotelName);
        setLeftStatus();
        hotelName = PreferencesUtil.getPreferences("hotel_name", "");
        if (hotelName != null && !hotelName.equals("")) {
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
        // Taps for which AppUtils.isFastClick reports true are ignored before any branch runs.
        if (AppUtils.isFastClick()) return;
        if (v.getId() == R.id.tv_cancel_account) {
            Intent intent = new Intent(this, CancelAccountActivity.class);
            startActivity(intent);
        } else {
            if (v.getId() == R.id.tv_login_click) {//短信登录
                agreeProtocol();
            }
            if (v.getId() == R.id.tv_forget_pwd) {
                forgetPwd();
            }
            if (v.getId() == R.id.tv_register) {
                register();
            }
        }
    }

    /**
     * Requires the background of iv_loading to be an AnimationDrawable, otherwise the cast throws;
     * the reference is kept so loadingGone can stop the same animation.
     */
    private void loadingShow() {
        ll_loading.setVisibility(View.VISIBLE);
        loadingAnim = (AnimationDrawable) iv_loading.getBackground();
        loadingAnim.start();
    }

    /**
     * Can run more than once per flow; after the first call loadingAnim is null, so later calls
     * only set the overlay to GONE again.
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

    public void register() {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
        // When SwitchUtils.isJuMei returns true this screen stays on the back stack under
        // registration; otherwise it is closed.
        if (!SwitchUtils.isJuMei())
            finish();
    }

    public void forgetPwd() {
        Intent intent = new Intent(this, ChangePwdActivity.class);
        startActivity(intent);
    }

    //协议同意
    private void agreeProtocol() {
        int visible = layout_agreement.getVisibility();
        // The dialog appears only while the agreement is unticked and its layout is visible; a
        // hidden agreement goes straight to the version check. Cancelling leaves isCheck false and
        // does nothing else.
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

    /**
     * Loading is shown first, so every branch must hide it, either directly or through
     * sendLoginCode. A failed check is treated like "no update" so it does not block login. A
     * needed update closes this screen.
     */
    private void isUpdate() {
        loadingShow();
        update_custom_verison.initWidget(new UpdateVersionLayout.OnNeedUpdateListener() {
            @Override
            public void onNeedUpdate() {
                loadingGone();
                finish();
            }

            @Override
            public void onNoNeedUpdate() {
                //无需更新时再发送验证码
                sendLoginCode();
            }

            @Override
            public void onError() {
                sendLoginCode();
            }
        });

    }

    //校验手机号并发送验证码
    public void sendLoginCode() {
        String username = edt_login_username.getText().toString().trim();
        // Each failed check hides the loading overlay started by isUpdate or onClickCheck before
        // returning, since no network callback will do it.
        if (username == null || username.length() == 0) {
            loadingGone();
            Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        // Checks run in order: empty, exactly 11 characters, leading 1. For example 1234567890
        // fails on length and 22345678901 fails on the first digit; only the first failing rule is
        // reported.
        if (username.length() != 11) {
            loadingGone();
            Toast.makeText(this, "手机号码只能为11位", Toast.LENGTH_LONG).show();
            return;
        }

        String firstDigit = username.substring(0, 1);
        if (!firstDigit.equals("1")) {
            loadingGone();
            Toast.makeText(this, "手机号码第一位必须是1", Toast.LENGTH_LONG).show();
            return;
        }
        //发送验证码
        SsoNetUtil.setMessage(username, "1", "5", new IBaseCallBack() {
            @Override
            public void onSuccess(Object object) {

                loadingGone();
                Toast.makeText(LoginPhoneCodeActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                startCode(username);

            }

            @Override
            public void onError(String mModuleName, int errorCode, String errorMsg) {

                loadingGone();
                Toast.makeText(LoginPhoneCodeActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

        });

    }

    //跳转到验证码界面
    public void startCode(String username) {
        Intent intent = new Intent(this, LoginCodeActivity.class);
        intent.putExtra("phone", username);
        startActivity(intent);
    }

    @Override
    public void onClickCheck(boolean isCheckParam) {
        this.isCheck = isCheckParam;
        int visible = layout_agreement.getVisibility();
        // Ticking the box while the agreement layout is visible opens the confirm dialog;
        // confirming starts loading and sends the code directly, skipping the version check the
        // login button goes through, while cancelling unticks the box and resets isCheck.
        if (isCheck&&visible == View.VISIBLE) {//是可见的
            CommonDlg.dlgTips(this, new CommonDlg.OnClickCallBack() {
                @Override
                public void onSureClick() {
                    loadingShow();
                    sendLoginCode();
                }

                @Override
                public void onCancelClick() {
                    isCheck = false;
                    layout_agreement.setAgreeCheck(false);
                }
            });
        }
    }

    public static class Builder {
        private Context mContext;

        public Builder(Context context) {
            this.mContext = context;
        }

        private Intent build(String nameTitle) {
            Intent intent = new Intent(mContext, LoginPhoneCodeActivity.class);
            // CLEAR_TASK with NEW_TASK clears the existing activities of the task so this screen
            // becomes its root, which also lets a non-activity Context start it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(NAME, nameTitle);
            return intent;
        }

        public void launch(String nameTitle) {
            mContext.startActivity(build(nameTitle));
        }

        private Intent build() {
            Intent intent = new Intent(mContext, LoginPhoneCodeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }

        public void launch() {
            mContext.startActivity(build());
        }
    }
}

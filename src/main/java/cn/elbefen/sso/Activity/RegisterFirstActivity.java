/*
 * First registration step: the user must accept the agreement before moving on to
 * RegisterPhoneAcitivy, which replaces this screen. The start button's alpha mirrors the agreement
 * state, 1 when accepted and 0.25 when declined. Both the button path and the checkbox path go
 * through CommonDlg confirm dialogs that keep isCheck, the checkbox and the alpha in step.
 */
package cn.elbefen.sso.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.elbefen.sso.R;
import cn.elbefen.sso.view.AgreementLayout;
import cn.elbefen.sso.view.CommonDlg;
import cn.elbefen.uikit.BaseActivity;

public class RegisterFirstActivity extends BaseActivity implements View.OnClickListener
        , AgreementLayout.OnClickCheckListener {
    // widget
    private TextView tv_login_start_register;
    private AgreementLayout layout_agreement;//协议布局
    /**
     * Set by the checkbox and the dialogs; read only in agreeProtocol.
     */
    private boolean isCheck = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_first);
        initUI();
    }

    public  void initUI(){
        setTitle("");
        tv_login_start_register = (TextView) findViewById(R.id.tv_login_start_register);
        layout_agreement = (AgreementLayout) findViewById(R.id.layout_agreement);
        tv_login_start_register.setOnClickListener(this);
        layout_agreement.setOnClickCheckListener(this);
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_login_start_register) {//开启注册
            agreeProtocol();
        }

    }

    //协议同意
    private void agreeProtocol() {
        int visible = layout_agreement.getVisibility();
        // The dialog appears only while unticked and the agreement layout is visible; confirming
        // records acceptance and moves on, cancelling leaves the button dimmed. When already
        // accepted or the layout is hidden, registration continues at once.
        if (!isCheck&&visible == View.VISIBLE) {//是可见的
            CommonDlg.dlgTips(this, new CommonDlg.OnClickCallBack() {
                @Override
                public void onSureClick() {
                    isCheck = true;
                    layout_agreement.setAgreeCheck(true);
                    tv_login_start_register.setAlpha(1f);
                    layout_agreement.setAgreeCheck(true);

                    Intent intent = new Intent(RegisterFirstActivity.this, RegisterPhoneAcitivy.class);
                    RegisterFirstActivity.this.startActivity(intent);
                    RegisterFirstActivity.this.finish();
                }

                @Override
                public void onCancelClick() {
                    isCheck = false;
                    layout_agreement.setAgreeCheck(false);
                    tv_login_start_register.setAlpha(0.25f);
                    layout_agreement.setAgreeCheck(false);
                }
            });
        } else {
            Intent intent = new Intent(RegisterFirstActivity.this, RegisterPhoneAcitivy.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onClickCheck(boolean isCheckParam) {
        // isCheck already holds the new value here, so the confirm branch only restores the full
        // alpha and tick; unticking records false without a dialog and leaves the alpha as it was.
        isCheck = isCheckParam;
        int visible = layout_agreement.getVisibility();
        if (isCheck&&visible == View.VISIBLE) {//是可见的
            CommonDlg.dlgTips(this, new CommonDlg.OnClickCallBack() {
                @Override
                public void onSureClick() {
                    tv_login_start_register.setAlpha(1f);
                    layout_agreement.setAgreeCheck(true);
                }

                @Override
                public void onCancelClick() {
                    isCheck = false;
                    tv_login_start_register.setAlpha(0.25f);
                    layout_agreement.setAgreeCheck(false);
                }
            });
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unlike the login screens, CommonDlg is notified only on destroy, not on pause.
        CommonDlg.onUIDestroy();
    }
}

/*
 * Shows the choices after registration: two certification paths and a close button. It reads the
 * username and password extras sent by RegisterPwdAcitivy. Both certification buttons open
 * CertificationActivity and differ only in the DOCOTR_MEDICINE extra, while closing goes to
 * LoginCodeActivity. Every choice finishes this screen.
 */
package cn.elbefen.sso.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import cn.elbefen.sso.R;

public class RegisterSuccessActivity extends AppCompatActivity implements View.OnClickListener {

    private Button btnCertification;
    private Button btnClose;
    private Button btn_certification_medicine;

    /**
     * Extra keys that RegisterPwdAcitivy uses to pass the registered phone and password.
     */
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";

    private String username;
    private String password;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register_success_activity);
        username = getIntent().getStringExtra(USERNAME);
        password = getIntent().getStringExtra(PASSWORD);
        initView();
    }

    private void initView() {
        btn_certification_medicine = (Button) findViewById(R.id.btn_certification_medicine);
        btnCertification = (Button) findViewById(R.id.btn_certification);
        btnClose = (Button) findViewById(R.id.btn_close);
        btnCertification.setOnClickListener(this);
        btn_certification_medicine.setOnClickListener(this);
        btnClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // btn_certification sends DOCOTR_MEDICINE 0 and btn_certification_medicine sends 1.
        // Otherwise the two branches are identical.
        if (id == R.id.btn_certification) {
            Intent intent = new Intent(RegisterSuccessActivity.this, CertificationActivity.class);
            intent.putExtra("DOCOTR_MEDICINE", 0);
            startActivity(intent);
            finish();
        } else if (id == R.id.btn_close) {
            toLogin();
        } else if (id == R.id.btn_certification_medicine) {
            Intent intent = new Intent(RegisterSuccessActivity.this, CertificationActivity.class);
            intent.putExtra("DOCOTR_MEDICINE", 1);
            startActivity(intent);
            finish();
        }
    }

    private void toLogin() {
        Intent intent = new Intent(this, LoginCodeActivity.class);
        // The registered phone is handed to the login screen under its PHONE key, and the password
        // extra is not forwarded.
        intent.putExtra(LoginCodeActivity.PHONE, username);
        startActivity(intent);
        finish();
    }
}

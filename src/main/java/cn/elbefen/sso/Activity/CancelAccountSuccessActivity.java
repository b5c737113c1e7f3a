/*
 * Shows a confirmation screen whose one button, guarded against fast repeat clicks by
 * AppUtils.isFastClick(), closes it.
 */
package cn.elbefen.sso.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.elbefen.declare.util.AppUtils;
import cn.elbefen.sso.R;
import cn.elbefen.uikit.BaseActivity;

public class CancelAccountSuccessActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_back_login;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_account_success);
        tv_back_login = (TextView) findViewById(R.id.tv_back_login);

        tv_back_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isFastClick()) {
            if (v.getId() == R.id.tv_back_login) {
                // Finishing returns to whatever screen lies beneath in the back stack.
                finish();
            }

        }
    }
}

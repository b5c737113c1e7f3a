/*
 * Entry point for registration: it records the registration page with MobclickAgent, immediately
 * opens RegisterFirstActivity and finishes itself, so it does not stay on the back stack.
 */
package cn.elbefen.sso.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.elbefen.sso.R;

import com.umeng.analytics.MobclickAgent;

public class RegisterActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register_activity);
        MobclickAgent.onPageStart("用户注册");
        Intent intent = new Intent(this, RegisterFirstActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MobclickAgent.onPageEnd("用户注册");
    }

}

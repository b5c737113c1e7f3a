/*
 * Routes the user as soon as it starts and always finishes itself: phone-code login when the
 * common switch is off, CommonActivity when not logged out, otherwise phone-code login with the
 * stored tenant name.
 */
package cn.elbefen.sso.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.util.SwitchUtils;
import cn.elbefen.sso.R;
import cn.elbefen.uikit.BaseActivity;

import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login_activity);
        // The page-start analytics event here is paired with onPageEnd in onDestroy.
        MobclickAgent.onPageStart("用户登录");
        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        if (!SwitchUtils.isCommon()) {
            //手机登录
            new LoginPhoneCodeActivity.Builder(LoginActivity.this).launch();
            finish();
        } else if (!ApplicationImpl.isLoginOut()) {

            Intent i = new Intent(this, CommonActivity.class);
            startActivity(i);
            finish();
        } else {

            // The stored user's tenantName is passed to the login screen; mUserInfo is used only
            // in this branch.
            new LoginPhoneCodeActivity.Builder(LoginActivity.this).launch(mUserInfo.tenantName);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MobclickAgent.onPageEnd("用户登录");
    }
}

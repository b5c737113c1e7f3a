/*
 * Login screen that wraps LayoutHomeLogin and hands it two flags read from the extras. Both the
 * title-bar back icon and the hardware back key go through swithTenantId: for one specific stored
 * meeting tenant id it opens CommonActivity and replaces the stored user info with a fresh
 * UserInfo, and for any other id it just finishes. The Builder sets only BIND, so IS_SHOW_SWITCH
 * stays false unless a caller adds it to the intent itself.
 */
package cn.elbefen.core.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cn.elbefen.core.R;
import cn.elbefen.core.View.login.LayoutHomeLogin;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.sso.Activity.CommonActivity;
import cn.elbefen.uikit.BaseActivity;

public class LoginMettingActivity extends BaseActivity {

    private LayoutHomeLogin home_login_layout;
    public static final String BIND = "BIND";
    /**
     * Both flags default to false and are read once in onCreate, before being handed to the login
     * layout.
     */
    private boolean isFromBind = false;
    private boolean isShowSwith = false;
    public static final String IS_SHOW_SWITCH = "IS_SHOW_SWITCH";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_layout);
        isFromBind = getIntent().getBooleanExtra(BIND,false);
        isShowSwith = getIntent().getBooleanExtra(IS_SHOW_SWITCH,false);

        addLefticon(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
               swithTenantId();
            }
        });
        home_login_layout = (LayoutHomeLogin)findViewById(R.id.home_login_layout);
        if(home_login_layout != null){
            home_login_layout.setFromBind(isFromBind);
            home_login_layout.setShowSwith(isShowSwith);
        }
    }

    /**
     * Reads the current user from the login service; on the matching tenant id it clears that id
     * on the old object, stores an empty UserInfo, opens CommonActivity and finishes, otherwise it
     * only finishes.
     */
    public void swithTenantId(){
        UserInfo mUserInfo = (UserInfo)ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        String mtenantid = mUserInfo.meetTenantId;
        if(mtenantid.equals("1006")){
            Intent intent = new Intent(this, CommonActivity.class);
            startActivity(intent);
            mUserInfo.meetTenantId = "";
            ApplicationImpl.getIApplication().getLoginService().setUserInfo(new UserInfo());
            finish();
        }else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After swithTenantId, the back key still goes on to the default handling in
        // super.onKeyDown.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            swithTenantId();
        }
        return super.onKeyDown(keyCode, event);
    }


    public static class Builder {
        private Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Sets only the BIND flag, so screens started through the Builder always get
         * IS_SHOW_SWITCH false.
         */
        private Intent build(boolean isFromBinD) {
            Intent intent = new Intent(mContext, LoginMettingActivity.class);
            intent.putExtra(BIND, isFromBinD);
            return intent;
        }

        public void launch(boolean isFromBinD) {
            mContext.startActivity(build(isFromBinD));
        }
    }
}

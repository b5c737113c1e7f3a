/*
 * Shows one tappable label that returns the user to tenant selection: a tap launches
 * CommonActivity and finishes the hosting Activity. Before leaving, if the logged-in user's
 * meetTenantId is "1006", it blanks that field and stores a fresh empty UserInfo in the login
 * service.
 */
package cn.elbefen.sso.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.sso.Activity.CommonActivity;
import cn.elbefen.sso.R;

public class SwitchTenantLayout extends FrameLayout implements View.OnClickListener {

    private TextView tv_switch_tanantid;

    public SwitchTenantLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public SwitchTenantLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public SwitchTenantLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    public void initWidget(Context mContext) {
        inflate(mContext, R.layout.layout_switch_tenant, this);
        tv_switch_tanantid = (TextView) findViewById(R.id.tv_switch_tanantid);
        tv_switch_tanantid.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_switch_tanantid) {
            if (getContext() == null){
                return;
            }
            // The user info from the login service and its meetTenantId must be non-null here,
            // since equals is called on that field.
            UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
            if (mUserInfo.meetTenantId.equals("1006")) {
                mUserInfo.meetTenantId = "";
                ApplicationImpl.getIApplication().getLoginService().setUserInfo(new UserInfo());
            }
            // getContext must be an Activity, or the cast on the next line throws
            // ClassCastException; the current screen is finished only after the launch call.
            new CommonActivity.Builder(getContext()).launch();
            ((Activity) getContext()).finish();
        }
    }
}

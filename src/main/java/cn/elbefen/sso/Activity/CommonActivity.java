/*
 * Entry screen that offers tenant search, a no-tenant link and a switch link that stays hidden
 * until server config turns it on. onCreate binds the views and adds the activity to the static
 * list SsoNetUtil.commonActivytiList, then asks for config key APP_SEARCH_ONETENANT1 to set
 * isSpecificTenant, which is forwarded to SearchSsoActivity. Each onResume reruns the
 * version-update check and the APP_SEARCH_OPEN query that can reveal tv_common_switch. Clicking
 * the switch fetches tenant info for id "1006", then rewrites the stored domain, the NetConst
 * globals and the user info before opening meeting login and finishing. Builder starts this screen
 * as the root of a fresh task.
 */
package cn.elbefen.sso.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.net.NetConst;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;
import cn.elbefen.declare.util.PreferencesUtil;
import cn.elbefen.sso.R;
import cn.elbefen.sso.model.GlobalRequest;
import cn.elbefen.sso.model.HostNameResult;
import cn.elbefen.sso.model.HstSwitchInfo;
import cn.elbefen.sso.netmodel.factory.OnLoginEnum;
import cn.elbefen.sso.netmodel.factory.OnLoginFacory;
import cn.elbefen.sso.utils.SsoNetUtil;
import cn.elbefen.sso.view.UpdateVersionLayout;
import cn.elbefen.uikit.BaseActivity;

public class CommonActivity extends BaseActivity implements View.OnClickListener {

    private UpdateVersionLayout update_custom_verison;
    private TextView tv_login_search_userid, tv_no_tencenid,tv_common_switch;
    /**
     * Stays false until the config reply carries "1", so a search tap before that reply forwards
     * false.
     */
    private boolean isSpecificTenant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        initWidget();
        specificTenant();

    }


    public void initWidget() {
        SsoNetUtil.commonActivytiList.add(this);
        tv_login_search_userid = (TextView) findViewById(R.id.tv_login_search_userid);
        tv_no_tencenid = (TextView) findViewById(R.id.tv_no_tencenid);
        update_custom_verison = (UpdateVersionLayout) findViewById(R.id.update_custom_verison);
        tv_common_switch = (TextView) findViewById(R.id.tv_common_switch);
        tv_login_search_userid.setOnClickListener(this);
        tv_no_tencenid.setOnClickListener(this);
        tv_common_switch.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // All three callbacks are empty, so the update check's outcome changes nothing on this
        // screen itself.
        update_custom_verison.initWidget(new UpdateVersionLayout.OnNeedUpdateListener() {
            @Override
            public void onNeedUpdate() {
            }

            @Override
            public void onNoNeedUpdate() {
            }

            @Override
            public void onError() {
            }
        });
        // Runs on every resume; it can only make the switch visible and never hides it again.
        showMeet();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_login_search_userid) {
            Intent intent = new Intent(CommonActivity.this, SearchSsoActivity.class);
            intent.putExtra("isSpecificTenant", isSpecificTenant);
            startActivity(intent);
        }
        if (v.getId() == R.id.tv_no_tencenid) {
            Intent intent = new Intent(CommonActivity.this, NoHotelActivity.class);
            startActivity(intent);
        }
        if (v.getId() == R.id.tv_common_switch) {
            // On success the steps run in order: preferences and NetConst globals, then user info,
            // then navigation and finish. Later requests therefore see the new domain and tenant
            // id.
            SsoNetUtil.getTenantInfoById("1006", new IBaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    HostNameResult mHostNameResult = (HostNameResult) data;
                    PreferencesUtil.putPreferences("MEET_HOST", mHostNameResult.defaultDomainName);
                    NetConst.TENANT_POOL_DOMAIN_NAME = mHostNameResult.defaultDomainName;
                    NetConst.DEFAULT_TENANT_ID = "1006";
                    // The login service's user info is cast to UserInfo, its tenant name is
                    // cleared and its meeting tenant set to "1006", and it is written back.
                    UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                    mUserInfo.tenantName = "";
                    mUserInfo.meetTenantId = "1006";
                    ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);
                    ApplicationImpl.getIApplication().getPackageInfo().gotoMeetingLogin(CommonActivity.this);
                    CommonActivity.this.finish();
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {

                }
            });

        }
    }

    private void specificTenant() {
        final GlobalRequest mGlobalRequest = new GlobalRequest();
        mGlobalRequest.key = "APP_SEARCH_ONETENANT1";
        // A null service means no request is sent, and isSpecificTenant keeps its current value.
        OnNetWorkService mOnNetWorkService = OnLoginFacory.getChatService(OnLoginEnum.GLOBAL_PHONE_CONFIG.getNameType());
        if (mOnNetWorkService != null) {
            mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                @Override
                public void onSuccess(Object data) {
                    HstSwitchInfo mHstSwitchInfo = (HstSwitchInfo) data;
                    if (mHstSwitchInfo == null) {
                        return;
                    }
                    // Only the exact value "1" sets the flag; any other value leaves it as it was,
                    // while onFail forces it to false.
                    if (!TextUtils.isEmpty(mHstSwitchInfo.value) && mHstSwitchInfo.value.equals("1")) {
                        isSpecificTenant = true;
                    }
                }

                @Override
                public void onFail(String message) {
                    isSpecificTenant = false;
                }
            });
            mOnNetWorkService.onRequest(mGlobalRequest);
        }
    }

    public void showMeet(){
        final GlobalRequest mGlobalRequest = new GlobalRequest();
        mGlobalRequest.key = "APP_SEARCH_OPEN";
        OnNetWorkService mOnNetWorkService = OnLoginFacory.getChatService(OnLoginEnum.GLOBAL_PHONE_CONFIG.getNameType());
        if (mOnNetWorkService != null) {
            mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                @Override
                public void onSuccess(Object data) {
                    HstSwitchInfo mHstSwitchInfo = (HstSwitchInfo) data;
                    // Same rule as specificTenant: only an exact "1" shows the switch.
                    if (mHstSwitchInfo != null && "1".equals(mHstSwitchInfo.value)){
                        tv_common_switch.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFail(String message) {
                }
            });
            mOnNetWorkService.onRequest(mGlobalRequest);
        }
    }

    public static class Builder {
        private Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * NEW_TASK together with CLEAR_TASK clears the existing task so this activity becomes its
         * only root, and NEW_TASK also allows launching from a non-activity context.
         */
        private Intent build() {
            Intent intent = new Intent(mContext, CommonActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            return intent;
        }

        public void launch() {
            mContext.startActivity(build());
        }

    }
}

/*
 * Lets the user pick a tenant through SearchLayout, stores the chosen host and tenant globally,
 * checks for an app update and then opens the tenant's login screen. SearchLayout reports the
 * choice to onItemEnvid, which validates it and writes preferences, NetConst and the login
 * service's UserInfo. It then starts switchHost and getAppID one after the other. switchHost turns
 * the outcome of UpdateVersionLayout into a call to startLogin, while getAppID saves a
 * mini-program org id to preferences independently of navigation.
 */
package cn.elbefen.sso.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.net.NetConst;
import cn.elbefen.declare.util.PreferencesUtil;
import cn.elbefen.declare.util.SwitchUtils;
import cn.elbefen.sso.R;
import cn.elbefen.sso.model.HstSwitchInfo;
import cn.elbefen.sso.utils.SsoNetUtil;
import cn.elbefen.sso.view.SearchLayout;
import cn.elbefen.sso.view.UpdateVersionLayout;
import cn.elbefen.uikit.BaseActivity;

public class SearchSsoActivity extends BaseActivity implements SearchLayout.OnItemEnvIdLisener {

    private SearchLayout serach_host;
    private UpdateVersionLayout update_verison;
    /**
     * Read from the "isSpecificTenant" extra and passed to SearchLayout. It defaults to false.
     */
    private boolean isSpecificTenant;
    /**
     * Host stored before this choice. It stays "" when no tenant was ever chosen, which onError in
     * switchHost relies on.
     */
    private String previousHostUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /***
         * 加此判断防止从多渠道进入界面重复启动
         ***/
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // initUI is skipped on this path, so no view fields are set before the screen
            // finishes.
            finish();
        } else {
            setContentView(R.layout.activity_search_sso);
            intentData();
            initUI();
        }
    }

    public void intentData() {
        isSpecificTenant = getIntent().getBooleanExtra("isSpecificTenant", false);
    }

    public void initUI() {
        serach_host = (SearchLayout) findViewById(R.id.search_id);
        update_verison = (UpdateVersionLayout) findViewById(R.id.update_verison);
        //搜索获取租户URl
        serach_host.setOnItemEnvIdLisener(this);
        serach_host.setSpecificTenant(isSpecificTenant);
        // The specific-tenant flag is applied before clear(), so the search starts from an empty
        // state under that mode.
        serach_host.clear();
    }


    /**
     * 搜索后进行版本更新
     *
     * @param hostUrl  URL
     * @param tenantId ID
     * @param name     名称
     */
    @Override
    public void onItemEnvid(String hostUrl, int tenantId, String name, String appType) {
        // A null host or a tenant id of 0 is rejected, and the raw values are shown in the toast.
        if (hostUrl == null || tenantId == 0) {
            Toast.makeText(this, "租户信息不对" + hostUrl + tenantId, Toast.LENGTH_LONG).show();
            return;
        } else {
            // Only common builds block the "ZY" app type. A null appType is allowed through.
            if (SwitchUtils.isCommon() && appType != null) {
                if (appType.equals("ZY")) {
                    Toast.makeText(this, "请下载专用版继续您的业务!" + hostUrl + tenantId, Toast.LENGTH_LONG).show();
                    return;
                }
            }

            // The previous host must be read before it is overwritten on the next line, otherwise
            // the first-use check in onError could never see "".
            previousHostUrl = PreferencesUtil.getPreferences("hosturl", "");
            PreferencesUtil.putPreferences("hosturl", hostUrl);
            PreferencesUtil.putPreferences("tenantid", tenantId);
            PreferencesUtil.putPreferences("hotel_name", name);

            // The static NetConst fields are updated so that later network calls go to the chosen
            // host and tenant.
            NetConst.TENANT_POOL_DOMAIN_NAME = hostUrl;
            NetConst.DEFAULT_TENANT_ID = tenantId + "";
            // The UserInfo is fetched, changed and set back. tenantId and meetTenantId both get
            // the same id as a string.
            UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
            mUserInfo.tenantName = name;
            mUserInfo.tenantId = tenantId + "";
            mUserInfo.meetTenantId = tenantId + "";
            ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);

            PreferencesUtil.putPreferences("MEET_HOST", hostUrl);
            // The update check and the org-id lookup both start here, and only the update check
            // leads to navigation.
            switchHost(name, "" + tenantId);
            getAppID("" + tenantId);
        }
    }

    //版本更新
    public void switchHost(final String name, String tenantId) {
        update_verison.initWidget(new UpdateVersionLayout.OnNeedUpdateListener() {
            @Override
            public void onNeedUpdate() {
            }

            @Override
            public void onNoNeedUpdate() {
                startLogin(name);
            }

            @Override
            public void onError() {
                // On first use, previousHostUrl is "", so an update-check error blocks login with
                // a toast. With an earlier host, login continues under the new tenant despite the
                // error.
                String houst_url = previousHostUrl;
                if (houst_url == null || houst_url.equals("") || houst_url.length() == 0) {
                    Toast.makeText(getApplicationContext(), "首次登陆，登陆失败", Toast.LENGTH_LONG).show();
                } else {
                    startLogin(name);
                }
            }
        });
    }

    //前进
    public void startLogin(String name) {
        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        // meetTenantId is the string written in onItemEnvid. The value "1006" is routed to the
        // meeting login supplied by the package info, and any other value goes to
        // LoginPhoneCodeActivity.
        if (mUserInfo.meetTenantId.equals("1006")) {
            ApplicationImpl.getIApplication().getPackageInfo().gotoMeetingLogin(this);
            finish();
        } else {
            Intent intent = new Intent(this, LoginPhoneCodeActivity.class);
            intent.putExtra("name", name);
            startActivity(intent);
            finish();
        }
    }

    //小程序机构ID的全局配置键
    private String DOCTOR_MINIPROG_ORGID = "DOCTOR_MINIPROG_ORGID";

    public void getAppID(String tenantId) {
        SsoNetUtil.getGlobalKeyValueInfo(DOCTOR_MINIPROG_ORGID, tenantId, new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The cast assumes an HstSwitchInfo. A null result leaves the stored "appid"
                // unchanged, and errors are only logged.
                HstSwitchInfo info = (HstSwitchInfo) data;
                if (info != null) {
                    String value = info.getValue();
                    PreferencesUtil.putPreferences("appid", value);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.d("当前域名2", "==");
            }
        });
    }

}

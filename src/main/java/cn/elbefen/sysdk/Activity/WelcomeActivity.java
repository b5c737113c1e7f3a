/*
 * Acts as the startup screen that decides where the user goes next. onCreate records a first-run
 * flag, calls three dex and APK checks, and skips the guide pager because showGuide is fixed to
 * false, so isLoginMain runs straight away. Alongside that, it asks for a global file path. In
 * common mode, a logged-in user gets a tenant domain refresh and the update check, while anyone
 * else goes to Login. Otherwise the default tenant's info is fetched and saved to preferences
 * before the update check, falling back to a saved host on failure. The update check ends in
 * finish or Login, which opens the login screen or the main screen.
 */
package cn.elbefen.sysdk.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import cn.elbefen.sso.utils.AppCorrelationNetUtil;
import cn.elbefen.declare.api.iAppPackageInfo;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.SYConfStorage;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.net.NetConst;
import cn.elbefen.declare.util.DexVerifyUtil;
import cn.elbefen.declare.util.PreferencesUtil;
import cn.elbefen.declare.util.SwitchUtils;
import cn.elbefen.sso.Activity.CommonActivity;
import cn.elbefen.sso.Activity.LoginActivity;
import cn.elbefen.sso.model.HostNameResult;
import cn.elbefen.sso.model.HstSwitchInfo;
import cn.elbefen.sso.utils.SsoNetUtil;
import cn.elbefen.sso.view.UpdateVersionLayout;
import cn.elbefen.sysdk.R;
import cn.elbefen.uikit.BaseActivity;
import cn.elbefen.uikit.view.CustomViewpager;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class WelcomeActivity extends BaseActivity {

    private GifImageView mIvGifSplash;
    private CustomViewpager mViewPager;
    /**
     * Key passed to getGlobalKeyValueInfo in getAppID; the value it returns is saved under
     * preference "appid".
     */
    private String DOCTOR_MINIPROG_ORGID="DOCTOR_MINIPROG_ORGID";
    private UpdateVersionLayout update_custom_verison;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        update_custom_verison = (UpdateVersionLayout)findViewById(R.id.update_custom_verison);
        mIvGifSplash = (GifImageView) findViewById(R.id.iv_splash_gif);
        mViewPager = (CustomViewpager) findViewById(R.id.view_pager);

        // FIRST_WELCOME defaults to true and is only set false when the guide is shown, so on
        // every launch until then FIRST_RUN is rewritten to true.
        boolean fristWelcome = SYConfStorage.getBoolean("KEY_SDK_SY_FIRST_WELCOME", true);
        if ( fristWelcome) {
            SYConfStorage.write("KEY_SDK_SY_FIRST_RUN", true);
        }
        // Return values are not used here.
        DexVerifyUtil.getApkSHA1(this);
        DexVerifyUtil.getDexFileCrc(this);
        DexVerifyUtil.getDexSHA1(this);

        // 引导页当前关闭
        boolean showGuide = false;
           boolean firstRun2 = SYConfStorage.getBoolean("KEY_SDK_SY_FIRST_RUN", true);
       // With showGuide false this branch never runs, so the else path always calls isLoginMain.
       if ( firstRun2 && showGuide) {

               SYConfStorage.write("KEY_SDK_SY_FIRST_WELCOME", false);
               mViewPager.setVisibility(View.VISIBLE);
               List<View> pages = new ArrayList<>();

               ImageView view1 = new ImageView(WelcomeActivity.this);
               view1.setScaleType(ImageView.ScaleType.CENTER_CROP);
               view1.setImageResource(R.drawable.iv_guide_01);
               view1.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       // Each guide page moves to the next index on click; the fourth clears
                       // FIRST_RUN and continues startup instead.
                       mViewPager.setCurrentItem(1);
                   }
               });

               ImageView view2 = new ImageView(WelcomeActivity.this);
               view2.setImageResource(R.drawable.iv_guide_02);
               view2.setScaleType(ImageView.ScaleType.CENTER_CROP);
               view2.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       mViewPager.setCurrentItem(2);
                   }
               });

               ImageView view3 = new ImageView(WelcomeActivity.this);
               view3.setImageResource(R.drawable.iv_guide_03);
               view3.setScaleType(ImageView.ScaleType.CENTER_CROP);
               view3.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       mViewPager.setCurrentItem(3);
                   }
               });

               ImageView view4 = new ImageView(WelcomeActivity.this);
               view4.setImageResource(R.drawable.iv_guide_04);
               view4.setScaleType(ImageView.ScaleType.CENTER_CROP);
               view4.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       SYConfStorage.write("KEY_SDK_SY_FIRST_RUN", false);
                       isLoginMain();
                   }
               });
               pages.add(view1);
               pages.add(view2);
               pages.add(view3);
               pages.add(view4);

               PagerAdapter adapter = new ViewAdapter(pages);
               mViewPager.setAdapter(adapter);

       } else {
               isLoginMain();
       }

        // Runs independently of the login flow; on error nothing is stored, so ApplicationImpl
        // keeps whatever global path it already had.
        AppCorrelationNetUtil.getFileUrl(this, new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                ApplicationImpl.setGlobalFilePath((String)data);
            }
            @Override
            public void onError(String tag, int errorNo, String message) {

            }
        });

    }

    /**
     * Applies saved tenant id and host to NetConst only when both are set. An empty host sends the
     * user to CommonActivity and finishes this screen whatever the tenant id. Example: tenantid 0
     * with a non-empty host changes nothing and redirects nowhere.
     */
    public void setUlr(){
        int tennatid = PreferencesUtil.getPreferences("tenantid",0);
        String host_url = PreferencesUtil.getPreferences("hosturl","");
        if(tennatid !=0&&host_url!=null&&!host_url.equals("")){
            NetConst.TENANT_POOL_DOMAIN_NAME = host_url;
            NetConst.DEFAULT_TENANT_ID = ""+tennatid;
        }

        if(host_url==null||host_url.equals("")||host_url.length()==0) {
            Intent intent = new Intent(this, CommonActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Outcome of the update check: an update is needed, so the splash finishes; no update, so
     * Login runs; or an error, where Login runs only if a host was saved earlier.
     */
    public void updateVersonCusTom(){
        update_custom_verison.initWidget(new UpdateVersionLayout.OnNeedUpdateListener() {
            @Override
            public void onNeedUpdate() {
                // 需要更新，结束当前页面
                finish();
            }

            @Override
            public void onNoNeedUpdate() {
                // 登录，更新页面
                Login();
            }

            @Override
            public void onError() {
                String houst_url = PreferencesUtil.getPreferences("hosturl", "");
                if(houst_url != null && !houst_url.equals("")&& houst_url.length() !=0){
                    // 登录，更新页面
                    Login();
                } else {
                    Toast.makeText(getApplicationContext(), "首次登陆，登陆失败", Toast.LENGTH_LONG).show();
                }
            }
        });


    }

    public void isLoginMain() {
        // In common mode the tenant comes from preferences; otherwise it is
        // NetConst.DEFAULT_TENANT_ID.
        if (SwitchUtils.isCommon()) {
            if (ApplicationImpl.isLogin()) {
                // LoginUpdateDNS is asynchronous and updateVersonCusTom starts right after it, so
                // the refreshed domain may arrive after the update check has begun.
                LoginUpdateDNS();
                updateVersonCusTom();

            } else {
                Login();
            }
        } else {
            SsoNetUtil.getTenantInfoById(NetConst.DEFAULT_TENANT_ID, new IBaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    HostNameResult mHostNameResult = (HostNameResult) data;
                    NetConst.TENANT_POOL_DOMAIN_NAME = mHostNameResult.defaultDomainName;
                    // The app id is looked up for the default tenant just queried; the preferences
                    // below are written after the update check has been started.
                    getAppID(NetConst.DEFAULT_TENANT_ID);
                    updateVersonCusTom();

                    PreferencesUtil.putPreferences("tenantid",mHostNameResult.tenantId);
                    PreferencesUtil.putPreferences("hosturl",mHostNameResult.defaultDomainName);
                    PreferencesUtil.putPreferences("hotel_name",mHostNameResult.tenantName);
                }

                @Override
                public void onError(String tag, int errorNo, String message) {
                    // If the lookup fails, a host saved earlier lets the app go on with cached
                    // values. Otherwise it re-arms the first-run flag and stays on the splash with
                    // the same toast as a failed update check.
                    String host_url = PreferencesUtil.getPreferences("hosturl", "");
                    if (host_url != null && !host_url.equals("") && host_url.length() != 0) {
                        // The host is non-empty here, so setUlr loads the cached tenant into
                        // NetConst without redirecting to CommonActivity.
                        setUlr();
                        Login();
                    } else {
                        SYConfStorage.write("KEY_SDK_SY_FIRST_RUN", true);
                        Toast.makeText(getApplicationContext(), "首次登陆，登陆失败", Toast.LENGTH_LONG).show();
                    }
                }
            });

        }
    }
    public void  LoginUpdateDNS(){
        // Nothing happens if no tenant id was saved or if the lookup fails; NetConst then keeps
        // its current domain.
        int tenantId = PreferencesUtil.getPreferences("tenantid",0);
        if ( tenantId != 0) {
            SsoNetUtil.getTenantInfoById(""+ tenantId, new IBaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    HostNameResult mHostNameResult = (HostNameResult) data;
                    NetConst.TENANT_POOL_DOMAIN_NAME = mHostNameResult.defaultDomainName;
                    // Uses NetConst.DEFAULT_TENANT_ID, not the tenantId just fetched.
                    getAppID(NetConst.DEFAULT_TENANT_ID);
                    PreferencesUtil.putPreferences("tenantid",mHostNameResult.tenantId);
                    PreferencesUtil.putPreferences("hosturl",mHostNameResult.defaultDomainName);
                    PreferencesUtil.putPreferences("hotel_name",mHostNameResult.tenantName);

                }

                @Override
                public void onError(String tag, int errorNo, String message) {

                }
            });
        }

    }

    public void getAppID(String mTenantId){
        SsoNetUtil.getGlobalKeyValueInfo(DOCTOR_MINIPROG_ORGID, mTenantId, new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                HstSwitchInfo mHstSwitchInfo = (HstSwitchInfo) data;
                // When the result is null, the previously saved "appid" is left unchanged; errors
                // are ignored the same way.
                if ( mHstSwitchInfo != null) {
                    String appId = mHstSwitchInfo.getValue();
                    PreferencesUtil.putPreferences("appid",appId);
                }
            }

            @Override
            public void onError(String tag, int errorNo, String message) {

            }
        });
    }
    public void Login(){
        // A logged-in user has the saved host applied and goes to the main screen; anyone else
        // goes through startLogin.
        if ( !ApplicationImpl.isLogin()) {
                startLogin();

        }  else {
            //跟新地址
            setUlr();
            iAppPackageInfo miAppPackageInfo = ApplicationImpl.getIApplication().getPackageInfo();
            // setUlr has already sent a user with no saved host to CommonActivity and finished.
            if (  miAppPackageInfo != null && !isFinishing()) {
                miAppPackageInfo.startMain(this);
            }
        }
    }

    public void startLogin(){
        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();


        // Tenant "1006" is routed to the package's meeting login, every other tenant to
        // LoginActivity; both routes finish the splash.
        if ( mUserInfo.tenantId.equals("1006")){
            ApplicationImpl.getIApplication().getPackageInfo().gotoMeetingLogin(this);
            finish();
        }else{
            Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the GIF drawable so the view stops holding it after the activity is gone.
        mIvGifSplash.setImageDrawable(null);
    }

    /**
     * Serves the prebuilt guide views. instantiateItem adds the stored view and returns that same
     * view as the page key, which is why isViewFromObject compares identity. destroyItem removes
     * it by position, so pages are reused, never recreated.
     */
    class ViewAdapter extends PagerAdapter {
        private List<View> datas;

        public ViewAdapter(List<View> list) {
            this.datas = list;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = datas.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(datas.get(position));
        }
    }

}

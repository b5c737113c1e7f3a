/*
 * Builds request base URLs by joining PROTOCOL, a host and a fixed path. The tenant host and
 * tenant id live in mutable static fields that setUrl overwrites from the preferences keys
 * "hosturl" and "tenantid", and most getters call setUrl first so they pick up the stored values.
 * The meeting host is refreshed the same way from "MEET_HOST" inside its two getters. Stored
 * values only replace the fields when non-empty or nonzero, so a cleared preference leaves the
 * last value in place for the rest of the process.
 */
package cn.elbefen.declare.net;

import android.text.TextUtils;

import cn.elbefen.declare.api.iAppPackageInfo;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.util.PreferencesUtil;

public class NetConst {

    public static final int DEFAULT_ONE_PAGE_NUM = 10;
    /**
     * 默认的租户ID
     */
    public static String DEFAULT_TENANT_ID = "0000";
    /**
     * 获取不同的环境
     */
    public static String TENANT_POOL_DOMAIN_NAME = "api.example";
    public static String PROTOCOL = "https://";
    //互联网医院华为的域名
    public static  String  MEETT_HOST = "api.example";

    public static String getHead(){
        return PROTOCOL;
    }
    /**
     * 返回租户的ID
     * @return
     */
    public static String getTenantId(){
        // setUrl runs first so the returned id reflects any stored "tenantid".
        setUrl();
        return DEFAULT_TENANT_ID;
    }

    /**
     * 返回直播的环境
     * @return
     */
    public static String getPoolHostName(){
        setUrl();
        return TENANT_POOL_DOMAIN_NAME;
    }

    /**
     * 获取直播的appID
     * @return
     */
    public static String getAPPID(){
        // Returns "" when no appid has been stored.
        String appid = PreferencesUtil.getPreferences("appid","");
        return appid;
    }

    public static String switchHostName(String mCurrentDomainName) {
        return PROTOCOL  +mCurrentDomainName+"/api-ih/";
    }

    /**
     *  返回全局域名下的 /api/ 地址
     * @return
     */
    public static String getBaseIHApiListUrl(){
        iAppPackageInfo packageInfo = ApplicationImpl.getIApplication().getPackageInfo();
        // The host comes from the application's package info, not the tenant host, and setUrl is
        // not called.
        return  NetConst.PROTOCOL + packageInfo.getGloablHost()+"/api/";
    }


    public static void setUrl(){
        String hostUrl = PreferencesUtil.getPreferences("hosturl","");
        int tenantId = PreferencesUtil.getPreferences("tenantid",0);
        // String.equals(null) returns false, so a null hostUrl passes the first test and is then
        // stopped by the null check; only a non-empty, different host is copied.
        if (!TENANT_POOL_DOMAIN_NAME.equals(hostUrl)&&hostUrl!=null&&!hostUrl.equals("")){
            TENANT_POOL_DOMAIN_NAME = hostUrl;
        }
        // 0 is the preference default, meaning nothing stored; a stored 12 makes DEFAULT_TENANT_ID
        // "12".
        if (tenantId != 0){
            DEFAULT_TENANT_ID = tenantId+"";
        }
    }

    /**
     * 返回的是当前包的类名
     * @return
     */
    public static String getPackageName(){
        iAppPackageInfo packageInfo = ApplicationImpl.getIApplication().getPackageInfo();
        return packageInfo.getPageName();
    }
    /**
     * 订单使用获取地址
     * @return
     */
    public static String  getBaseThcIHApiUrl(){
        setUrl();
        return NetConst.PROTOCOL + TENANT_POOL_DOMAIN_NAME+"/api-ih/thc-platform-core/";
    }

    /**
     * 返回 /api-ih/titan-doctor/ 地址
     * 订单请求使用的地址
     * @return
     */
    public static String getBaseIHApiUrl(){
        setUrl();
        return NetConst.PROTOCOL + TENANT_POOL_DOMAIN_NAME+"/api-ih/titan-doctor/";
    }

    /**
     * 返回 /api-ih/ 地址
     * 登录使用的环境
     * @return
     */
    public static String getBaseIHApiLoginUrl(){
        setUrl();
        return NetConst.PROTOCOL + TENANT_POOL_DOMAIN_NAME+"/api-ih/";

    }




    /**
     * 返回 /api/ 地址
     * @return
     */
    public static String getBaseIHApi(){
        setUrl();
        return NetConst.PROTOCOL + TENANT_POOL_DOMAIN_NAME+"/api/";

    }

    /**
     * 返回 /api-ih/titan-cms/ 地址
     * 预会诊使用请求环境
     * @return
     */
    public static String  getBaseIHApiMeetingUrl(){
        setUrl();
        return NetConst.PROTOCOL + TENANT_POOL_DOMAIN_NAME+"/api-ih/titan-cms/";
    }

    /**
     * 返回 /api/arrange/ 地址
     * 排班会诊使用请求环境
     * @return
     */
    public static String getBaseIHApiArrangeingUrl(){
        setUrl();
        return NetConst.PROTOCOL + TENANT_POOL_DOMAIN_NAME+"/api/arrange/";
    }

    /**
     * 返回会议域名下的 /api-ih/titan-meeting/ 地址
     * @return
     */
    public static String getBaseIHApiTelemedicineUrl(){
        // The meeting host does not go through setUrl; a non-empty "MEET_HOST" preference replaces
        // MEETT_HOST on every call.
        String host = PreferencesUtil.getPreferences("MEET_HOST","");
        if (!TextUtils.isEmpty(host)){
            MEETT_HOST = host;
        }
        return NetConst.PROTOCOL + MEETT_HOST+"/api-ih/titan-meeting/";
    }


    /**
     * 返回会议域名下的 /web/titan-doctor/# 地址
     * @return
     */
    public static String getBaseMeetH5Url(){
        String host = PreferencesUtil.getPreferences("MEET_HOST","");
        if (!TextUtils.isEmpty(host)){
            MEETT_HOST = host;
        }
        // The URL ends in "#", so any path appended by a caller becomes the URL fragment.
        return NetConst.PROTOCOL + MEETT_HOST+"/web/titan-doctor/#";
    }

    /**
     * 获取互联网医院的H5源地址
     * @return
     */
    public static String getBaseH5Url(){
        setUrl();
        return NetConst.PROTOCOL + TENANT_POOL_DOMAIN_NAME+"/web/titan-doctor/#";
    }

    /**
     * 返回 /api/global-api/ 地址
     * @return
     */
    public static String getBaseGlobalApi(){
        setUrl();
        return NetConst.PROTOCOL + TENANT_POOL_DOMAIN_NAME+"/api/global-api/";

    }

    public static String getBaseScheduledtaskUrl(){
        setUrl();
        return NetConst.PROTOCOL + TENANT_POOL_DOMAIN_NAME+"/api-ih/market/";
    }

}

/*
 * Static holder for the host's IApplication plus session state shared across modules:
 * certification status, apply type, file path prefix, tenant list and a group-to-visit-number map.
 * The app context and login checks go through the held IApplication. init clears only the map;
 * unInit also resets certification status and apply type to 0. The tenant list and file path
 * survive both.
 */
package cn.elbefen.declare.data;

import android.content.Context;
import android.text.TextUtils;

import cn.elbefen.declare.api.IApplication;
import cn.elbefen.declare.module.TenantInfoStorage;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.util.SwitchUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 全局入口：保存宿主 Application（IApplication）和本次会话的全局状态。
 * 宿主在 Application.onCreate 中调用 setIApplication(this)，之后才能使用其它方法。
 */
public class ApplicationImpl {

    /**
     * 直播（多人视频）状态，上报给服务端
     */
    public static final int LIVE_STATE_CANCEL = 1;//取消
    public static final int LIVE_STATE_END = 3;//结束
    public static final int LIVE_STATE_START = 4;//开始
    public static final int LIVE_STATE_WAITING = 5;//响铃中
    public static final int LIVE_STATE_NO_RESPONSE = -1;//无响应

    /**
     * 短视频上传使用的分类ID，按租户从分类列表中取得
     */
    public static int UGC_CLASS_ID = 0;

    /**
     * Stays null until setIApplication runs; each method that reads it dereferences it directly.
     */
    private static IApplication mIApplication = null;

    /**
     * 认证状态：1 资料未完善 2 审核中 3 认证失败 4 认证已关闭 5 已认证
     */
    private static int mCerStatus = 0;
    /**
     * 申请类型：0 医生，其它为药师等
     */
    private static int mApplyType = 0;
    /**
     * 文件服务的地址前缀，拼接 fileId 得到完整地址
     */
    private static String mGlobalFilePath = "";
    /**
     * 拥有执业资格的平台（租户）
     */
    private static final List<TenantInfoStorage> mTenantList = new ArrayList<>();
    /**
     * 群ID 对应的就诊号
     */
    private static final LinkedHashMap<String, String> mLinkedHashMap = new LinkedHashMap<>();

    /**
     * 宿主 Application 在 onCreate 中调用，交出自己
     */
    public static void setIApplication(IApplication application) {
        mIApplication = application;
    }

    public static IApplication getIApplication() {
        return mIApplication;
    }

    public static Context getAppContext() {
        // Returns the host Application, so the context outlives any Activity; both preference
        // stores and FetcherBase build on it.
        return mIApplication.getApplication();
    }

    /**
     * 切换租户后调用：清除按上一个租户缓存的数据
     */
    public static void init() {
        // Tenant list, file path, certification status and apply type are left as they are.
        mLinkedHashMap.clear();
    }

    /**
     * 主页面退出时调用：清除本次会话的状态，下次进入首页时重新查询
     */
    public static void unInit() {
        mLinkedHashMap.clear();
        // Zero matches the initial field values, so the getters report the never-set state until
        // they are set again.
        mCerStatus = 0;
        mApplyType = 0;
    }

    public static boolean isLogin() {
        return mIApplication.getLoginService().isLogin();
    }

    /**
     * 是否是退出登录的状态：当前未登录，但本机登录过账号（退出登录只清空 token，用户信息保留）
     */
    public static boolean isLoginOut() {
        // A logged-in user is never counted as logged out, whatever account ID is stored.
        if (isLogin()) {
            return false;
        }
        // The cast relies on the login service storing a UserInfo; any other type throws
        // ClassCastException.
        UserInfo mUserInfo = (UserInfo) mIApplication.getLoginService().getUserInfo();
        // Example: after logout with docAccountId "D1" kept, isLogin is false and this returns
        // true; for an empty user object the ID is empty and it returns false.
        return mUserInfo != null && !TextUtils.isEmpty(mUserInfo.docAccountId);
    }

    public static int getCerStatus() {
        return mCerStatus;
    }

    public static void setCerStatus(int cerStatus) {
        mCerStatus = cerStatus;
    }

    public static int getApplyType() {
        return mApplyType;
    }

    public static void setApplyType(int applyType) {
        mApplyType = applyType;
    }

    public static String getGlobalFilePath() {
        return mGlobalFilePath;
    }

    public static void setGlobalFilePath(String globalFilePath) {
        mGlobalFilePath = globalFilePath;
    }

    /**
     * 是否开放执业医院的认证：医生自行注册认证的通用版（SwitchUtils.isCommon）开放
     */
    public static boolean getIsAllowLicensedHospital() {
        return SwitchUtils.isCommon();
    }

    public static List<TenantInfoStorage> getTenantList() {
        // Returns the shared list itself, so a change by any caller is seen by all; neither init
        // nor unInit clears it.
        return mTenantList;
    }

    public static void putLinkedHashMapValue(String key, String value) {
        // A repeated key replaces the earlier value but keeps its original insertion position.
        mLinkedHashMap.put(key, value);
    }

    public static String getLinkedHashMapValue(String key) {
        // Returns null for a group with no stored value, including after init or unInit.
        return mLinkedHashMap.get(key);
    }
}

/*
 * Two groups of calls: fixed getters for package-level values such as host, domain, tenant and app
 * name, and calls that open pages in other modules from a given Context. Calls that produce data,
 * such as getUserId, getImList, getImNickName and gotoLoginOut, deliver it through IBaseCallBack
 * rather than a return value, while openORC takes a NotifyEvent.
 */
package cn.elbefen.declare.api;

import android.content.Context;

import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.NotifyEvent;

import org.json.JSONObject;

/**
 * 包的固定信息和跨模块的页面跳转
 */
public interface iAppPackageInfo {

    String getPageName();

    String getGloablHost();

    String getPoolDomainName();

    String getAppType();

    /**
     * Separate from IAppInfoService.getAppVersion; the two come from different services of
     * IApplication.
     */
    String getAppVersion();

    String getDefaultTenantId();

    String getAppName();

    /**
     * 进入首页，mContext 需是 Activity
     */
    void startMain(Context mContext);

    void codeLogin(Context mContext, String tenantId);

    void registerUser(Context mContext);

    void forgetPwd(Context mContext);

    void gotoGroup(Context mContext, String groupId, String groupName);

    void gotoLookArticle(Context mContext, String articleId);

    void gotoMeetingLogin(Context mContext);

    void gotoMeetingLoginOther(Context mContext);

    void gotoMeetingLoginClear(Context mContext);

    void gotoMeetingIm(Context mContext, JSONObject param);

    void getUserId(String userId, IBaseCallBack mIBaseCallBack);

    void gotoCompleteDown(Context mContext, String localPath);

    void gotoLoginOut(Context mContext, String msg, IBaseCallBack mIBaseCallBack);

    void openORC(Context mContext, String msg, NotifyEvent event);

    void openSelectMember(Context mContext, String groupId);

    void getImList(String grouId, IBaseCallBack mIBaseCallBack);

    void getImNickName(String grouId, IBaseCallBack mIBaseCallBack);
}

/*
 * Service registry implemented by the host and held by ApplicationImpl after setIApplication.
 * ApplicationImpl's getAppContext, isLogin and isLoginOut read through it, and each getter returns
 * one implementation per concern, from storage and push to resources.
 */
package cn.elbefen.declare.api;

import android.app.Application;

/**
 * 应用对外提供的服务入口，由宿主的 Application 实现，ApplicationImpl.getIApplication() 返回它。
 * 某项服务没有时返回 null，调用方都先判空。
 */
public interface IApplication {

    /**
     * Backs ApplicationImpl.getAppContext, which SYConfStorage, PreferencesUtil, BitmapUttils and
     * FetcherBase all build on.
     */
    Application getApplication();

    /**
     * 登录服务：保存当前用户，getUserInfo() 不返回 null
     */
    ILoginService getLoginService();

    /**
     * 版本号、设备类型、包名
     */
    IAppInfoService getAppInfoService();

    iAppPackageInfo getPackageInfo();

    iBaseConfigureInfo getBaseConfigInfo();

    /**
     * 聊天室功能排序的本地库
     */
    IAppInfoFinalDb getAppFinalDb();

    /**
     * 消息列表的本地库
     */
    iAppMessageListDb getAppMessageListDb();

    IFaceService getIFaceServicce();

    IAppCallPhoneService getICallPhoneService();

    IPushTencentService getTencentPushService();

    IGroupService getIGroupService();

    /**
     * 下载文件记录的本地库
     */
    IFileFinaDb getIFileFinaDb();

    IResourceService getResourceService();
}

/*
 * Application class that registers itself with ApplicationImpl as the IApplication other code
 * reads, then serves as a service locator. Three services live in fields. The rest come from
 * static getInstance calls on their own classes, or, for face and phone, are created anew on each
 * call. attachBaseContext runs before onCreate, so the login service exists earliest.
 * getAppInfoService and getBaseConfigInfo return null until onCreate has run.
 */
package cn.elbefen.sysdk;

import android.app.Application;
import android.content.Context;

import cn.elbefen.declare.api.IAppCallPhoneService;
import cn.elbefen.declare.api.IAppInfoFinalDb;
import cn.elbefen.declare.api.IAppInfoService;
import cn.elbefen.declare.api.IApplication;
import cn.elbefen.declare.api.IFaceService;
import cn.elbefen.declare.api.IFileFinaDb;
import cn.elbefen.declare.api.IGroupService;
import cn.elbefen.declare.api.ILoginService;
import cn.elbefen.declare.api.IPushTencentService;
import cn.elbefen.declare.api.IResourceService;
import cn.elbefen.declare.api.iAppMessageListDb;
import cn.elbefen.declare.api.iAppPackageInfo;
import cn.elbefen.declare.api.iBaseConfigureInfo;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.sysdk.Service.AppInfoFinalDbService;
import cn.elbefen.sysdk.Service.AppInfoServiceImpl;
import cn.elbefen.sysdk.Service.AppMessageListDbService;
import cn.elbefen.sysdk.Service.BaseConfigureInfoImpl;
import cn.elbefen.sysdk.Service.CallPhoneServiceImpl;
import cn.elbefen.sysdk.Service.FaceServiceImpl;
import cn.elbefen.sysdk.Service.GroupServiceImpl;
import cn.elbefen.sysdk.Service.IAppPackageInfoimpl;
import cn.elbefen.sysdk.Service.IFileFinalDbService;
import cn.elbefen.sysdk.Service.LoginServiceImpl;
import cn.elbefen.sysdk.Service.PushTencentServiceImpl;
import cn.elbefen.sysdk.Service.ResourceService;

/**
 * 应用入口：一接上 Context 就把自己交给 ApplicationImpl 并建好登录服务（清单里的广播接收器创建时就读取登录用户），
 * onCreate 再初始化各个服务，推送最后初始化（它要读取登录用户）
 */
public class SYApplication extends Application implements IApplication {

    private ILoginService mLoginService;
    private IAppInfoService mAppInfoService;
    private iBaseConfigureInfo mBaseConfigureInfo;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Registering before anything else means code that reaches ApplicationImpl during startup
        // already finds this instance.
        ApplicationImpl.setIApplication(this);
        mLoginService = new LoginServiceImpl();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both services keep this application as their IApplication and read through it later; for
        // example, AppInfoServiceImpl asks getPackageInfo for the version.
        mAppInfoService = new AppInfoServiceImpl(this);
        mBaseConfigureInfo = new BaseConfigureInfoImpl(this);
        IAppPackageInfoimpl.Init(this);
        GroupServiceImpl.Init(this);
        IFileFinalDbService.Init(this);
        ResourceService.Init(this);
        // initIm depends on mBaseConfigureInfo, created just above, which reads the SDK app id
        // from saved settings.
        mBaseConfigureInfo.initIm();
        PushTencentServiceImpl.Init(this);
    }

    @Override
    public Application getApplication() {
        return this;
    }

    @Override
    public ILoginService getLoginService() {
        return mLoginService;
    }

    @Override
    public IAppInfoService getAppInfoService() {
        return mAppInfoService;
    }

    @Override
    public iAppPackageInfo getPackageInfo() {
        // Returns whatever IAppPackageInfoimpl holds, which Init sets up in onCreate.
        return IAppPackageInfoimpl.getInstance();
    }

    @Override
    public iBaseConfigureInfo getBaseConfigInfo() {
        return mBaseConfigureInfo;
    }

    @Override
    public IAppInfoFinalDb getAppFinalDb() {
        // The database object is created on the first call here and shared afterwards.
        return AppInfoFinalDbService.getInstance(this);
    }

    @Override
    public iAppMessageListDb getAppMessageListDb() {
        return AppMessageListDbService.getInstance(this);
    }

    @Override
    public IFaceService getIFaceServicce() {
        // A new instance on every call; neither this service nor the phone service below has
        // fields of its own.
        return new FaceServiceImpl();
    }

    @Override
    public IAppCallPhoneService getICallPhoneService() {
        return new CallPhoneServiceImpl();
    }

    @Override
    public IPushTencentService getTencentPushService() {
        return PushTencentServiceImpl.getInstance();
    }

    @Override
    public IGroupService getIGroupService() {
        return GroupServiceImpl.getInstance();
    }

    @Override
    public IFileFinaDb getIFileFinaDb() {
        return IFileFinalDbService.getInstance();
    }

    @Override
    public IResourceService getResourceService() {
        return ResourceService.getInstance();
    }
}

/*
 * Supplies the app version, device type and package name by reading through the IApplication given
 * at construction, so each call reflects the application's current package info.
 */
package cn.elbefen.sysdk.Service;

import cn.elbefen.declare.api.IAppInfoService;
import cn.elbefen.declare.api.IApplication;

/**
 * 请求头使用的应用信息：版本号、设备类型、包名
 */
public class AppInfoServiceImpl implements IAppInfoService {
    private IApplication mApp;

    public AppInfoServiceImpl(IApplication mApp) {
        this.mApp = mApp;
    }

    @Override
    public String getAppVersion() {
        return mApp.getPackageInfo().getAppVersion();
    }

    @Override
    public String getDeviceType() {
        // A constant, the same on every call.
        return "android";
    }

    @Override
    public String getPackage() {
        return mApp.getApplication().getPackageName();
    }
}

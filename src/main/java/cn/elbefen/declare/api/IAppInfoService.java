/*
 * Supplies three fixed strings about the running app, reached through
 * IApplication.getAppInfoService().
 */
package cn.elbefen.declare.api;

/**
 * 应用信息，用于请求头（app-version、device-type）和人脸识别回调地址
 */
public interface IAppInfoService {

    String getAppVersion();

    String getDeviceType();

    /**
     * 应用包名
     */
    String getPackage();
}

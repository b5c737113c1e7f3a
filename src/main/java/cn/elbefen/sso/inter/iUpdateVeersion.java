/*
 * Lets a version update screen supply the APK download path and the target version.
 */
package cn.elbefen.sso.inter;

/**
 * 版本更新页面提供的下载地址和目标版本
 */
public interface iUpdateVeersion {
    String getApkPath();

    String gerMaxVersion();
}

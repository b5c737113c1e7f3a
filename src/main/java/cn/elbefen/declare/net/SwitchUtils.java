/*
 * Picks between two home-page modes from the application's package info: common when the app type
 * is exactly "0000", the other mode in every other case.
 */
package cn.elbefen.declare.net;

import cn.elbefen.declare.api.iAppPackageInfo;
import cn.elbefen.declare.data.ApplicationImpl;

/**
 * 切换判断类
 */

public class SwitchUtils {

    // 举美首页
    public static boolean isJuMei() {
        if (isCommon()) {
            return false;
        } else {
            return true;
        }
    }

    // 普通首页
    public static boolean isCommon() {
        iAppPackageInfo packageInfo = ApplicationImpl.getIApplication().getPackageInfo();
        // Missing package info counts as not common, so isJuMei then returns true.
        if (packageInfo != null) {
            if (packageInfo.getAppType().equals("0000")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}

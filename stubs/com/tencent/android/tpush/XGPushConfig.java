// Stand-in for the Tencent XG push SDK (a push service; not runnable here): settings are held;
// the Huawei launcher badge count is only kept (no launcher to show it).
package com.tencent.android.tpush;

import android.content.Context;

/**
 * Each setter only stores its argument in a static field and ignores the Context, while the XG SDK
 * itself acts on these settings, such as debug logging.
 */
public class XGPushConfig {
    private static boolean sOtherPushEnabled;
    private static boolean sDebug;
    private static String sMiPushAppId;
    private static String sMiPushAppKey;
    private static String sMzPushAppId;
    private static String sMzPushAppKey;
    private static String sOppoPushAppId;
    private static String sOppoPushAppKey;
    private static int sHuaweiBadgeNum;

    public static void enableOtherPush(Context context, boolean enable) {
        sOtherPushEnabled = enable;
    }

    public static void enableDebug(Context context, boolean debug) {
        sDebug = debug;
    }

    public static void setMiPushAppId(Context context, String appId) {
        sMiPushAppId = appId;
    }

    public static void setMiPushAppKey(Context context, String appKey) {
        sMiPushAppKey = appKey;
    }

    public static void setMzPushAppId(Context context, String appId) {
        sMzPushAppId = appId;
    }

    public static void setMzPushAppKey(Context context, String appKey) {
        sMzPushAppKey = appKey;
    }

    public static void setOppoPushAppId(Context context, String appId) {
        sOppoPushAppId = appId;
    }

    public static void setOppoPushAppKey(Context context, String appKey) {
        sOppoPushAppKey = appKey;
    }

    public static void resetHuaweiBadgeNum(Context context) {
        sHuaweiBadgeNum = 0;
    }

    public static void changeHuaweiBadgeNum(Context context, int num) {
        sHuaweiBadgeNum = num;
    }
}

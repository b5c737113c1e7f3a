/*
 * Typed get and put overloads over one private SharedPreferences file, kept apart from
 * SYConfStorage's file and reached through ApplicationImpl.getAppContext.
 */
package cn.elbefen.declare.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.elbefen.declare.data.ApplicationImpl;

/**
 * 应用的偏好存储（租户域名 hosturl、租户ID tenantid、appid、更新包下载状态、未读数等）
 */
public class PreferencesUtil {
    private static final String FILE_NAME = "preferences";

    private static SharedPreferences getSharedPreferences() {
        return ApplicationImpl.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getPreferences(String key, String defValue) {
        return getSharedPreferences().getString(key, defValue);
    }

    public static int getPreferences(String key, int defValue) {
        // Reading a key stored with a different type throws ClassCastException, so each key must
        // keep one type across every get and put.
        return getSharedPreferences().getInt(key, defValue);
    }

    public static boolean getPreferences(String key, boolean defValue) {
        return getSharedPreferences().getBoolean(key, defValue);
    }

    public static void putPreferences(String key, String value) {
        // apply commits to disk in the background; the in-memory value is visible to the next get
        // right away.
        getSharedPreferences().edit().putString(key, value).apply();
    }

    public static void putPreferences(String key, int value) {
        getSharedPreferences().edit().putInt(key, value).apply();
    }

    public static void putPreferences(String key, boolean value) {
        getSharedPreferences().edit().putBoolean(key, value).apply();
    }
}

/*
 * Thin static wrapper over one private SharedPreferences file, resolved through
 * ApplicationImpl.getAppContext on every call, so it works only after the host has registered
 * itself.
 */
package cn.elbefen.declare.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的配置存储（首次运行标志、登录用户的 KEY_SDK_SY_* 信息、商城 token 等），
 * 与 PreferencesUtil 分开保存在 "sy_conf" 文件中
 */
public class SYConfStorage {
    private static final String FILE_NAME = "sy_conf";

    private static SharedPreferences getSharedPreferences() {
        // Looked up on each call rather than cached; Android returns the same instance for the
        // same file name.
        return ApplicationImpl.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSharedPreferences().getBoolean(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return getSharedPreferences().getString(key, defValue);
    }

    public static void write(String key, boolean value) {
        // apply writes to disk in the background, and a reader in the same process sees the new
        // value at once.
        getSharedPreferences().edit().putBoolean(key, value).apply();
    }

    public static void write(String key, String value) {
        getSharedPreferences().edit().putString(key, value).apply();
    }
}

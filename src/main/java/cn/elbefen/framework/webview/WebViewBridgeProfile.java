/*
 * Backs the JS bridge's key-value storage with two stores, both reached through one lazily created
 * singleton from get(). The persistence_* methods read and write a private SharedPreferences file
 * through the application context on each call. The cache_* methods work on an in-memory HashMap
 * guarded by the instance lock.
 */
package cn.elbefen.framework.webview;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * JS桥的存储：persistence_* 存在SharedPreferences里，重启后仍在；cache_* 只在内存里，进程结束即清空
 */
public class WebViewBridgeProfile {
    /**
     * Name of the private preferences file; renaming it leaves values saved earlier in the old
     * file.
     */
    private static final String FILE_NAME = "web_view_bridge_profile";

    private static WebViewBridgeProfile mInstance;

    private final Map<String, String> mCache = new HashMap<>();

    /**
     * Synchronized so two threads calling it first at the same time cannot create two instances
     * with separate caches.
     */
    public static synchronized WebViewBridgeProfile get() {
        if (mInstance == null) {
            mInstance = new WebViewBridgeProfile();
        }
        return mInstance;
    }

    /**
     * Looks the file up through the application context on every call; the context passed in is
     * not stored.
     */
    private SharedPreferences getSharedPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public void persistence_save(Context context, String key, String value) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following persistence_get already sees the value.
        getSharedPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * 没有保存过或已删除的key返回null
     */
    public String persistence_get(Context context, String key) {
        return getSharedPreferences(context).getString(key, null);
    }

    public void persistence_delete(Context context, String key) {
        getSharedPreferences(context).edit().remove(key).apply();
    }

    /**
     * A later save with the same key replaces the earlier value; a null value is stored and read
     * back by cache_get as an empty string.
     */
    public synchronized void cache_save(String key, String value) {
        mCache.put(key, value);
    }

    /**
     * 没有缓存过的key返回空字符串
     */
    public synchronized String cache_get(String key) {
        // Callers cannot tell a missing key from a saved empty string here, unlike
        // persistence_get.
        String value = mCache.get(key);
        return value == null ? "" : value;
    }

    public synchronized void cache_delete(String key) {
        mCache.remove(key);
    }
}

/*
 * Stores each persistent cookie as one string preference in the CookiePersistence file. saveAll
 * writes under SetCookieCache.key, and removeAll deletes by that same key. loadAll reverses this:
 * it cuts the key at the last '|', parses the part before it as a URL and parses the stored text
 * against that URL. Writes use apply(), so they reach disk in the background.
 */
package cn.elbefen.sso.model.cookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import cn.elbefen.sso.model.cookiejar.cache.SetCookieCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 把持久 Cookie 以 Set-Cookie 文本保存在 SharedPreferences 中。
 * 键为 "协议://域名路径|名称", 读取时用该地址重新解析。
 */
public class SharedPrefsCookiePersistor {

    private final SharedPreferences sharedPreferences;

    public SharedPrefsCookiePersistor(Context context) {
        this.sharedPreferences = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
    }

    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : sharedPreferences.getAll().entrySet()) {
            String key = entry.getKey();
            int split = key.lastIndexOf('|');
            HttpUrl url = split > 0 ? HttpUrl.parse(key.substring(0, split)) : null;
            // Entries with an unparsable URL or a non-String value are skipped rather than failing
            // the whole load.
            if (url == null || !(entry.getValue() instanceof String)) {
                continue;
            }
            // Cookie.parse returns null for text it cannot accept for that URL; such entries are
            // skipped but stay in the file.
            Cookie cookie = Cookie.parse(url, (String) entry.getValue());
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (Cookie cookie : cookies) {
            String key = SetCookieCache.key(cookie);
            // 同名、同域名、同路径的旧 Cookie 保存在另一协议的键下时, 一并替换
            editor.remove(key.replaceFirst("^https?", cookie.secure() ? "http" : "https"));
            // cookie.toString() gives the header text that loadAll later hands back to
            // Cookie.parse.
            editor.putString(key, cookie.toString());
        }
        // One apply() commits all edits of the batch together.
        editor.apply();
    }

    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (Cookie cookie : cookies) {
            // Removes only the key for the cookie's current secure flag.
            editor.remove(SetCookieCache.key(cookie));
        }
        editor.apply();
    }
}

/*
 * Keeps cookies in a LinkedHashMap keyed by domain, path and name, so addAll replaces an entry
 * with the same identity and iteration follows first insertion order. key builds a different
 * string with a scheme prefix, which the persistor uses for its preference keys. The map itself is
 * not synchronized; PersistentCookieJar guards it with its synchronized methods.
 */
package cn.elbefen.sso.model.cookiejar.cache;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

/**
 * Cookie 的内存缓存。名称、域名、路径相同的 Cookie 视为同一个, 后到的替换先到的。
 */
public class SetCookieCache implements Iterable<Cookie> {

    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public void addAll(Collection<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            // Putting a value under an existing key keeps that key's place in the order.
            cookies.put(identity(cookie), cookie);
        }
    }

    public static String key(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }

    /**
     * Leaves the scheme out, so a secure and a non-secure cookie with the same name, domain and
     * path share one cache slot: both give "example.com/|sid".
     */
    private static String identity(Cookie cookie) {
        return cookie.domain() + cookie.path() + "|" + cookie.name();
    }

    @Override
    public Iterator<Cookie> iterator() {
        // The iterator comes from the map's values view, so its remove() deletes the entry from
        // the map.
        return cookies.values().iterator();
    }
}

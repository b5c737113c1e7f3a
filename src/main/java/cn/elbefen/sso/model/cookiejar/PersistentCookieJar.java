/*
 * Combines an in-memory SetCookieCache with a SharedPrefsCookiePersistor. The constructor seeds
 * the cache from disk. saveFromResponse puts every received cookie in the cache but writes only
 * persistent ones to disk. loadForRequest prunes expired cookies from both stores and returns
 * those that match the URL. Both methods are synchronized because the cache is a plain map and
 * OkHttp may call the jar from several request threads.
 */
package cn.elbefen.sso.model.cookiejar;

import cn.elbefen.sso.model.cookiejar.cache.SetCookieCache;
import cn.elbefen.sso.model.cookiejar.persistence.SharedPrefsCookiePersistor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 内存缓存 + SharedPreferences 持久化的 CookieJar: 持久 Cookie 重启后仍然有效,
 * 会话 Cookie 只保存在内存中。
 */
public class PersistentCookieJar implements ClearableCookieJar {

    private final SetCookieCache cache;
    private final SharedPrefsCookiePersistor persistor;

    public PersistentCookieJar(SetCookieCache cache, SharedPrefsCookiePersistor persistor) {
        this.cache = cache;
        this.persistor = persistor;
        // Seeding here restores cookies saved by earlier runs; session cookies never reach the
        // persistor, so each run starts without them.
        this.cache.addAll(persistor.loadAll());
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // Every cookie goes into the cache, replacing any cached cookie with the same name, domain
        // and path.
        cache.addAll(cookies);
        List<Cookie> persistent = new ArrayList<>();
        for (Cookie cookie : cookies) {
            if (cookie.persistent()) {
                persistent.add(cookie);
            }
        }
        // Only the filtered persistent cookies are written, so session cookies last as long as
        // this jar.
        persistor.saveAll(persistent);
    }

    /**
     * 过期的 Cookie 从缓存和持久化中删除, 其余与请求地址匹配的 Cookie 随请求发出
     */
    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> expired = new ArrayList<>();
        List<Cookie> valid = new ArrayList<>();
        long now = System.currentTimeMillis();
        // The explicit iterator lets expired entries be removed with it.remove() during the loop
        // without a ConcurrentModificationException. Example: at now 2000 a cookie with expiresAt
        // 1000 is dropped, while one with expiresAt 3000 is kept and returned only if it matches
        // the URL.
        for (Iterator<Cookie> it = cache.iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() < now) {
                expired.add(cookie);
                it.remove();
            } else if (cookie.matches(url)) {
                valid.add(cookie);
            }
        }
        // Expired cookies also leave the disk store, so they are not reloaded on the next start.
        persistor.removeAll(expired);
        return valid;
    }
}

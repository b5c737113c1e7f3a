package cn.elbefen.sso.model.cookiejar;

import okhttp3.CookieJar;

/**
 * OkHttp 的 CookieJar, OkHttpUtil 以此类型持有 PersistentCookieJar
 */
public interface ClearableCookieJar extends CookieJar {
}

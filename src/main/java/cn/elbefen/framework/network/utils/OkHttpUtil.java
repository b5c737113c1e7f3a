/*
 * Builds one process-wide OkHttpClient lazily and returns that same instance on every call. The
 * first call fixes its configuration: a cookie jar persisted through shared preferences, and two
 * interceptors that are also published as static fields so other code can reach them, for example
 * to set the tenant id on the header interceptor.
 */
package cn.elbefen.framework.network.utils;

import android.content.Context;

import cn.elbefen.framework.network.common.HttpBaseHeaderInterceptor;
import cn.elbefen.framework.network.common.ResponseInterceptor;
import cn.elbefen.sso.model.cookiejar.ClearableCookieJar;
import cn.elbefen.sso.model.cookiejar.PersistentCookieJar;
import cn.elbefen.sso.model.cookiejar.cache.SetCookieCache;
import cn.elbefen.sso.model.cookiejar.persistence.SharedPrefsCookiePersistor;

import okhttp3.OkHttpClient;

/**
 * Description: OkHttpClient对象
 */

public class OkHttpUtil {

    /**
     * Assigned once under the class lock, after which later calls return it without taking the
     * lock.
     */
    private static OkHttpClient sOkHttpClient = null;

    public  static ResponseInterceptor responseInterceptor;
    /**
     * Stays null until the first getOkHttpClient call builds the client, so setting the tenant or
     * org id on it has to wait until then.
     */
    public  static HttpBaseHeaderInterceptor tokenHeaderInterceptor;

    /**
     * 获取OkHttpClient对象
     */
    public static OkHttpClient getOkHttpClient(Context context) {
        if (null == sOkHttpClient) {
            synchronized (OkHttpUtil.class) {
                if (null == sOkHttpClient) {
                    // Only the first call uses the context argument, and it passes the application
                    // context rather than the caller's context.
                    ClearableCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context.getApplicationContext()));

                    OkHttpClient.Builder builder = new OkHttpClient.Builder().cookieJar(cookieJar);

                    //添加请求拦截器
                    responseInterceptor = new ResponseInterceptor();
                    tokenHeaderInterceptor = new HttpBaseHeaderInterceptor();

                    // Application interceptors run in the order they are added, so the response
                    // interceptor sees the request before the headers are set and sees the
                    // response after the header interceptor returns.
                    builder.addInterceptor(responseInterceptor);
                    builder.addInterceptor(tokenHeaderInterceptor);//传递请求头，支持设置租户id

                    sOkHttpClient = builder.build();
                }
            }
        }

        return sOkHttpClient;
    }

}

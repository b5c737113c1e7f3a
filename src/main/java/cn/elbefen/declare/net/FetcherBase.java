/*
 * Subclasses pass their Retrofit interface to the constructor and call createService to get an
 * implementation, overriding getBaseUrl to target a different service. Responses are parsed by
 * Gson and can be returned as RxJava 2 types.
 */
package cn.elbefen.declare.net;

import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.framework.network.utils.OkHttpUtil;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Fetcher 的基类：用子类给的 Retrofit 接口和地址创建请求服务。
 * 共用 OkHttpUtil 的 OkHttpClient（请求头拦截器和 Cookie）。
 */
public abstract class FetcherBase {

    private Class mServiceClass;

    public FetcherBase(Class service) {
        this.mServiceClass = service;
    }

    /**
     * 每次调用都按当前的 getBaseUrl() 新建，所以切换租户后的地址立即生效。
     * 返回的是构造时传入的接口的实现，调用方自行转换。
     */
    protected Object createService() {
        // Builds a new Retrofit on each call; a caller that keeps the returned service keeps the
        // base URL that was current when it was made.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(OkHttpUtil.getOkHttpClient(ApplicationImpl.getAppContext()))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(mServiceClass);
    }

    /**
     * 默认使用租户域名下的 /api-ih/ 地址，子类按服务覆盖
     */
    protected String getBaseUrl() {
        // Read at each createService call, so an override may return a value that changes at
        // runtime.
        return NetConst.getBaseIHApiLoginUrl();
    }
}

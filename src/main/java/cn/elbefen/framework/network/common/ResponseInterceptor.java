/*
 * Sees the final status of each call because it runs after the request is sent. Every 503 response
 * opens the update page from the application context.
 */
package cn.elbefen.framework.network.common;

import android.util.Log;

import java.io.IOException;

import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.framework.activity.UpdateServiceActivity;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description:响应拦截器，记录每个请求的地址和返回的状态码，响应原样返回；
 * 服务端停机升级（503）时打开服务升级页
 */
public class ResponseInterceptor implements Interceptor {

    private static final int HTTP_SERVICE_UPDATING = 503;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Proceeds first so the status is known; the response is returned unchanged.
        Response response = chain.proceed(request);
        Log.d("当前的请求", request.url() + "====" + response.code());
        if (response.code() == HTTP_SERVICE_UPDATING) {
            // Runs for each 503 response, so several failing calls call launch several times.
            new UpdateServiceActivity.Builder(ApplicationImpl.getAppContext()).launch();
        }
        return response;
    }
}

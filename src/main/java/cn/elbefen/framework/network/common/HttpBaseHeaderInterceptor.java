/*
 * Adds shared identity headers to every outgoing OkHttp request before passing it down the chain.
 * Each call to intercept reads the current user's tokens and tenant id, plus the app version and
 * device type, from the application's login and app-info services, so the header values follow
 * whoever is logged in at request time. Tenant and org ids given through the setters are held on
 * this instance and are shared by all requests of the client using it. Requests whose URL contains
 * the meeting path get a separate token and a fixed tenant id.
 */
package cn.elbefen.framework.network.common;

import android.text.TextUtils;
import android.util.Log;

import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.net.NetConst;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Description:通用的消息头拦截器
 */
public class HttpBaseHeaderInterceptor implements Interceptor {
    /**
     * Empty means no override: intercept then uses the logged-in user's tenant id, and then the
     * NetConst default.
     */
    private String mTenantId = "";
    /**
     * Sent unchanged in both org headers.
     */
    private String mOrgId = "";

    public void setTenantId(String tenantId) {
        mTenantId = tenantId;
    }

    public void setOrgId(String orgId) {
        this.mOrgId = orgId;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String mToken = ((UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo()).token;
        String appVersion = ApplicationImpl.getIApplication().getAppInfoService().getAppVersion();
        String deviceType = ApplicationImpl.getIApplication().getAppInfoService().getDeviceType();
        String tenantId = TextUtils.isEmpty(mTenantId) ? ((UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo()).tenantId : mTenantId;
        if (TextUtils.isEmpty(tenantId)) {
            tenantId = NetConst.DEFAULT_TENANT_ID;
        }
        Request original = chain.request();
        String url = original.url().toString();
        // This is a substring match, so any URL containing this path segment, wherever it appears,
        // takes the meeting branch.
        if(url.contains("/titan-meeting/")){//如果是会议服务器的接口 使用对应的token值
            mToken = ((UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo()).meetToken;
            // These three auth endpoints send the main login token instead of the meeting token.
            if (url.contains("titan-meeting/app/auth/v5.9.1/getByToken")||url.contains("titan-meeting/app/auth/v5.9.1/loginByPhone")||url.contains("titan-meeting/app/auth/v5.9.1/loginByToken")){
                //如果是通过token获取信息、token登录、手机号登录的接口
                mToken = ((UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo()).token;
            }
            // OkHttp's header() rejects null values, so a missing token is sent as an empty
            // header.
            if(mToken==null){
                mToken = "";
            }
            // Meeting requests always carry this fixed tenant id, whatever the setters or the user
            // info hold.
            tenantId = "1006";
            Log.d("当前的租户1",tenantId+"===="+url);
            if(mToken!=null&&mToken.equals("123")){
                mToken = "";
            }
        }else {
            // The order of priority is the setter value, then the user's tenant id, then the
            // NetConst default.
            tenantId = TextUtils.isEmpty(mTenantId) ? ((UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo()).tenantId : mTenantId;
            if (mToken == null) {
                mToken = "";
            }
            if (TextUtils.isEmpty(tenantId)) {
                tenantId = NetConst.DEFAULT_TENANT_ID;
            }
            Log.d("当前的租户2",tenantId+"===="+url);
        }
        Log.d("当前的租户",tenantId+"===="+url);
        // header() replaces any existing value of the same name, and the method and body are
        // carried over unchanged.
        Request.Builder requestBuilder = original.newBuilder()
                .header("x-access-token",mToken)
                .header("app-version", appVersion)
                .header("device-type",deviceType)
                .header("titan-org-id",mOrgId)
                .header("x-org-id",mOrgId)
                .header("x-tenant-id",tenantId)
                .method(original.method(), original.body());

        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}

/*
 * Static helpers that run the app's account and configuration requests: login, logout, SMS codes,
 * password reset, registration, tenant lookups, feature switches, version checks, the logo and
 * agreement config, and the video signature. Most methods serialize a request object with Gson
 * into a JSON RequestBody, get an RxJava Observable from a fetcher, subscribe to it, and turn the
 * reply into IBaseCallBack calls, toasts, or both. A reply counts as a success only when its code
 * is 0, and most methods also require non-null data. The two login methods store the returned
 * UserInfo in the login service and post a login event. Logout first unbinds push, then calls the
 * server, clears the stored token and restarts LoginActivity in a fresh task.
 */
package cn.elbefen.sso.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.elbefen.declare.api.IPushTencentService;
import cn.elbefen.declare.api.iAppPackageInfo;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.FetcherHostIDResponse;
import cn.elbefen.declare.data.FetcherHostResponse;
import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.net.NetConst;
import cn.elbefen.sso.Activity.LoginActivity;
import cn.elbefen.sso.model.HostNameResult;
import cn.elbefen.sso.model.HostNamerequest;
import cn.elbefen.sso.model.HstSwitchInfo;
import cn.elbefen.sso.model.Logo;
import cn.elbefen.sso.model.ReqRegister;
import cn.elbefen.sso.model.ReqSetMessage;
import cn.elbefen.sso.model.RespSetMessage;
import cn.elbefen.sso.model.UpdateResult;
import cn.elbefen.sso.model.UpdateVersionrequest;
import cn.elbefen.sso.model.VideoLogoRequest;
import cn.elbefen.sso.model.VideoUploadBeforeInfo;
import cn.elbefen.sso.net.CheckDocAccountMobileRequest;
import cn.elbefen.sso.net.ResetDocAccountPwdRequest;
import cn.elbefen.sso.net.SearchNetFetcher;
import cn.elbefen.sso.net.SendToDoctorRequest;
import cn.elbefen.sso.net.SsoNetFetcher;
import cn.elbefen.sso.net.SwitchNetFetcher;
import cn.elbefen.sso.net.VideoChatRequest;
import cn.elbefen.sso.net.VideoNetFetcher;
import cn.elbefen.sso.net.register.RegisterNetFetcher;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Every request method builds a new fetcher per call and keeps no Disposable, so calls share no
 * request state, and a running request cannot be cancelled from here.
 */
public class SsoNetUtil {

    public static final List<Activity> activytiList = new ArrayList<Activity>();
    public static final List<Activity> commonActivytiList = new ArrayList<Activity>();


    /**
     * Password login using a body the caller has already built. Only success reaches the callback:
     * on a non-zero code, missing data or a transport error the user gets a toast, and
     * baseCallBack.onError is never called.
     */
    public static void login(final Context context, RequestBody body, final IBaseCallBack baseCallBack){

        SsoNetFetcher netFetcher = new SsoNetFetcher();
        netFetcher.login(body)
                .subscribe(new io.reactivex.Observer<FetcherResponse<UserInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FetcherResponse<UserInfo> result) {

                        // A null result is ignored, so neither a toast nor a callback follows.
                        if(result != null){
                            if(result.code == 0) {//成功统一返回0
                                if (result.data != null) {
                                    // The user info is stored before the login event is posted, so
                                    // subscribers that react to the event read the new user from
                                    // the login service.
                                    ApplicationImpl.getIApplication().getLoginService().setUserInfo(result.data);
                                    EventBus.getDefault().post(new NotifyEvent("MSG_USER_LOGIN_SUCESS", ""));
                                    // onSuccess gets null rather than the UserInfo, so callers
                                    // must read the user back from the login service.
                                    baseCallBack.onSuccess(null);
                                } else {
                                    // Code 0 without data counts as a failure: the server's errmsg
                                    // is shown if it has one, otherwise the fixed login-failure
                                    // text.
                                    if (!TextUtils.isEmpty(result.errmsg)) {
                                        Toast.makeText(context.getApplicationContext(), result.errmsg, Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(context.getApplicationContext(), "登录失败！", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }else{
                                if(!TextUtils.isEmpty(result.errmsg)){
                                    Toast.makeText(context.getApplicationContext(), result.errmsg, Toast.LENGTH_SHORT).show();
                                }else{
                                    Toast.makeText(context.getApplicationContext(), "登录失败！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures show the exception message, or the fixed
                        // login-failure text when that message is empty. The callback is not
                        // notified.
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            Toast.makeText(context.getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(context.getApplicationContext(), "登录失败！", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                });

    }

    /**
     * SMS-code login. Success handling matches login(), but failures also reach the callback with
     * code -1, so callers can react to them.
     */
    public static void loginPhoneCode(final Context context, RequestBody body, final IBaseCallBack baseCallBack){

        SsoNetFetcher netFetcher = new SsoNetFetcher();
        netFetcher.loginMessage(body)
                .subscribe(new io.reactivex.Observer<FetcherResponse<UserInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FetcherResponse<UserInfo> result) {

                        if(result != null){
                            if(result.code == 0) {//成功统一返回0
                                if (result.data != null) {
                                    ApplicationImpl.getIApplication().getLoginService().setUserInfo(result.data);
                                    EventBus.getDefault().post(new NotifyEvent("MSG_USER_LOGIN_SUCESS", ""));
                                    baseCallBack.onSuccess(null);
                                } else {
                                    if (!TextUtils.isEmpty(result.errmsg)) {
                                        Toast.makeText(context.getApplicationContext(), result.errmsg, Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(context.getApplicationContext(), "登录失败！", Toast.LENGTH_SHORT).show();
                                    }
                                    // On code 0 with null data the user sees a toast, and the raw
                                    // errmsg is still passed on, even when it is null or empty.
                                    baseCallBack.onError("",-1,result.errmsg);
                                }
                            }else{//请求失败返回code,errmsg给调用者自己处理
                                // A non-zero code shows no toast here. The caller gets -1 plus
                                // errmsg, with the fixed login-failure text used when errmsg is
                                // empty, and shows it as it likes.
                                baseCallBack.onError("",-1,TextUtils.isEmpty(result.errmsg)?"登录失败！":result.errmsg);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parse failure only shows a toast. Unlike the server-error
                        // paths above, baseCallBack.onError is not called.
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            Toast.makeText(context.getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(context.getApplicationContext(), "登录失败！", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                });

    }

    /**
     * Server-side logout and local cleanup. All handling in onNext is nested under the callback
     * null check, so with a null callback none of it runs: no token clearing, no navigation, no
     * push shutdown.
     */
    public static  void logoutFromServer(final Context context,final IBaseCallBack iBaseCallBack){

        SsoNetFetcher netFetcher = new SsoNetFetcher();
        netFetcher.logout().subscribe(new Observer<FetcherResponse<String>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<String> result) {

                if (iBaseCallBack != null)  {
                    if (result != null) {
                        // The server message is shown unless it is empty or equals the success
                        // text, so a plain success shows no toast.
                        if (!TextUtils.isEmpty(result.errmsg) && !result.errmsg.equals("成功")) {
                            Toast.makeText(context.getApplicationContext(), result.errmsg, Toast.LENGTH_SHORT).show();
                        }
                        // A non-zero code or null data both report onError with an empty url, code
                        // 0 and an empty message, and the local session is left as it was.
                        if (result.code != 0) {
                            iBaseCallBack.onError("", 0, "");
                        } else {
                            if (result.data == null) {
                                iBaseCallBack.onError("", 0, "");
                            } else {

                                // The logout analytics event carries the current tenant id under
                                // the key TenantId.
                                Map<String, Object> eventAttrs = new HashMap<>();
                                eventAttrs.put("TenantId", NetConst.getTenantId());
                                MobclickAgent.onEventObject(context, "User_Logout", eventAttrs);

                                //退出登陆的同时 需要将我们本地的token值清空
                                UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                                // The token is blanked and meetToken is set to a fixed value on
                                // the stored UserInfo, then written back through setUserInfo so
                                // the login service holds the cleared values.
                                mUserInfo.token = "";
                                mUserInfo.meetToken = "123";
                                ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);

                                // The logout event goes out before navigation. CLEAR_TASK together
                                // with NEW_TASK drops the current task's activities, so Back
                                // cannot return to a logged-in screen, and NEW_TASK also lets a
                                // non-Activity context start the activity.
                                EventBus.getDefault().post(new NotifyEvent("MSG_USER_LOGOUT_SUCCESS", ""));
                                Intent intent = new Intent(context, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                context.startActivity(intent);

                                //退出登陆的同时，关闭腾讯推送
                                IPushTencentService mIPushTencentService = ApplicationImpl.getIApplication().getTencentPushService();
                                // Push is closed only when the application provides that service.
                                // A null service is skipped.
                                if (mIPushTencentService != null) {
                                    mIPushTencentService.closeTencentPush(context);
                                }

                                if (iBaseCallBack != null) {
                                    // The callback receives the data returned by the server
                                    // logout, and only after all local cleanup is done.
                                    iBaseCallBack.onSuccess(result.data);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // The exception message is shown when present, and the callback always gets the
                // same empty error as the server-failure paths.
                if (!TextUtils.isEmpty(e.getMessage())){
                    Toast.makeText(context.getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                if (iBaseCallBack != null) {
                    iBaseCallBack.onError("", 0, "");
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Push unbinding runs first, and the server logout runs only after it succeeds. If unbinding
     * fails, logoutFromServer is never called, the stored token stays, and the caller gets
     * onError with an empty url, code 0 and an empty message.
     */
    public static  void logout(final Context context,final IBaseCallBack iBaseCallBack){


        //在调用退出登录接口前，先解除绑定，解除绑定后，再请求登出接口
        PushUtil.removePush(context, new IBaseCallBack() {
            @Override
            public void onSuccess(Object object) {
                // The server logout errors are forwarded with their url, code and message
                // unchanged. Only a failed push unbinding replaces them with empty values.
                logoutFromServer(context, new IBaseCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        if (iBaseCallBack != null) {
                            iBaseCallBack.onSuccess(object);
                        }
                    }

                    @Override
                    public void onError(String errUrl, int responseCode, String responseMessage) {
                        if (iBaseCallBack != null) {
                            iBaseCallBack.onError(errUrl, responseCode, responseMessage);
                        }
                    }
                });
            }

            @Override
            public void onError(String errUrl, int responseCode, String responseMessage) {
                if (iBaseCallBack != null) {
                    iBaseCallBack.onError("", 0, "");
                }
            }
        });

    }

    /**
     * Sends a message to a doctor as JSON. Only code 0 with non-null data reaches the callback.
     * Other server replies at most show errmsg as a toast and leave the callback without any
     * answer.
     */
    public static void sendShortMessageToDoctor(final Context context, SendToDoctorRequest sendToDoctorRequest,final IBaseCallBack baseCallBack){

        Gson gson = new Gson();
        String strrequest = gson.toJson(sendToDoctorRequest);
        // The media type declares JSON in UTF-8, matching the Gson output. The same construction
        // is repeated in each method below that sends a body.
        RequestBody body =RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strrequest);

        SsoNetFetcher ssoNetFetcher = new SsoNetFetcher();

        ssoNetFetcher.sendToDoctor(body).subscribe(new Observer<FetcherResponse<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<Object> result) {

                // The result is dereferenced without a null check, so this path assumes the
                // fetcher never emits null.
                if(result.code  == 0){
                    if(result.data != null){
                        baseCallBack.onSuccess(result.data);
                    }else{
                        if(!TextUtils.isEmpty(result.errmsg)){
                            Toast.makeText(context.getApplicationContext(),result.errmsg,Toast.LENGTH_SHORT).show();
                        }
                    }
                }else{
                    if(!TextUtils.isEmpty(result.errmsg)){
                        Toast.makeText(context.getApplicationContext(),result.errmsg,Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // The code argument is the exception object's hashCode, not an HTTP status, so it
                // differs between failures and carries no meaning on its own. The message slot is
                // empty, and the text goes to the toast instead.
                baseCallBack.onError("",e.hashCode(),"");
                Toast.makeText(context.getApplicationContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Checks a doctor account's mobile number. The flow matches sendShortMessageToDoctor: the
     * String data goes to onSuccess on code 0, and other server replies only toast.
     */
    public static void checkDocAccountMobile(final Context context, CheckDocAccountMobileRequest checkDocAccountMobileRequest,final IBaseCallBack baseCallBack){

        Gson gson = new Gson();
        String strrequest = gson.toJson(checkDocAccountMobileRequest);
        RequestBody body =RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strrequest);

        SsoNetFetcher ssoNetFetcher = new SsoNetFetcher();

        ssoNetFetcher.checkDocAccountMobile(body).subscribe(new Observer<FetcherResponse<String>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<String> result) {

                // Code 0 with null data is neither a success nor an error for the callback. Only a
                // toast appears, and only when errmsg is set.
                if(result.code  == 0){
                    if(result.data != null){
                        baseCallBack.onSuccess(result.data);
                    }else{
                        if(!TextUtils.isEmpty(result.errmsg)){
                            Toast.makeText(context.getApplicationContext(),result.errmsg,Toast.LENGTH_SHORT).show();
                        }
                    }
                }else{
                    if(!TextUtils.isEmpty(result.errmsg)){
                        Toast.makeText(context.getApplicationContext(),result.errmsg,Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                baseCallBack.onError("",e.hashCode(),"");
                Toast.makeText(context.getApplicationContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });



    }

    /**
     * Resets a doctor account password. The request and reply handling follow
     * checkDocAccountMobile step for step, with the server's String data passed to onSuccess.
     */
    public static void resetDocAccountPwd(final Context context,ResetDocAccountPwdRequest resetDocAccountPwdRequest,final IBaseCallBack baseCallBack){

        Gson gson = new Gson();
        String strrequest = gson.toJson(resetDocAccountPwdRequest);
        RequestBody body =RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strrequest);

        SsoNetFetcher ssoNetFetcher = new SsoNetFetcher();

        ssoNetFetcher.resetDocAccountPwd(body).subscribe(new Observer<FetcherResponse<String>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<String> result) {

                // For example, code 0 with data "ok" calls onSuccess("ok"), while code 3 with
                // errmsg set only toasts that errmsg.
                if(result.code  == 0){
                    if(result.data != null){
                        baseCallBack.onSuccess(result.data);
                    }else{
                        if(!TextUtils.isEmpty(result.errmsg)){
                            Toast.makeText(context.getApplicationContext(),result.errmsg,Toast.LENGTH_SHORT).show();
                        }
                    }
                }else{
                    if(!TextUtils.isEmpty(result.errmsg)){
                        Toast.makeText(context.getApplicationContext(),result.errmsg,Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                // As in the other doctor-account calls, the error code is the exception's hashCode
                // and the message goes to a toast, not to the callback.
                baseCallBack.onError("",e.hashCode(),"");
                Toast.makeText(context.getApplicationContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取logo
     * @param baseCallBack  回调
     */
    public static void getLogo(final IBaseCallBack baseCallBack){
        // The request is serialized exactly as constructed, with no fields set here, so the body
        // holds only what VideoLogoRequest fills in itself.
        VideoLogoRequest request=new VideoLogoRequest();
        Gson gson = new Gson();
        String strrequest = gson.toJson(request);
        RequestBody body =RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strrequest);

        SsoNetFetcher ssoNetFetcher = new SsoNetFetcher();

        ssoNetFetcher.getLogo(body).subscribe(new Observer<FetcherResponse<Logo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<Logo> result) {
                Log.d("当前的url4",""+result);
                // Success needs a non-null result, code 0 and non-null data. The callback may be
                // null, and then both outcomes are silently dropped.
                if(result!=null&&result.code==0&&result.data!=null){
                    if(baseCallBack!=null){
                        baseCallBack.onSuccess(result.data);
                    }
                }else {
                    if(baseCallBack!=null){
                        // Failure always reports code 0, with the server's errmsg as the message,
                        // whatever the server code was.
                        baseCallBack.onError("",0,result.errmsg);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport errors are logged and reported as code 0 with an empty message, so
                // callers cannot tell them from a server failure by the arguments alone.
                Log.d("当前的url5",""+e);

                if(baseCallBack!=null){
                    baseCallBack.onError("",0,"");
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }




    /**
     * Fetches the app agreement config with the same empty request type and the same Logo reply
     * type as getLogo, but through the agreement endpoint. The success and error rules are
     * identical.
     */
    public static void getAppAgreementConfig(final IBaseCallBack baseCallBack){
        VideoLogoRequest request=new VideoLogoRequest();
        Gson gson = new Gson();
        String strrequest = gson.toJson(request);
        RequestBody body =RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strrequest);

        SsoNetFetcher ssoNetFetcher = new SsoNetFetcher();

        ssoNetFetcher.getAppAgreementConfig(body).subscribe(new Observer<FetcherResponse<Logo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<Logo> result) {
                Log.d("当前的url4",""+result);
                // Only code 0 with data counts as success. Any other reply goes to onError with
                // code 0 and the server's errmsg.
                if(result!=null&&result.code==0&&result.data!=null){
                    if(baseCallBack!=null){
                        baseCallBack.onSuccess(result.data);
                    }
                }else {
                    if(baseCallBack!=null){
                        baseCallBack.onError("",0,result.errmsg);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d("当前的url5",""+e);

                if(baseCallBack!=null){
                    baseCallBack.onError("",0,"");
                }
            }

            @Override
            public void onComplete() {

            }
        });


    }

    /**
     * 按名称获取租户信息
     * @param request  请求参数
     */
    public static void getTenantInfoByName(HostNamerequest request, final IBaseCallBack baseCallBack){

        Gson gson = new Gson();
        String strrequest = gson.toJson(request);
        RequestBody body =RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strrequest);

        SearchNetFetcher searchNetFetcher = new SearchNetFetcher();

        // Tenant lookup by name goes through the search fetcher, whose reply wrapper is
        // FetcherHostResponse, not the usual FetcherResponse.
        searchNetFetcher.getTenantInfoByName(body).subscribe(new Observer<FetcherHostResponse<HostNameResult>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherHostResponse<HostNameResult> result) {
                Log.d("当前的url4",""+result);
                // Code 0 passes data on even when it is null. A null result or a non-zero code
                // calls nothing at all, so callers waiting for either callback get neither.
                if(result!=null&&result.code==0&&baseCallBack!=null){
                        baseCallBack.onSuccess(result.data);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d("当前的url5",""+e);

                // Only transport failures reach onError, with code 0 and an empty message.
                if(baseCallBack!=null){
                    baseCallBack.onError("",0,"");
                }
            }

            @Override
            public void onComplete() {

            }
        });


    }

    /**
     * Tenant lookup by id. The id is handed straight to the fetcher, so no JSON body is built.
     */
    public static void getTenantInfoById(String  tenantId, final IBaseCallBack baseCallBack){

        SearchNetFetcher searchNetFetcher = new SearchNetFetcher();

        searchNetFetcher.getTenantInfoById(tenantId).subscribe(new Observer<FetcherHostIDResponse<HostNameResult>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherHostIDResponse<HostNameResult> result) {
                // The FetcherHostIDResponse wrapper carries its text in msg. On a non-zero code
                // the server's own code and msg are forwarded, for example code 404 with msg "x"
                // gives onError("", 404, "x").
                if( result!=null&&  result.code==0){
                    if(baseCallBack!=null){
                        baseCallBack.onSuccess(result.data);
                    }
                }else {
                    if(baseCallBack!=null){
                        baseCallBack.onError("",result.code,result.msg);
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                // Here the exception message is forwarded, unlike most methods in this class,
                // which pass an empty string.
                if(baseCallBack!=null){
                    baseCallBack.onError("",0,e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });


    }




    /**
     * Reads one global switch value for a key and tenant. The callback is used without a null
     * check, so callers must pass one.
     */
    public static void getGlobalKeyValueInfo(String key,String tenantId, final IBaseCallBack baseCallBack){


        SwitchNetFetcher switchNetFetcher = new SwitchNetFetcher();

        switchNetFetcher.getGlobalKeyValueInfo(key,tenantId).subscribe(new Observer<FetcherResponse<HstSwitchInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<HstSwitchInfo> result) {
                // Success needs code 0 and non-null data. Data with a non-zero code still counts
                // as a failure.
                if(result!=null&&result.code==0&&result.data!=null){

                    baseCallBack.onSuccess(result.data);

                }else {
                    // The failure message comes from data.remark when data is present, otherwise
                    // from errmsg. For example, code 1 with remark "off" reports onError("", 0,
                    // "off").
                    baseCallBack.onError("",0,(result.data==null)?result.errmsg:result.data.remark);
                }

            }

            @Override
            public void onError(Throwable e) {

                // Every transport failure reports the same fixed domain-not-registered text with
                // code 0, whatever the actual cause.
                baseCallBack.onError("",0,"域名未注册");

            }

            @Override
            public void onComplete() {

            }
        });


    }




    //注册接口
    public static void getRegisterNet(String mobile, String verifCode,String password, final IBaseCallBack baseCallBack) {

        // Registration needs the app version. Without package info the method returns before any
        // request and never calls the callback.
        iAppPackageInfo mAppPackageInfo = ApplicationImpl.getIApplication().getPackageInfo();
        if (mAppPackageInfo == null) {
            return;
        }


        String mVersionNumber = mAppPackageInfo.getAppVersion();

        // Mobile, code and password come from the caller. The last two constructor arguments are
        // fixed here, and the version is set right after.
        ReqRegister reqRegister =  new ReqRegister(mobile,verifCode,password,"app","");

        reqRegister.version = mVersionNumber;

        Gson gson = new Gson();
        String strrequest = gson.toJson(reqRegister);
        RequestBody body =RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strrequest);

        RegisterNetFetcher registerNetFetcher = new RegisterNetFetcher();

        registerNetFetcher.register(body).subscribe(new Observer<FetcherResponse<String>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<String> data) {
                if(baseCallBack != null){
                    // The whole FetcherResponse is passed to onSuccess, not just its data, so
                    // callers unwrap it themselves.
                    if(data != null && data.code==0){//返回0表示成功
                        if(data.code == 0){
                            baseCallBack.onSuccess(data);
                        }
                    }else{
                        // Failures use code -1, and the message is errmsg, or empty when the
                        // result itself is null.
                        baseCallBack.onError("",-1,data==null?"":data.errmsg);
                    }
                }

            }

            @Override
            public void onError(Throwable e) {

                if(baseCallBack != null){
                    // Transport errors also use -1, with the exception message as the text.
                    baseCallBack.onError("",-1,e.getMessage());
                }

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Opens the host app's main screen by explicit component. The package comes from NetConst and
     * the class name is fixed.
     */
    public static void startMain(Context mContext){

        Intent intent= new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        ComponentName cn = new ComponentName(NetConst.getPackageName(), "cn.elbefen.sysdk.Activity.MainActivity");
        intent.setComponent(cn);
        // No FLAG_ACTIVITY_NEW_TASK is set, so on Android the context passed in needs to be an
        // Activity for this start to succeed.
        mContext.startActivity(intent);
    }


    /**
     * Requests an SMS message for a phone number, message type and business type. onSuccess gets
     * the whole response, so callers read RespSetMessage from its data.
     */
    public static void setMessage(String phone,String msgType,String businessType, final IBaseCallBack baseCallBack) {

        ReqSetMessage reqSetMessage = new ReqSetMessage(phone,msgType,businessType);

        Gson gson = new Gson();
        String strrequest = gson.toJson(reqSetMessage);
        RequestBody body =RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strrequest);

        RegisterNetFetcher netFetcher = new RegisterNetFetcher();

        netFetcher.setMessage(body).subscribe(new Observer<FetcherResponse<RespSetMessage>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<RespSetMessage> stringFetcherResponse) {

                // A null response is ignored, and there is no success check on data, so code 0
                // with null data still counts as success.
                if(stringFetcherResponse != null){
                    if(stringFetcherResponse.code == 0){
                        if(baseCallBack != null){
                            baseCallBack.onSuccess(stringFetcherResponse);
                        }
                    }else{
                        if(baseCallBack != null){
                            // Non-zero codes forward the server's code and errmsg unchanged.
                            baseCallBack.onError("",stringFetcherResponse.code,stringFetcherResponse.errmsg);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

                // The callback is notified only for a non-null throwable, with code -1 and its
                // message.
                if(e != null){
                    if(baseCallBack != null){
                        baseCallBack.onError("",-1,e.getMessage());
                    }
                }

            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 获取版本更新信息
     * @param request  请求参数
     */
    public static void getUpdateVersion(UpdateVersionrequest request, final IBaseCallBack baseCallBack){

        Gson gson = new Gson();
        String strrequest = gson.toJson(request);
        RequestBody body =RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strrequest);

        SearchNetFetcher searchNetFetcher = new SearchNetFetcher();

        // The version check uses FetcherHostIDResponse, like getTenantInfoById, with the request
        // object serialized as the JSON body.
        searchNetFetcher.getUpdateVersion(body).subscribe(new Observer<FetcherHostIDResponse<UpdateResult>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext( FetcherHostIDResponse<UpdateResult> result) {
                // Code 0 forwards data even when it is null, so callers must treat a null
                // UpdateResult as a possible outcome.
                if(result!=null&&result.code==0){
                    if(baseCallBack!=null){
                        baseCallBack.onSuccess(result.data);
                    }
                }else {
                    if(baseCallBack!=null){
                        // Server failures drop the server's code and message and always report -1
                        // with an empty string.
                        baseCallBack.onError("",-1,"");
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                if(baseCallBack!=null){
                    // Transport errors keep code -1 but pass the exception message, so an empty
                    // message marks a server-side failure.
                    baseCallBack.onError("",-1,e.getMessage());
                }

            }

            @Override
            public void onComplete() {

            }
        });


    }



    /**
     * Requests the video upload signature with a default VideoChatRequest body. The callback is
     * used without a null check, so callers must pass one.
     */
    public static void getVideoSignature(final Context mContext, final IBaseCallBack baseCallBack){ //获取视频签名



        VideoChatRequest request =new VideoChatRequest();
        Gson gson = new Gson();
        String strrequest = gson.toJson(request);
        RequestBody body =RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strrequest);

        VideoNetFetcher videoNetFetcher = new VideoNetFetcher();

        videoNetFetcher.getVideoSignature(body).subscribe(new Observer<FetcherResponse<VideoUploadBeforeInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext( FetcherResponse<VideoUploadBeforeInfo> result) {
                // Success needs a non-null result, code 0 and data. Only then does the
                // VideoUploadBeforeInfo reach onSuccess.
                if(result!=null&&result.code==0&&result.data!=null){

                    baseCallBack.onSuccess(result.data);

                }else {
                    // Server failures report code 0 with errmsg, the same shape getLogo uses.
                    baseCallBack.onError("",0,result.errmsg);
                }

            }

            @Override
            public void onError(Throwable e) {

                // Transport errors give code 0 and an empty message, so they look the same as a
                // server failure with no errmsg.
                baseCallBack.onError("",0,"");

            }

            @Override
            public void onComplete() {

            }
        });


    }




}

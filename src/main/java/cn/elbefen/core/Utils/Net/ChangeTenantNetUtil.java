/*
 * Switches the logged-in doctor to another tenant by posting the account and current tenant as
 * JSON. The target tenant id is set on OkHttpUtil's shared token interceptor for the request and
 * cleared when the stream errors or completes. On success it stores the returned token in the user
 * info and reports success. It then loads the video class list and sets
 * ApplicationImpl.UGC_CLASS_ID to the class whose name equals the new tenant id.
 */
package cn.elbefen.core.Utils.Net;

import android.content.Context;

import cn.elbefen.core.Module.ChangeTenant;
import cn.elbefen.core.Module.Video.ClassIDInfo;
import cn.elbefen.core.Module.Video.ClassIDInfoList;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.net.NetConst;
import cn.elbefen.framework.network.utils.OkHttpUtil;
import cn.elbefen.sso.model.ChangeTenantInfo;
import cn.elbefen.sso.net.ChangeTenantNetFetcher;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ChangeTenantNetUtil {

    public static void changeTenant(final Context context , String tenantId, String tenantPoolDomainName , IBaseCallBack baseCallBack){

        // Requires a logged-in user, because userInfo is dereferenced without a null check.
        UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        final ChangeTenant mChangeTenant = new ChangeTenant(userInfo.docAccountId, NetConst.getTenantId(),
                "http://" + NetConst.getPoolHostName());

        // Set before the request is made, and reset to an empty string in onComplete or onError.
        OkHttpUtil.tokenHeaderInterceptor.setTenantId(tenantId);

        Gson gson = new Gson();
        String strrequest = gson.toJson(mChangeTenant);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strrequest);

        ChangeTenantNetFetcher fetcher = new ChangeTenantNetFetcher();
        fetcher.changeTenant(tenantPoolDomainName,body).subscribe(new Observer<FetcherResponse<ChangeTenantInfo>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<ChangeTenantInfo> result) {
                if (result != null && result.code == 0 && result.data != null) {


                    ApplicationImpl.init();
                    ChangeTenantInfo mChangeTenantInfo = result.data;
                    // An empty or missing token leaves the stored token untouched, yet success is
                    // still reported below.
                    if (mChangeTenantInfo != null &&
                            mChangeTenantInfo.token != null &&
                            !mChangeTenantInfo.token.equals("")) {


                        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                        if (mUserInfo != null) {
                            mUserInfo.token = mChangeTenantInfo.token;
                            ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);
                        }
                    }

                    // Success is reported before the class lookup finishes. A caller may therefore
                    // get onSuccess and later onError from the lookup, and UGC_CLASS_ID may still
                    // hold the old value while onSuccess runs.
                    if (baseCallBack != null) {
                        baseCallBack.onSuccess(result.data);
                    }


                    VideoNetUtil.getClassList(new IBaseCallBack() {

                        @Override
                        public void onSuccess(Object data) {
                            ClassIDInfoList list = (ClassIDInfoList) data;
                            // The first class whose name equals the new tenant id wins; with no
                            // match UGC_CLASS_ID keeps its previous value.
                            for (ClassIDInfo idInfo : list) {
                                if (idInfo.className.equals(result.data.tenantId)) {
                                    ApplicationImpl.UGC_CLASS_ID = idInfo.classId;
                                    break;
                                }
                            }
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                            if (baseCallBack != null) {
                                baseCallBack.onError(module, errCode, errMsg);
                            }
                        }
                    });
                }

                // Any non-zero code, or code 0 with null data, counts as failure.
                if (result != null && (result.code != 0 || result.data == null)) {
                    if (baseCallBack != null) {
                        // Reports error code 0 with the server's errmsg. A null result reaches
                        // neither branch, so no callback fires for it.
                        baseCallBack.onError("", 0, result.errmsg);
                    }
                }


            }

            @Override
            public void onError(Throwable e) {
                OkHttpUtil.tokenHeaderInterceptor.setTenantId("");
                if (baseCallBack != null) {
                    // Stream failures report the throwable's hash code as the error code, with an
                    // empty message.
                    baseCallBack.onError("", e.hashCode(), "");
                }
            }

            @Override
            public void onComplete() {

                OkHttpUtil.tokenHeaderInterceptor.setTenantId("");

            }
        });
    }
}

/*
 * Wraps two backend calls behind callbacks. One asks whether the logged-in user's tenant is of the
 * IHC or THC kind; the other fetches a page of the home list. Each serializes a request object to
 * a JSON body with Gson, subscribes to the fetcher's observable and turns the response into a
 * callback. Success needs code 0 and non-null data; any other response, or an error on the stream,
 * becomes the failure callback.
 */
package cn.elbefen.core.Utils.Net;

import cn.elbefen.core.Module.home.ThcList;
import cn.elbefen.core.Net.Ihc.IhcCoreFetcher;
import cn.elbefen.core.Net.Ihc.IhcCoreFetcherRequest;
import cn.elbefen.core.Net.Ihc.IhcListFetcherRequest;
import cn.elbefen.core.Net.Ihc.IhcListhomeFetcher;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.module.UserInfo;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class IhcNetUtil {

    //查询当前租户是 IHC 还是 THC，"1" 为 IHC
    public static void getValueNoToken(final OnThcOrIhcListener mOnThcOrIhcListener) {
        // With no listener or no logged-in user, the method returns without sending a request or
        // calling back, so callers cannot count on hearing back.
        if(mOnThcOrIhcListener == null){
            return;
        }
        UserInfo tempUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        if (tempUserInfo == null) {
            return;
        }
        // Only the tenant id of the current user goes into the request body.
        IhcCoreFetcherRequest request = new IhcCoreFetcherRequest(tempUserInfo.tenantId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(request));
        IhcCoreFetcher mIhcCoreFetcher = new IhcCoreFetcher();
        mIhcCoreFetcher.getValueNoToken(body).subscribe(new Observer<FetcherResponse<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(FetcherResponse<String> stringFetcherResponse) {
                if(stringFetcherResponse != null && stringFetcherResponse.code == 0 && stringFetcherResponse.data != null){
                    String nameType = stringFetcherResponse.data;
                    // The two tests are complements, so a valid response fires exactly one of
                    // onIHC or onTHC; for example, data "2" counts as THC.
                    if (nameType.equals("1")) {
                        mOnThcOrIhcListener.onIHC();
                    }
                    if (!nameType.equals("1")) {
                        mOnThcOrIhcListener.onTHC();
                    }
                }else{
                    mOnThcOrIhcListener.onFail();
                }
            }

            @Override
            public void onError(Throwable e) {
                mOnThcOrIhcListener.onFail();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public static void searchTask(IhcListFetcherRequest request, int currentPage, final IBaseCallBack mIBaseCallBack) {
        // A null callback leaves nothing to report to, so no request is sent.
        if(mIBaseCallBack == null){
            return;
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(request));
        IhcListhomeFetcher mIhcListhomeFetcher = new IhcListhomeFetcher();
        mIhcListhomeFetcher.searchTask(body).subscribe(new Observer<FetcherResponse<ThcList>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(FetcherResponse<ThcList> thcListFetcherResponse) {
                if(thcListFetcherResponse != null && thcListFetcherResponse.code == 0 && thcListFetcherResponse.data != null){
                    mIBaseCallBack.onSuccess(thcListFetcherResponse.data);
                }else{
                    // A bad code and a stream error are reported the same way, with empty strings
                    // and -1, so the callback cannot tell them apart.
                    mIBaseCallBack.onError("", -1, "");
                }
            }

            @Override
            public void onError(Throwable e) {
                mIBaseCallBack.onError("", -1, "");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Receives the outcome of getValueNoToken: onIHC for data "1", onTHC for any other non-null
     * data with code 0, and onFail otherwise or on a stream error.
     */
    public interface OnThcOrIhcListener{

        void onIHC();

        void onTHC();

        void onFail();

    }
}

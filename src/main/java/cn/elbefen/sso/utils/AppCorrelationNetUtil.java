/*
 * Adapts the Observable from AppCorrelationFetcher.getFileUrl to the IBaseCallBack interface. The
 * anonymous Observer turns each emitted response into onSuccess or onError, and turns a stream
 * error into onError with code -1. Its onSubscribe and onComplete do nothing.
 */
package cn.elbefen.sso.utils;

import android.content.Context;

import cn.elbefen.core.Net.appcorrelation.AppCorrelationFetcher;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.FetcherResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 应用相关配置的请求
 */
public class AppCorrelationNetUtil {

    /**
     * 获取文件存储路径。Only code 0 with non-null data reaches onSuccess, with the path as a
     * String; the caller stores it with ApplicationImpl.setGlobalFilePath. Everything else goes
     * to onError.
     */
    public static void getFileUrl(Context context, final IBaseCallBack baseCallBack) {
        AppCorrelationFetcher fetcher = new AppCorrelationFetcher();
        fetcher.getFileUrl().subscribe(new Observer<FetcherResponse<String>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<String> result) {
                if (baseCallBack == null) {
                    return;
                }
                if (result != null && result.code == 0 && result.data != null) {
                    baseCallBack.onSuccess(result.data);
                } else {
                    // A null response reports code -1 and an empty message. Otherwise the server's
                    // code and errmsg pass through: for example, code 0 with null data arrives as
                    // onError with code 0.
                    baseCallBack.onError("", result == null ? -1 : result.code, result == null ? "" : result.errmsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (baseCallBack != null) {
                    // Stream errors share code -1 with the null-response case, so -1 alone does
                    // not tell the two apart.
                    baseCallBack.onError("", -1, e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}

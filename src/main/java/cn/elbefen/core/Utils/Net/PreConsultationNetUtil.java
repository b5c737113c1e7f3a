/*
 * Subscribes to PreConsultationNetFetcher and maps its single response onto an IBaseCallBack, so
 * callers get plain callbacks instead of a stream.
 */
package cn.elbefen.core.Utils.Net;

import cn.elbefen.core.Module.preConsultation.PreConsultationInfo;
import cn.elbefen.core.Net.preConsultation.PreConsultationNetFetcher;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.FetcherResponse;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Pre-consultation calls. Code 0 with data gives onSuccess(data), anything else onError.
 */
public class PreConsultationNetUtil {

    public static void getPreConsultationList(String deptId, final IBaseCallBack baseCallBack) {
        PreConsultationNetFetcher fetcher = new PreConsultationNetFetcher();
        fetcher.getPreConsultationList(deptId).subscribe(new Observer<FetcherResponse<List<PreConsultationInfo>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<List<PreConsultationInfo>> result) {
                // Code 0 with null data still counts as a failure here.
                if (result != null && result.code == 0 && result.data != null) {
                    baseCallBack.onSuccess(result.data);
                } else {
                    // The second argument is always 0, not the server code; errmsg is forwarded,
                    // or an empty string for a null result.
                    baseCallBack.onError("", 0, result == null ? "" : result.errmsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The Throwable's message is not forwarded; all three arguments are fixed.
                baseCallBack.onError("", 0, "");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}

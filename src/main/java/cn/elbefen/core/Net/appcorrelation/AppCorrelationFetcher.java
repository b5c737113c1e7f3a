/*
 * Fetches the file storage address as a plain String. The request runs on the io scheduler, the
 * result is delivered on the Android main thread, and errors are replaced by HttpResponseFunc's
 * Observable.
 */
package cn.elbefen.core.Net.appcorrelation;

import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.net.FetcherBase;
import cn.elbefen.declare.net.HttpResponseFunc;
import cn.elbefen.declare.net.NetConst;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * App-wide settings of the tenant, on the IH API host: the file storage address.
 */
public class AppCorrelationFetcher extends FetcherBase {
    private static final String TAG = "AppCorrelationFetcher";

    public AppCorrelationFetcher() {
        super(AppCorrelationService.class);
    }

    /**获取图片存储路径
     */
    public Observable<FetcherResponse<String>> getFileUrl() {
        // Takes no input, so repeated calls issue identical requests.
        return ((AppCorrelationService) createService()).getFileUrl()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<String>>());
    }

    @Override
    protected String getBaseUrl() {
        // This is the same NetConst accessor that TitanDoctorService's documentation names, so
        // getFileUrl resolves under that service's path prefix.
        return NetConst.getBaseIHApiUrl();
    }
}

/*
 * Binds IhcGloablService to NetConst.getBaseThcIHApiUrl and exposes its single POST, which looks
 * up a feature flag for a hospital tenant. The caller supplies the already encoded body, and the
 * call runs on the IO scheduler. Results arrive on the Android main thread, and errors go to
 * HttpResponseFunc.
 */
package cn.elbefen.core.Net.Ihc;

import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.net.FetcherBase;
import cn.elbefen.declare.net.HttpResponseFunc;
import cn.elbefen.declare.net.NetConst;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

import retrofit2.http.Body;

public class IhcCoreFetcher extends FetcherBase {
    private static final String TAG = IhcCoreFetcher.class.getSimpleName();

    public IhcCoreFetcher() {
        super(IhcGloablService.class);
    }

    @Override
    protected String getBaseUrl() {
        return NetConst.getBaseThcIHApiUrl();
    }

    /**
     * 根据医院租户id获取功能标识
     *
     */
    public Observable<FetcherResponse<String>> getValueNoToken(@Body RequestBody stringBody) {
        return ((IhcGloablService) createService()).getValueNoToken(stringBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<String>>());
    }
}

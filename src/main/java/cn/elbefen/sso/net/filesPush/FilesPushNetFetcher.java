/*
 * Wraps the FilesPushNetService calls in RxJava chains against NetConst.getBaseIHApiUrl. Each
 * public method obtains the service through createService and runs the request on the IO
 * scheduler. Results arrive on the Android main thread, and any error goes to HttpResponseFunc,
 * which supplies the Observable that replaces the failed one.
 */
package cn.elbefen.sso.net.filesPush;

import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.net.FetcherBase;
import cn.elbefen.declare.net.HttpResponseFunc;
import cn.elbefen.declare.net.NetConst;
import cn.elbefen.sso.model.RespFilesPush;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FilesPushNetFetcher extends FetcherBase {
    private static final String TAG = "FilesPushNetFetcher";

    public FilesPushNetFetcher() {
        super(FilesPushNetService.class);
    }

    /**
     * 文件上传
     */
    public Observable<FetcherResponse<RespFilesPush>> filesPush(MultipartBody.Part f) {
        return ((FilesPushNetService) createService()).filesPush(f)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<RespFilesPush>>());
    }

    public Observable<FetcherResponse<Object>> save(RequestBody requestBody) {
        // The request body is forwarded unchanged, and the payload type is Object, so callers must
        // cast whatever arrives.
        return ((FilesPushNetService) createService()).save(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<Object>>());
    }

    @Override
    protected String getBaseUrl() {
        return NetConst.getBaseIHApiUrl();
    }

}

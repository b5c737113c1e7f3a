/*
 * Wraps the single VideoNetService call. getVideoSignature forwards the caller's body, runs the
 * request on the io scheduler, delivers on the main thread and hands failures to HttpResponseFunc,
 * with the host fixed by getBaseUrl.
 */
package cn.elbefen.sso.net;

import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.net.FetcherBase;
import cn.elbefen.declare.net.HttpResponseFunc;
import cn.elbefen.declare.net.NetConst;
import cn.elbefen.sso.model.VideoUploadBeforeInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

/**
 * Fetches the signature that a video upload to the cloud needs, on the IH API host.
 */
public class VideoNetFetcher extends FetcherBase {
    private static final String TAG = "VideoNetFetcher";

    public VideoNetFetcher() {
        super(VideoNetService.class);
    }

    /**获取视频上传签名
     */
    public Observable<FetcherResponse<VideoUploadBeforeInfo>> getVideoSignature(RequestBody body) {
        // Each call gets its own service from createService; the returned Observable sends nothing
        // until it is subscribed.
        return ((VideoNetService) createService()).getVideoSignature(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<VideoUploadBeforeInfo>>());
    }

    @Override
    protected String getBaseUrl() {
        // IH API host, as for SsoNetFetcher.
        return NetConst.getBaseIHApiUrl();
    }
}

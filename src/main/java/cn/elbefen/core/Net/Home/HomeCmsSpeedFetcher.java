/*
 * Wraps HomeCmsSpeedService's single GET in an RxJava pipeline against
 * NetConst.getBaseIHApiMeetingUrl. timeOrderCount gets the proxy from createService and runs the
 * call on the IO scheduler. It delivers results on the Android main thread and hands any error to
 * HttpResponseFunc, whose returned Observable takes over the stream.
 */
package cn.elbefen.core.Net.Home;

import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.net.FetcherBase;
import cn.elbefen.declare.net.HttpResponseFunc;
import cn.elbefen.declare.net.NetConst;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HomeCmsSpeedFetcher extends FetcherBase {
    private static final String TAG = HomeCmsSpeedFetcher.class.getSimpleName();

    public HomeCmsSpeedFetcher() {
        // FetcherBase receives the interface class here, and createService later returns an object
        // that is cast back to HomeCmsSpeedService.
        super(HomeCmsSpeedService.class);
    }

    @Override
    protected String getBaseUrl() {
        return NetConst.getBaseIHApiMeetingUrl();
    }

    /**
     * 获取超时未回复的订单个数
     *
     */
    public Observable<FetcherResponse<Object>> timeOrderCount() {
        // the service declares FetcherResponse<String>; the result is exposed as FetcherResponse<Object>
        return (Observable<FetcherResponse<Object>>) (Observable) ((HomeCmsSpeedService) createService()).timeOrderCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<String>>());
    }
}

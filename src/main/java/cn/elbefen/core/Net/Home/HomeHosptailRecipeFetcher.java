/*
 * Binds HomeNavigationGloablService to NetConst.getBaseIHApi and exposes only its visitList POST.
 * The caller's body goes out unchanged and the request runs on the IO scheduler. Results arrive on
 * the Android main thread, and errors go to HttpResponseFunc, whose Observable replaces the failed
 * stream.
 */
package cn.elbefen.core.Net.Home;

import cn.elbefen.core.Module.Video.VideoPraiseCount;
import cn.elbefen.declare.data.FetcherHostIDResponse;
import cn.elbefen.declare.net.FetcherBase;
import cn.elbefen.declare.net.HttpResponseFunc;
import cn.elbefen.declare.net.NetConst;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;

public class HomeHosptailRecipeFetcher extends FetcherBase {
    private static final String TAG = HomeHosptailRecipeFetcher.class.getSimpleName();

    public HomeHosptailRecipeFetcher() {
        // HomePageNavigationFetcher binds this same interface to a different base URL, so which
        // host a method reaches depends on the fetcher that calls it.
        super(HomeNavigationGloablService.class);
    }

    @Override
    protected String getBaseUrl() {
        return NetConst.getBaseIHApi();
    }

    /**
     * 获取互联网医院处方审核个数
     *
     */
    public Observable<FetcherHostIDResponse<List<VideoPraiseCount>>> visitList(@Body RequestBody stringBody) {
        return ((HomeNavigationGloablService) createService()).visitList(stringBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherHostIDResponse<List<VideoPraiseCount>>>());
    }
}

/*
 * Binds HomeNavigationGloablService to NetConst.getBaseIHApiUrl and exposes only its getMenu call,
 * which fetches the home navigation menu for one doctor. The call runs on the IO scheduler and
 * delivers on the Android main thread. Errors are replaced by the Observable that HttpResponseFunc
 * returns.
 */
package cn.elbefen.core.Net.Home;

import cn.elbefen.core.Module.home.HomeNavigationItem;
import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.net.FetcherBase;
import cn.elbefen.declare.net.HttpResponseFunc;
import cn.elbefen.declare.net.NetConst;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HomePageNavigationFetcher extends FetcherBase {
    private static final String TAG = HomePageNavigationFetcher.class.getSimpleName();

    public HomePageNavigationFetcher() {
        super(HomeNavigationGloablService.class);
    }

    @Override
    protected String getBaseUrl() {
        return NetConst.getBaseIHApiUrl();
    }

    /**
     * 获取首页导航
     *
     */
    public Observable<FetcherResponse<List<HomeNavigationItem>>> getMenu(String doctorId) {
        // Retrofit leaves out a null query value, so a null doctorId sends the request without any
        // doctorId parameter.
        return ((HomeNavigationGloablService) createService()).getMenu(doctorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<List<HomeNavigationItem>>>());
    }

}

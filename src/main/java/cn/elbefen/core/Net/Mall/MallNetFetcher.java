/*
 * Wraps each MallNetService call in an RxJava Observable that performs the request on the io
 * scheduler, delivers results on the Android main thread and hands any error to HttpResponseFunc,
 * which supplies the replacement stream. Every public method applies these same three steps to the
 * service returned by createService(), cast to the interface passed to the superclass constructor.
 * In the item and list methods the token argument is sent as the x-mall-shop-id header, while
 * defaultToken sends no such header.
 */
package cn.elbefen.core.Net.Mall;

import cn.elbefen.core.Module.mall.CollectInfo;
import cn.elbefen.core.Module.mall.MallDetailInfo;
import cn.elbefen.core.Module.mall.RecommendMallInfoList;
import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.net.FetcherBase;
import cn.elbefen.declare.net.HttpResponseFunc;
import cn.elbefen.declare.net.NetConst;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class MallNetFetcher extends FetcherBase {
    private static final String TAG = "MallNetFetcher";

    public MallNetFetcher() {
        // Hands the Retrofit interface to FetcherBase. The cast in every method below assumes
        // createService() returns an implementation of exactly this interface, so changing the
        // class here means changing all of those casts.
        super(MallNetService.class);
    }

    public Observable<FetcherResponse<String>> defaultToken() {
        // Retrofit observables are cold, so nothing is sent until a caller subscribes. subscribeOn
        // moves the network work off the main thread, and because onErrorResumeNext comes after
        // observeOn, errors reach HttpResponseFunc already on the main thread.
        return ((MallNetService)createService()).defaultToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<>());
    }

    public Observable<FetcherResponse<RecommendMallInfoList>> recommendList(RequestBody requestBody,String token) {
        // The caller builds the JSON body. The token string is placed unchanged into the
        // x-mall-shop-id header by the service declaration, and a null token leaves that header
        // out.
        return ((MallNetService)createService()).recommendList(requestBody,token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<>());
    }

    public Observable<FetcherResponse<RecommendMallInfoList>> favouriteList(RequestBody requestBody,String token) {
        return ((MallNetService)createService()).favouriteList(requestBody,token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<>());
    }

    public Observable<FetcherResponse<MallDetailInfo>> getMallDetail(String id,String token) {
        return ((MallNetService)createService()).getMallDetail(id,token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<>());
    }

    public Observable<FetcherResponse<MallDetailInfo>> getSpuInfoById(String id,String token) {
        return ((MallNetService)createService()).getSpuInfoById(id,token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<>());
    }

    public Observable<FetcherResponse<Object>> collect(String spu_id,String token) {
        // spu_id is sent as the query parameter id, the same wire name getMallDetail and
        // getSpuInfoById use for their id.
        return ((MallNetService)createService()).collect(spu_id,token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<>());
    }

    public Observable<FetcherResponse<Object>> cancelCollect(String spu_id,String token) {
        return ((MallNetService)createService()).cancelCollect(spu_id,token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<>());
    }

    public Observable<FetcherResponse<CollectInfo>> checkIsCollectBySpuId(String spu_id,String token) {
        return ((MallNetService)createService()).checkIsCollectBySpuId(spu_id,token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<>());
    }

    @Override
    protected String getBaseUrl() {
        // This is the same value MembernetFetcher returns; MeetingNetFetcher returns
        // NetConst.getBaseIHApiMeetingUrl() instead.
        return NetConst.getBaseIHApiLoginUrl();
    }

}

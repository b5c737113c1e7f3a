/*
 * Static helpers for mall calls, each using a new MallNetFetcher and reporting to an
 * IBaseCallBack. Every call except defaultToken first reads the stored "token" value from
 * SYConfStorage and sends it with the request. Because the token is read at call time and not
 * cached, it must be stored before a call starts, and a value stored later only affects later
 * calls. List requests go out as Gson JSON bodies, while detail and collection calls pass the
 * spuId string directly. Success requires code 0 and non-null data; anything else reaches onError
 * with the reply's errmsg, and an exception reaches onError with its message.
 */
package cn.elbefen.core.Utils.Net;

import cn.elbefen.core.Module.mall.CollectInfo;
import cn.elbefen.core.Module.mall.MallDetailInfo;
import cn.elbefen.core.Module.mall.RecommendMallInfoList;
import cn.elbefen.core.Net.Mall.MallNetFetcher;
import cn.elbefen.core.Net.Request.MallListRequest;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.data.SYConfStorage;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MallNetUtil {
    /**
     * Unlike every other call here, this one sends no stored token. The returned string goes to
     * onSuccess as is.
     */
    public static void defaultToken(IBaseCallBack iBaseCallBack) {
        MallNetFetcher mallNetFetcher = new MallNetFetcher();
        mallNetFetcher.defaultToken().subscribe(new Observer<FetcherResponse<String>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<String> result) {
                if (result != null && result.code == 0 && result.data != null) {
                    iBaseCallBack.onSuccess(result.data);
                }else {
                    iBaseCallBack.onError("", 0,result.errmsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                iBaseCallBack.onError("", 0,e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public static void recommendList(MallListRequest mMallListRequest, IBaseCallBack iBaseCallBack) {
        // When no token has been stored, the empty string is sent with the request.
        String token = SYConfStorage.getString("token", "");
        Gson gson = new Gson();
        String strrequest = gson.toJson(mMallListRequest);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strrequest);
        MallNetFetcher mallNetFetcher = new MallNetFetcher();
        mallNetFetcher.recommendList(requestBody, token).subscribe(new Observer<FetcherResponse<RecommendMallInfoList>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<RecommendMallInfoList> recommendMallInfoListFetcherResponse) {
                if (recommendMallInfoListFetcherResponse !=null
                        && recommendMallInfoListFetcherResponse.code ==0
                        && recommendMallInfoListFetcherResponse.data !=null){
                    iBaseCallBack.onSuccess(recommendMallInfoListFetcherResponse.data);
                }else {
                    // The error code is always 0 here, even when the server returned a nonzero
                    // code.
                    iBaseCallBack.onError("", 0,recommendMallInfoListFetcherResponse.errmsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                iBaseCallBack.onError("", 0,e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Uses the same request type and RecommendMallInfoList result as recommendList but calls the
     * fetcher's favouriteList. This is the only mall call that forwards the server's code on
     * error.
     */
    public static void favouriteList(MallListRequest mFavouriteListRequest, IBaseCallBack iBaseCallBack) {
        String token = SYConfStorage.getString("token", "");
        Gson gson = new Gson();
        String strrequest = gson.toJson(mFavouriteListRequest);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strrequest);
        MallNetFetcher mallNetFetcher = new MallNetFetcher();
        mallNetFetcher.favouriteList(requestBody, token).subscribe(new Observer<FetcherResponse<RecommendMallInfoList>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<RecommendMallInfoList> recommendMallInfoListFetcherResponse) {
                if (recommendMallInfoListFetcherResponse !=null
                        && recommendMallInfoListFetcherResponse.code ==0
                        && recommendMallInfoListFetcherResponse.data !=null){
                    iBaseCallBack.onSuccess(recommendMallInfoListFetcherResponse.data);
                }else {
                    // For example, a reply with code 5 reaches onError with code 5 and its errmsg.
                    // A code-0 reply with null data reaches onError with code 0.
                    iBaseCallBack.onError("", recommendMallInfoListFetcherResponse.code,recommendMallInfoListFetcherResponse.errmsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                iBaseCallBack.onError("", 0,e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The spuId is sent directly alongside the token, with no request body. The whole
     * MallDetailInfo is passed to onSuccess.
     */
    public static void getMallDetail(String spuId,IBaseCallBack iBaseCallBack) {
        String token = SYConfStorage.getString("token", "");
        MallNetFetcher mallNetFetcher = new MallNetFetcher();
        mallNetFetcher.getMallDetail(spuId,token).subscribe(new Observer<FetcherResponse<MallDetailInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<MallDetailInfo> mallDetailInfoFetcherResponse) {
                if (mallDetailInfoFetcherResponse !=null
                        && mallDetailInfoFetcherResponse.code ==0
                        && mallDetailInfoFetcherResponse.data !=null){
                    iBaseCallBack.onSuccess(mallDetailInfoFetcherResponse.data);
                }else {
                    iBaseCallBack.onError("", 0,mallDetailInfoFetcherResponse.errmsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                iBaseCallBack.onError("", 0,e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Takes the same parameters and returns the same MallDetailInfo type as getMallDetail, but
     * through a different fetcher call.
     */
    public static void getSpuInfoById(String spuId,IBaseCallBack iBaseCallBack) {
        String token = SYConfStorage.getString("token", "");
        MallNetFetcher mallNetFetcher = new MallNetFetcher();
        mallNetFetcher.getSpuInfoById(spuId,token).subscribe(new Observer<FetcherResponse<MallDetailInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<MallDetailInfo> mallDetailInfoFetcherResponse) {
                if (mallDetailInfoFetcherResponse !=null
                        && mallDetailInfoFetcherResponse.code ==0
                        && mallDetailInfoFetcherResponse.data !=null){
                    iBaseCallBack.onSuccess(mallDetailInfoFetcherResponse.data);
                }else {
                    iBaseCallBack.onError("", 0,mallDetailInfoFetcherResponse.errmsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                iBaseCallBack.onError("", 0,e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public static void collect(String spuId,IBaseCallBack iBaseCallBack) {
        String token = SYConfStorage.getString("token", "");
        MallNetFetcher mallNetFetcher = new MallNetFetcher();
        mallNetFetcher.collect(spuId,token).subscribe(new Observer<FetcherResponse<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<Object> objectFetcherResponse) {
                // Because success also needs non-null data, a code-0 reply with null data is
                // reported through onError with its errmsg.
                if (objectFetcherResponse !=null
                        && objectFetcherResponse.code ==0
                        && objectFetcherResponse.data !=null){
                    iBaseCallBack.onSuccess(objectFetcherResponse.data);
                }else {
                    iBaseCallBack.onError("", 0,objectFetcherResponse.errmsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                iBaseCallBack.onError("", 0,e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Follows the same reporting rules as collect, including treating null data as an error.
     */
    public static void cancelCollect(String spuId,IBaseCallBack iBaseCallBack) {
        String token = SYConfStorage.getString("token", "");
        MallNetFetcher mallNetFetcher = new MallNetFetcher();
        mallNetFetcher.cancelCollect(spuId,token).subscribe(new Observer<FetcherResponse<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<Object> objectFetcherResponse) {
                if (objectFetcherResponse !=null
                        && objectFetcherResponse.code ==0
                        && objectFetcherResponse.data !=null){
                    iBaseCallBack.onSuccess(objectFetcherResponse.data);
                }else {
                    iBaseCallBack.onError("", 0,objectFetcherResponse.errmsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                iBaseCallBack.onError("", 0,e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The CollectInfo is passed whole to onSuccess, and interpreting it is left to the caller.
     */
    public static void checkIsCollectBySpuId (String spuId,IBaseCallBack iBaseCallBack) {
        String token = SYConfStorage.getString("token", "");
        MallNetFetcher mallNetFetcher = new MallNetFetcher();
        mallNetFetcher.checkIsCollectBySpuId(spuId,token).subscribe(new Observer<FetcherResponse<CollectInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<CollectInfo> collectInfoFetcherResponse) {
                if (collectInfoFetcherResponse !=null
                        && collectInfoFetcherResponse.code ==0
                        && collectInfoFetcherResponse.data !=null){
                    iBaseCallBack.onSuccess(collectInfoFetcherResponse.data);
                }else {
                    iBaseCallBack.onError("", 0,collectInfoFetcherResponse.errmsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                iBaseCallBack.onError("", 0,e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

}

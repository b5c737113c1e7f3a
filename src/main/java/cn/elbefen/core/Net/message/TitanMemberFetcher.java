/*
 * Wraps TitanMemberService's chat-history and member-search POST calls as RxJava streams. Each
 * call creates a service via createService, performs the request on the IO scheduler and observes
 * on the Android main thread. Errors go to HttpResponseFunc, whose Observable replaces the failed
 * one.
 */
package cn.elbefen.core.Net.message;

import cn.elbefen.core.Module.message.ResultList;
import cn.elbefen.core.Module.search.SearchDataList;
import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.net.FetcherBase;
import cn.elbefen.declare.net.HttpResponseFunc;
import cn.elbefen.declare.net.NetConst;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

/**
 * 聊天记录和会员搜索的请求
 */
public class TitanMemberFetcher extends FetcherBase {
    private static final String TAG = TitanMemberFetcher.class.getSimpleName();

    public TitanMemberFetcher() {
        super(TitanMemberService.class);
    }

    @Override
    protected String getBaseUrl() {
        // Unlike the unread-reminder fetcher, this one resolves paths against the login API base
        // URL, so both endpoints sit directly under it.
        return NetConst.getBaseIHApiLoginUrl();
    }

    /**
     * 群聊的历史消息，按页
     */
    public Observable<FetcherResponse<ResultList>> getImRecordList(RequestBody body) {
        return ((TitanMemberService) createService()).getImRecordList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<ResultList>>());
    }

    /**
     * 按关键字分页搜索会员
     */
    public Observable<FetcherResponse<SearchDataList>> searchMemberList(RequestBody body) {
        // Paging and keyword live inside the caller-built JSON body.
        return ((TitanMemberService) createService()).searchMemberList(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<SearchDataList>>());
    }
}

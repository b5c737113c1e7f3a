/*
 * Exposes MemberNetService's calls as Observables that run the request on the io scheduler, emit
 * on the Android main thread and route any error through HttpResponseFunc. Callers build the JSON
 * RequestBody themselves. Each method only forwards that body to the service obtained from
 * createService() and adds the threading and error steps. Nothing is sent until the returned
 * Observable is subscribed.
 */
package cn.elbefen.core.Net.Member;

import cn.elbefen.core.netmodel.member.result.MemberLIstLetter;
import cn.elbefen.core.netmodel.member.result.MemberPersionItem;
import cn.elbefen.core.netmodel.member.result.Memberdetail;
import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.net.FetcherBase;
import cn.elbefen.declare.net.HttpResponseFunc;
import cn.elbefen.declare.net.NetConst;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.RequestBody;

public class MembernetFetcher extends FetcherBase {

    private static final String TAG = "MembernetFetcher";
    public MembernetFetcher() {
        // The results of createService() are cast to MemberNetService below, which only holds
        // while this class literal is passed here.
        super(MemberNetService.class);
    }

    public Observable<FetcherResponse<Memberdetail>> searchList(RequestBody requestBody) {
        // Each subscription to the returned Observable issues its own HTTP request, so subscribing
        // twice sends the search twice.
        return ((MemberNetService) createService()).searchList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<>());
    }

    public Observable<FetcherResponse<List<MemberPersionItem>>> searchFollowList(RequestBody requestBody) {
        return ((MemberNetService) createService()).searchFollowList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<>());
    }

    public Observable<FetcherResponse<MemberLIstLetter>> searchListLetter(RequestBody requestBody) {
        return ((MemberNetService) createService()).searchListLetter(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<>());
    }

    /**
     * Same three-step chain as the searches. The Object result means callers must cast or inspect
     * the payload themselves.
     */
    public Observable<FetcherResponse<Object>> createGroupPatientByPatient(RequestBody requestBody) {
        return ((MemberNetService) createService()).createGroupPatientByPatient(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<>());
    }

    public Observable<FetcherResponse<Object>> delGroupPatient(RequestBody requestBody) {
        return ((MemberNetService) createService()).delGroupPatient(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<>());
    }

    @Override
    protected String getBaseUrl() {
        // This is the same login base URL that MallNetFetcher returns; MeetingNetFetcher returns
        // the meeting URL instead.
        return NetConst.getBaseIHApiLoginUrl();
    }

}

/*
 * Turns each image-text consultation endpoint into an Observable that callers subscribe to. Every
 * method takes the service from createService(), casts it to TeletextNetService, makes one call
 * with the given arguments and returns the stream. Calls are independent and can run in any order;
 * nothing is shared between them, and no request goes out until someone subscribes.
 */
package cn.elbefen.core.Net.Teletext;

import cn.elbefen.core.Module.teletext.TeletextOrderInfo;
import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.net.FetcherBase;
import cn.elbefen.declare.net.HttpResponseFunc;
import cn.elbefen.declare.net.NetConst;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

/**
 * 图文问诊订单的请求：详情、接诊、拒绝、完成、重开会话
 */
public class TeletextNetFetcher extends FetcherBase {
    private static final String TAG = TeletextNetFetcher.class.getSimpleName();

    /**
     * The methods cast createService() to TeletextNetService, so the class passed here must match
     * that cast or every call fails with ClassCastException.
     */
    public TeletextNetFetcher() {
        super(TeletextNetService.class);
    }

    @Override
    protected String getBaseUrl() {
        // The relative endpoint paths resolve against this login variant, while TitanDoctorFetcher
        // uses getBaseIHApiUrl.
        return NetConst.getBaseIHApiLoginUrl();
    }

    /**
     * 问诊订单详情，id 为群id（订单号）
     */
    public Observable<FetcherResponse<TeletextOrderInfo>> counselDetail(String id) {
        // A failure does not reach the subscriber as an error. HttpResponseFunc receives the
        // Throwable and supplies a replacement stream instead.
        return ((TeletextNetService) createService()).counselDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<TeletextOrderInfo>>());
    }

    /**
     * 是否允许推荐商品（"true"/"false"）
     */
    public Observable<FetcherResponse<String>> getGoodsAllow(String type) {
        // The answer is a String payload, so callers must compare text, for example
        // "true".equals(payload).
        return ((TeletextNetService) createService()).getGoodsAllow(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<String>>());
    }

    /**
     * 完成看诊
     */
    public Observable<FetcherResponse<Object>> finishTeletext(RequestBody body) {
        // The payload is untyped Object, so callers can only judge success from the
        // FetcherResponse wrapper. The body is forwarded exactly as the caller built it.
        return ((TeletextNetService) createService()).finishTeletext(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<Object>>());
    }

    /**
     * 接诊
     */
    public Observable<FetcherResponse<Object>> receiveTeletext(RequestBody body) {
        // The caller builds the body, and it goes out unchanged as a POST. The result is delivered
        // on the main thread, so a subscriber can update views directly.
        return ((TeletextNetService) createService()).receiveTeletext(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<Object>>());
    }

    /**
     * 拒绝接诊，带拒绝原因
     */
    public Observable<FetcherResponse<Object>> refuseTeletext(RequestBody body) {
        // The refusal reason must already be inside the caller's body; this method adds nothing to
        // it.
        return ((TeletextNetService) createService()).refuseTeletext(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<Object>>());
    }

    /**
     * 重新打开会话（赠送一次问诊/咨询或看诊延长）
     */
    public Observable<FetcherResponse<Object>> reOpenIm(String visitNumber) {
        // The visit number is sent as a query parameter rather than a body, so a null value is
        // simply left out by Retrofit.
        return ((TeletextNetService) createService()).reOpenIm(visitNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<Object>>());
    }

    /**
     * 问卷已作答的次数
     */
    public Observable<FetcherResponse<String>> getAnswerNumBySurveyId(RequestBody body) {
        // The count arrives as a String; for example, "3" must be parsed before any numeric
        // comparison.
        return ((TeletextNetService) createService()).getAnswerNumBySurveyId(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<String>>());
    }

    /**
     * THC 的访问信息（含 fullGroupDomainName）
     */
    public Observable<FetcherResponse<Object>> getThcToken() {
        // Takes no arguments, so the request carries no caller data. The payload is untyped
        // Object, and its contents must be read field by field.
        return ((TeletextNetService) createService()).getThcToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<Object>>());
    }
}

/*
 * Exposes the telemedicine auth and IM endpoints of HomePageMeetingNetService as Observables
 * against NetConst.getBaseIHApiTelemedicineUrl. Each public method casts the result of
 * createService to the interface and calls the matching method with its arguments unchanged. It
 * subscribes on the IO scheduler and observes on the Android main thread. Failures go to an
 * HttpResponseFunc typed to that method's response, and the Observable it returns takes the place
 * of the failed stream.
 */
package cn.elbefen.core.Net.Home;

import cn.elbefen.core.Module.IM.MeetIm;
import cn.elbefen.core.Module.home.MeetInfo;
import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.net.FetcherBase;
import cn.elbefen.declare.net.HttpResponseFunc;
import cn.elbefen.declare.net.NetConst;
import cn.elbefen.framework.entity.MeetUserId;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

import retrofit2.http.Body;

public class HomePageMeetingNetFetcher extends FetcherBase {
    private static final String TAG = HomePageMeetingNetFetcher.class.getSimpleName();

    public HomePageMeetingNetFetcher() {
        super(HomePageMeetingNetService.class);
    }

    @Override
    protected String getBaseUrl() {
        return NetConst.getBaseIHApiTelemedicineUrl();
    }

    /**
     * 获取个人信息
     *
     */
    public Observable<FetcherResponse<MeetInfo>> currUser() {
        // Because onErrorResumeNext comes after observeOn, an error reaches HttpResponseFunc on
        // the main thread and the replacement stream is subscribed there.
        return ((HomePageMeetingNetService) createService()).currUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<MeetInfo>>());
    }

    /**
     * 手机号登录
     *
     */
    public Observable<FetcherResponse<Object>> loginByPhone(@Body RequestBody stringBody) {
        // The body must already be a built RequestBody, since this method serializes nothing; the
        // JSON content type comes from the interface annotation, not from here.
        return ((HomePageMeetingNetService) createService()).loginByPhone(stringBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<Object>>());
    }

    /**
     * 信任登录
     *
     */
    public Observable<FetcherResponse<Object>> loginByToken() {
        return ((HomePageMeetingNetService) createService()).loginByToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<Object>>());
    }

    /**
     * 获取验证码
     *
     */
    public Observable<FetcherResponse<Object>> sendNote(String phone) {
        // The phone string is sent as the phone query parameter of a GET, so it appears in the
        // request URL rather than in a body.
        return ((HomePageMeetingNetService) createService()).sendNote(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<Object>>());
    }

    /**
     * 根据token获取信息
     *
     */
    public Observable<FetcherResponse<Object>> getByToken() {
        return ((HomePageMeetingNetService) createService()).getByToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<Object>>());
    }

    /**
     * 取消绑定
     *
     */
    public Observable<FetcherResponse<Object>> unbind() {
        // Like loginByToken and getByToken, this call takes no arguments, and its result data is
        // left untyped as Object for the caller to interpret.
        return ((HomePageMeetingNetService) createService()).unbind()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<Object>>());
    }

    /**
     * 获取当前用户IM信息
     *
     */
    public Observable<FetcherResponse<MeetIm>> currUserIm() {
        return ((HomePageMeetingNetService) createService()).currUserIm()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<MeetIm>>());
    }

    /**
     * 根据IM账号获取userid
     *
     */
    public Observable<FetcherResponse<MeetUserId>> getUserId(String userId) {
        // The argument named userId is sent as the imAccount query parameter, so callers must pass
        // an IM account; the response carries a MeetUserId.
        return ((HomePageMeetingNetService) createService()).getUserId(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<MeetUserId>>());
    }
}

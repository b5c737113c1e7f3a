/*
 * Wraps each endpoint of PatientNetService in an RxJava pipeline covering patient records,
 * diagnoses, consultation lists, appointment details, home-page counts, a global key lookup and a
 * scheduled-task search. Every public method gets a service proxy through createService(), calls
 * the interface method of the same name with the caller's body or key, runs the request on the IO
 * scheduler and delivers results on the Android main thread. Errors go to HttpResponseFunc through
 * onErrorResumeNext, so a subscriber receives whatever replacement stream that function returns
 * instead of the raw throwable. No state is kept between calls.
 */
package cn.elbefen.core.Net.patient;

import cn.elbefen.core.Module.Patient.GetByVisitNumberInfo;
import cn.elbefen.core.Module.Patient.HomeVideoCountInfo;
import cn.elbefen.core.Module.Patient.PatientVisitIdInfo;
import cn.elbefen.core.Module.Patient.QueryMainDiagnosesInfoList;
import cn.elbefen.core.Module.meeting.HstSwitchInfo;
import cn.elbefen.core.Module.search.MarkSearchList;
import cn.elbefen.core.Module.teletext.TeletextCardInfoList;
import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.net.FetcherBase;
import cn.elbefen.declare.net.HttpResponseFunc;

import com.android.calendarlibrary.models.HomeCalendarCountInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.RequestBody;

public class PatientNetFetcher extends FetcherBase {

    private static final String TAG = "TeletextNetFetcher";


    /**
     * Passes the service interface up to FetcherBase; the casts in every method below assume
     * createService() returns an implementation of this interface.
     */
    public PatientNetFetcher() {
        super(PatientNetService.class);
    }

    /**
     * A fresh service is built on each call. subscribeOn(io) keeps the HTTP work off the caller's
     * thread, and observeOn(mainThread) lets subscribers touch views directly in onNext; every
     * method below repeats this chain with only the endpoint and response type changed.
     */
    public Observable<FetcherResponse<PatientVisitIdInfo>> getByCodeAndVisitId(final RequestBody body) {
        return ((PatientNetService) createService()).getByCodeAndVisitId(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<PatientVisitIdInfo>>());
    }

    public Observable<FetcherResponse<QueryMainDiagnosesInfoList>> queryMainDiagnoses(final RequestBody body) {
        return ((PatientNetService) createService()).queryMainDiagnoses(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<QueryMainDiagnosesInfoList>>());
    }

    /**
     * Returns the same TeletextCardInfoList type as getGraphicInquiriesList; the two differ only
     * in the endpoint the body is posted to.
     */
    public Observable<FetcherResponse<TeletextCardInfoList>> getPatientListByDoc(final RequestBody body) {
        return ((PatientNetService) createService()).getPatientListByDoc(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<TeletextCardInfoList>>());
    }

    public Observable<FetcherResponse<TeletextCardInfoList>> getGraphicInquiriesList(final RequestBody body) {
        return ((PatientNetService) createService()).getGraphicInquiriesList(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<TeletextCardInfoList>>());
    }


    /**
     * Shares the GetByVisitNumberInfo response type with getDetail, which posts to a different
     * appointment endpoint.
     */
    public Observable<FetcherResponse<GetByVisitNumberInfo>>  getByVisitNumber(final RequestBody body) {
        return ((PatientNetService) createService()).getByVisitNumber(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<GetByVisitNumberInfo>>());

    }

    public Observable<FetcherResponse<HomeVideoCountInfo>>  getHomeVideoCount(final RequestBody body) {
        return ((PatientNetService) createService()).getHomeVideoCount(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<HomeVideoCountInfo>>());

    }

    /**
     * The payload here is a list, so a successful response carries one HomeCalendarCountInfo per
     * entry the server returns.
     */
    public Observable<FetcherResponse<List<HomeCalendarCountInfo>>>  getHomeNeedCount(final RequestBody body) {
        return ((PatientNetService) createService()).getHomeNeedCount(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<List<HomeCalendarCountInfo>>>());

    }

    /**
     * Takes a plain key instead of a request body; the service sends it as the key query parameter
     * of a GET request.
     */
    public Observable<FetcherResponse<HstSwitchInfo>>  getGlobalKeyValueInfo(String key) {
        return ((PatientNetService) createService()).getGlobalKeyValueInfo(key).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<HstSwitchInfo>>());

    }

    public Observable<FetcherResponse<MarkSearchList>>  markSearch(RequestBody body) {
        return ((PatientNetService) createService()).markSearch(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<MarkSearchList>>());

    }

    public Observable<FetcherResponse<GetByVisitNumberInfo>>  getDetail(RequestBody body) {
        return ((PatientNetService) createService()).getDetail(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<GetByVisitNumberInfo>>());

    }

}

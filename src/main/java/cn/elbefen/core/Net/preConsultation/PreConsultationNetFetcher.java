/*
 * Turns PreConsultationNetService's department questionnaire query into an RxJava stream resolved
 * against the IH API base URL. The request runs on the IO scheduler, results arrive on the Android
 * main thread, and errors are replaced by the stream HttpResponseFunc returns.
 */
package cn.elbefen.core.Net.preConsultation;

import cn.elbefen.core.Module.preConsultation.PreConsultationInfo;
import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.net.FetcherBase;
import cn.elbefen.declare.net.HttpResponseFunc;
import cn.elbefen.declare.net.NetConst;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Pre-consultation questionnaires, on the IH API host.
 */
public class PreConsultationNetFetcher extends FetcherBase {

    public PreConsultationNetFetcher() {
        super(PreConsultationNetService.class);
    }

    public Observable<FetcherResponse<List<PreConsultationInfo>>> getPreConsultationList(String deptId) {
        // A fresh service is created for each call, and deptId goes unchanged into the query
        // string.
        return ((PreConsultationNetService) createService()).getPreConsultationList(deptId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<List<PreConsultationInfo>>>());
    }

    @Override
    protected String getBaseUrl() {
        return NetConst.getBaseIHApiUrl();
    }
}

/*
 * Fetches visit information for a patient list from a tenant-specific host. It follows the same
 * pattern as the other fetchers: a service proxy from createService(), io-thread execution,
 * main-thread delivery, and errors routed to HttpResponseFunc.
 */
package cn.elbefen.core.Net.PatientsPaiban;

import cn.elbefen.core.Module.Patient.GetByVisitNumberInfo;
import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.net.FetcherBase;
import cn.elbefen.declare.net.HttpResponseFunc;
import cn.elbefen.declare.net.NetConst;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class GetByVisitNumberNetFetcher extends FetcherBase {

    private final static String TAG = "GetByVisitNumberNetFetcher";

    public GetByVisitNumberNetFetcher() {
        super(GetByVisitNumberNetService.class);
    }


    /**
     * The caller builds visitInfoBody; it is passed through unchanged as the request body.
     */
    public Observable<FetcherResponse<GetByVisitNumberInfo>> queryByPatientsList(RequestBody visitInfoBody){
        return ((GetByVisitNumberNetService)createService())
                .queryByPatientsList(visitInfoBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc());
    }

    @Override
    protected String getBaseUrl(){
        // Runs before the next line reads NetConst.TENANT_POOL_DOMAIN_NAME; if setUrl updates that
        // field, swapping the two lines would build the URL from an old value.
        NetConst.setUrl();
        // Builds the https scheme, then the tenant domain, then the path /api-ih/. The trailing
        // slash matters because Retrofit rejects base URLs that do not end with one.
        return "https://" + NetConst.TENANT_POOL_DOMAIN_NAME + "/api-ih/";
    }


}

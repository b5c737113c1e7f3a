/*
 * Gives callers RxJava Observables for the staff, work-setting and phone-booking endpoints
 * declared in MineRetroService. Each public method builds a service proxy with createService(),
 * casts it to MineRetroService and calls the endpoint of the same name. It then runs the request
 * on the io scheduler, delivers results on the Android main thread, and hands any error to
 * HttpResponseFunc through onErrorResumeNext. Every relative path is resolved against the meeting
 * API base URL returned by getBaseUrl().
 */
package cn.elbefen.core.Net.Mine;

import cn.elbefen.core.Module.meeting.DoctorInfo;
import cn.elbefen.core.Module.mine.RespDoctorInfoList;
import cn.elbefen.core.Module.mine.WorkSetttingModel;
import cn.elbefen.core.netmodel.my.result.TelephoneItem;
import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.net.FetcherBase;
import cn.elbefen.declare.net.HttpResponseFunc;
import cn.elbefen.declare.net.NetConst;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.RequestBody;

public class MineRetroFetcher extends FetcherBase {

    private final static String TAG = "MineRetroFetcher";

    /**
     * Passes the service interface to FetcherBase; the cast to MineRetroService in every method
     * depends on createService() building an instance of exactly this interface.
     */
    public MineRetroFetcher() {
        super(MineRetroService.class);
    }


    /**
     * 查询医生、护士
     * @param requestBody
     * @return
     */
    public Observable<FetcherResponse<RespDoctorInfoList>> getStaffListByCondition(RequestBody requestBody){
        // Order matters: subscribeOn moves the network call off the main thread, and observeOn
        // sends results back to it. Because onErrorResumeNext comes after observeOn, a failed
        // request reaches HttpResponseFunc on the main thread.
        return ((MineRetroService)createService())
                .getStaffListByCondition(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc());
    }

    /**
     * 查询账号团队医生  护士  药师...
     * @param requestBody
     * @return
     */
    public Observable<FetcherResponse<List<DoctorInfo>>> findStaffListAndAccountByIds(RequestBody requestBody){
        // Works like getStaffListByCondition but decodes the payload as a plain list of DoctorInfo
        // instead of the paged wrapper type.
        return ((MineRetroService)createService())
                .findStaffListAndAccountByIds(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc());
    }

    /**
     * 获取工作设置列表
     * @param doctorId
     * @return
     */
    public Observable<FetcherResponse<List<WorkSetttingModel>>> getDoctorAcceptList(String doctorId){
        // The only GET call here: doctorId goes into the query string rather than a body, and
        // Retrofit leaves the parameter out when doctorId is null.
        return ((MineRetroService)createService())
                .getDoctorAcceptList(doctorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc());
    }

    /**
     * 操作工作设置 开启、关闭 工作
     * @param requestBody
     * @return
     */
    public Observable<FetcherResponse<Object>> openDcotorAccept(RequestBody requestBody){
        return ((MineRetroService)createService())
                .openDcotorAccept(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc());
    }

    /**
     * 电话预约设置，获取配置
     * @param requestBody
     * @return
     */
    public Observable<FetcherResponse<Object>> getDoctorBookConfig(RequestBody requestBody){
        // The payload is typed as Object, so callers must inspect or convert the returned
        // configuration themselves.
        return ((MineRetroService)createService())
                .getDoctorBookConfig(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc());
    }

    /**
     * 查询已有的时间段
     * @param requestBody
     * @return
     */
    public Observable<FetcherResponse<List<TelephoneItem>>> searchDoctorBookList(RequestBody requestBody){
        return ((MineRetroService)createService())
                .searchDoctorBookList(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc());
    }

    /**
     * Every relative path in MineRetroService is appended to this base, so changing it moves all
     * six endpoints together.
     */
    @Override
    protected String getBaseUrl(){
        return NetConst.getBaseIHApiMeetingUrl();
    }

}

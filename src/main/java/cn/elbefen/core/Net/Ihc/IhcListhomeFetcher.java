/*
 * Exposes the scheduled-task service's plan and follow-up endpoints as Observables against
 * NetConst.getBaseScheduledtaskUrl. Each method casts the proxy from createService to
 * IhcListhomeService and forwards its arguments unchanged. It subscribes on the IO scheduler,
 * observes on the Android main thread, and routes failures to an HttpResponseFunc typed to that
 * method's response. Request bodies arrive already encoded, so the caller builds the JSON they
 * hold.
 */
package cn.elbefen.core.Net.Ihc;

import cn.elbefen.core.Module.home.ThcList;
import cn.elbefen.core.Module.member.PersionCount;
import cn.elbefen.core.Module.mine.IhcList;
import cn.elbefen.core.Module.mine.MineIhcListDetail;
import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.net.FetcherBase;
import cn.elbefen.declare.net.HttpResponseFunc;
import cn.elbefen.declare.net.NetConst;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

import retrofit2.http.Body;

public class IhcListhomeFetcher extends FetcherBase {
    private static final String TAG = IhcListhomeFetcher.class.getSimpleName();

    public IhcListhomeFetcher() {
        super(IhcListhomeService.class);
    }

    @Override
    protected String getBaseUrl() {
        return NetConst.getBaseScheduledtaskUrl();
    }


    /**
     * 获取随访列表
     * 获取计划实例列表
     */
    public Observable<FetcherResponse<ThcList>> searchTask(@Body RequestBody stringBody) {
        // The service posts this body to the planInstanceTask search path, and the result is
        // parsed as a ThcList.
        return ((IhcListhomeService) createService()).searchTask(stringBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<ThcList>>());
    }

    /**
     * 获取套餐成员列表
     *
     */
    public Observable<FetcherResponse<IhcList>> getSetMealParticipantsByDoctorId(String doctorId) {
        // The doctor id becomes a GET query parameter, and the response is typed as IhcList.
        return ((IhcListhomeService) createService()).getSetMealParticipantsByDoctorId(doctorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<IhcList>>());
    }

    /**
     * 通过套餐计划id搜索层级成员
     *
     */
    public Observable<FetcherResponse<MineIhcListDetail>> searchPatientsByPlanId(@Body RequestBody stringBody) {
        return ((IhcListhomeService) createService()).searchPatientsByPlanId(stringBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<MineIhcListDetail>>());
    }

    /**
     * 按月获取平均时间
     *
     */
    public Observable<FetcherResponse<Object>> getAvgTimeByMonth(String doctorId, String planId) {
        // Both ids are sent as separate query parameters, doctorId and planId, and the
        // average-time data comes back untyped as Object.
        return ((IhcListhomeService) createService()).getAvgTimeByMonth(doctorId, planId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<Object>>());
    }

    /**
     * 根据计划ID获取计划详情
     *
     */
    public Observable<FetcherResponse<PersionCount>> getOrderById(String planId) {
        // Although the method is named for an order, the plan id is sent as the id query of the
        // plan template lookup, and the result is a PersionCount.
        return ((IhcListhomeService) createService()).getOrderById(planId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<PersionCount>>());
    }

    /**
     * 分配套餐层级人数
     *
     */
    public Observable<FetcherResponse<Object>> countByOrderId(RequestBody stringBody) {
        // The caller-built body is posted to the plan order count path, and the response data is
        // left as Object.
        return ((IhcListhomeService) createService()).countByOrderId(stringBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<Object>>());
    }
}

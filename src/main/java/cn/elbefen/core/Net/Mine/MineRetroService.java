/*
 * Declares, as a Retrofit interface, the HTTP endpoints that MineRetroFetcher wraps. Paths are
 * relative and are resolved against the base URL the fetcher provides. Five POST methods send the
 * caller's prebuilt RequestBody unchanged as the body, while the single GET sends doctorId as a
 * query parameter. Each response is decoded into a FetcherResponse wrapper; the two Object-typed
 * calls leave their payload untyped.
 */
package cn.elbefen.core.Net.Mine;

import cn.elbefen.core.Module.meeting.DoctorInfo;
import cn.elbefen.core.Module.mine.RespDoctorInfoList;
import cn.elbefen.core.Module.mine.WorkSetttingModel;
import cn.elbefen.core.netmodel.my.result.TelephoneItem;
import cn.elbefen.declare.data.FetcherResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation at runtime, so a method's signature and annotations alone
 * define its request; renaming a method here also requires renaming the matching call in
 * MineRetroFetcher.
 */
public interface MineRetroService {

    //查询护士、医生
    @POST("platformCore/v1.1/out/staff/getStaffListByCondition")
    Observable<FetcherResponse<RespDoctorInfoList>> getStaffListByCondition(@Body RequestBody requestBody);

    //查询账号所属医生  团队
    @POST("platformCore/staffRecord/findStaffListAndAccountByIds")
    Observable<FetcherResponse<List<DoctorInfo>>> findStaffListAndAccountByIds(@Body RequestBody requestBody);

    /**
     * 获取工作设置列表
     * @param doctorId
     * @return
     */
    @GET("admin/v1.1/getDoctorAcceptList")
    Observable<FetcherResponse<List<WorkSetttingModel>>> getDoctorAcceptList(@Query("doctorId") String doctorId);

    /**
     * 操作工作设置 开启、关闭 工作
     * @param requestBody
     * @return
     */
    @POST("admin/v1.1/openDcotorAccept")
    Observable<FetcherResponse<Object>> openDcotorAccept(@Body RequestBody requestBody);

    /**
     * 电话预约设置，获取配置
     * @param requestBody
     * @return
     */
    @POST("titanDoctor/getDoctorBookConfig")
    Observable<FetcherResponse<Object>> getDoctorBookConfig(@Body RequestBody requestBody);

    /**
     * 查询已有的时间段
     * @param requestBody
     * @return
     */
    @POST("titanDoctor/searchDoctorBookList")
    Observable<FetcherResponse<List<TelephoneItem>>> searchDoctorBookList(@Body RequestBody requestBody);
}

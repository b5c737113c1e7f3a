package cn.elbefen.core.Net.message;

import cn.elbefen.core.Module.message.ResultList;
import cn.elbefen.core.Module.search.SearchDataList;
import cn.elbefen.declare.data.FetcherResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 会员（患者）和聊天记录的接口（NetConst.getBaseIHApiLoginUrl，即 /api-ih/）
 */
public interface TitanMemberService {

    /**
     * 群聊的历史消息，按页
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("getImRecordList")
    Observable<FetcherResponse<ResultList>> getImRecordList(@Body RequestBody body);

    /**
     * 按关键字分页搜索会员
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("searchMemberList")
    Observable<FetcherResponse<SearchDataList>> searchMemberList(@Body RequestBody body);
}

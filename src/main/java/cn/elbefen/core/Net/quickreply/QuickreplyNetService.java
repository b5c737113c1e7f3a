/*
 * Declares the single Retrofit endpoint for quick replies: a GET whose docId argument is sent as a
 * query parameter, with the reply typed as a FetcherResponse wrapping QuickReplyDate.
 */
package cn.elbefen.core.Net.quickreply;

import cn.elbefen.declare.data.FetcherResponse;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.quickreply.QuickReplyDate;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface QuickreplyNetService {

    @GET("doctorQuickReply/replyList")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    Observable<FetcherResponse<QuickReplyDate>> replyList(@Query("docId") String docId);
}

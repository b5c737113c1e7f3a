/*
 * Requests one page of instant-message history through TitanMemberFetcher and reports the result
 * to the callback. A code-0 reply with data goes to onSuccess as a ResultList. Any other reply, or
 * a transport failure, goes to onError.
 */
package cn.elbefen.core.Utils.Net;

import android.util.Log;

import cn.elbefen.core.Module.message.ResultList;
import cn.elbefen.core.Net.Request.HistoryListImRequest;
import cn.elbefen.core.Net.message.TitanMemberFetcher;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.FetcherResponse;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ImMessageUtil {
    public static void getImList(int pageNo,int pageSize,String id, IBaseCallBack baseCallBack){
        // The constructor takes id, pageSize and pageNo in that order, which differs from this
        // method's parameter order. Swapping them would request the wrong page without any error.
        HistoryListImRequest mHistoryListImRequest = new HistoryListImRequest(id,pageSize,pageNo);
        Gson gson = new Gson();
        String strrequest = gson.toJson(mHistoryListImRequest);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strrequest);
        TitanMemberFetcher titanMemberFetcher = new TitanMemberFetcher();
        titanMemberFetcher.getImRecordList(requestBody).subscribe(new Observer<FetcherResponse<ResultList>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<ResultList> resultListFetcherResponse) {

                if (resultListFetcherResponse!=null &&resultListFetcherResponse.code==0 && resultListFetcherResponse.data !=null){
                    baseCallBack.onSuccess(resultListFetcherResponse.data);
                } else {
                    // A null reply sends an empty message. A nonzero code or null data sends the
                    // reply's errmsg, which may itself be null.
                    baseCallBack.onError("", 0, resultListFetcherResponse == null ? "" : resultListFetcherResponse.errmsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The throwable is logged at debug level before its message is forwarded.
                // getMessage can return null.
                Log.d("当前的长度是"+3,""+e);
                baseCallBack.onError("", 0, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });


    }
}

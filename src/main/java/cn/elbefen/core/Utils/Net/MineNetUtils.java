/*
 * Resolves a list of staff ids into doctor records through MineRetroFetcher and passes only the
 * first DoctorInfo of the reply to the callback.
 */
package cn.elbefen.core.Utils.Net;

import cn.elbefen.core.Module.meeting.DoctorInfo;
import cn.elbefen.core.Module.meeting.StaffRequest;
import cn.elbefen.core.Net.Mine.MineRetroFetcher;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.FetcherResponse;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MineNetUtils {
    public static void findStaffListAndAccountByIds(List<String> ids, IBaseCallBack mIBaseCallBack){
        // If ids or the callback is null, nothing is sent and nothing is reported. An empty ids
        // list is still sent.
        if (ids !=null && mIBaseCallBack !=null){
            StaffRequest mStaffRequest = new StaffRequest(ids);

            Gson gson = new Gson();
            String strrequest = gson.toJson(mStaffRequest);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strrequest);
            MineRetroFetcher mineRetroFetcher = new MineRetroFetcher();
            mineRetroFetcher.findStaffListAndAccountByIds(requestBody).subscribe(new Observer<FetcherResponse<List<DoctorInfo>>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(FetcherResponse<List<DoctorInfo>> listFetcherResponse) {
                    // An empty list, a nonzero code or null data ends without a callback. When
                    // several records come back, for example three, only the one at index 0 is
                    // passed on.
                    if (listFetcherResponse !=null && listFetcherResponse.code ==0 && listFetcherResponse.data !=null && listFetcherResponse.data.size() !=0 && listFetcherResponse.data !=null){
                        mIBaseCallBack.onSuccess(listFetcherResponse.data.get(0));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    // The stack trace is printed first, then the error is reported with code -1
                    // and the exception's message.
                    mIBaseCallBack.onError("",-1,e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }
}

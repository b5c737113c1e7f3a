/*
 * Fetches a doctor's quick replies through QuickReplyNetFetcher and turns the Rx callbacks into
 * IBaseCallBack calls: the data on success, or code -1 with a message otherwise.
 */
package cn.elbefen.core.Utils.Net;

import cn.elbefen.core.Net.quickreply.QuickReplyNetFetcher;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.FetcherResponse;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.quickreply.QuickReplyDate;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DoctorQuickReplyUetUtils {

    public static void replyList(String docId,final IBaseCallBack iBaseCallBack){
        // With a null callback no request is made at all.
        if (iBaseCallBack != null){
            QuickReplyNetFetcher fetcher=new QuickReplyNetFetcher();
            fetcher.replyList(docId).subscribe(new Observer<FetcherResponse<QuickReplyDate>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(FetcherResponse<QuickReplyDate> result) {
                    // Success needs code 0 and non-null data; anything else goes to onError with
                    // the server's errmsg.
                    if (result != null && result.code == 0 && result.data != null) {
                        iBaseCallBack.onSuccess(result.data);
                    } else {
                        iBaseCallBack.onError("",-1,result.errmsg);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Stream errors pass the throwable's toString as the message.
                    iBaseCallBack.onError("",-1,e.toString());
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }
}

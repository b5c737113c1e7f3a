/*
 * Provides a doctor's quick-reply list as an RxJava Observable built from QuickreplyNetService and
 * aimed at the IH API host. The call runs on the IO scheduler, reports on the Android main thread,
 * and hands errors to HttpResponseFunc, which supplies the replacement stream.
 */
package cn.elbefen.core.Net.quickreply;

import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.net.FetcherBase;
import cn.elbefen.declare.net.HttpResponseFunc;
import cn.elbefen.declare.net.NetConst;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.quickreply.QuickReplyDate;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class QuickReplyNetFetcher extends FetcherBase {

    private static final String TAG = "QuickReplyNetFetcher";

    public QuickReplyNetFetcher() {
        super(QuickreplyNetService.class);
    }


    public Observable<FetcherResponse<QuickReplyDate>> replyList(String docId) {
        return ((QuickreplyNetService) createService()).replyList(docId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc<FetcherResponse<QuickReplyDate>>());
    }

    /**
     * Overrides the inherited base URL so the relative replyList path resolves against NetConst's
     * IH API URL.
     */
    @Override
    protected String getBaseUrl() {
        return NetConst.getBaseIHApiUrl();
    }
}

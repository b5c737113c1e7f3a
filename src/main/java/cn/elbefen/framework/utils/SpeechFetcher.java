/*
 * Sends one speech-to-text usage record to SpeechService's POST endpoint. It returns an Observable
 * that runs on the IO scheduler, delivers on the main thread and routes errors through
 * HttpResponseFunc. The base URL comes from NetConst.getBaseIHApiUrl, the same one the call-state
 * fetcher uses.
 */
package cn.elbefen.framework.utils;

import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.net.FetcherBase;
import cn.elbefen.declare.net.HttpResponseFunc;
import cn.elbefen.declare.net.NetConst;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class SpeechFetcher extends FetcherBase {

    public SpeechFetcher() {
        super(SpeechService.class);
    }

    /**
     * 保存语音转文字的使用记录
     * @param requestBody
     * @return
     */
    public Observable<FetcherResponse<Object>> saveVoiceToTextRecord(RequestBody requestBody) {
        return ((SpeechService) createService())
                .saveVoiceToTextRecord(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new HttpResponseFunc());
    }

    @Override
    protected String getBaseUrl() {
        return NetConst.getBaseIHApiUrl();
    }
}

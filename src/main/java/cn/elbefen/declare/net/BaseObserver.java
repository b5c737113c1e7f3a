/*
 * Turns an RxJava stream of FetcherResponse into two callbacks: onSuccess receives the payload
 * only when code is 0 and data is non-null, and every other outcome goes to onFail with a message.
 * A null response gets a fixed message, a nonzero code or missing data passes errmsg, and stream
 * errors pass the throwable's message. onSubscribe and onComplete do nothing, so the Disposable is
 * not kept.
 */
package cn.elbefen.declare.net;

import cn.elbefen.declare.data.FetcherResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * @Description: 基本Observer观察者模式
 */
public abstract class BaseObserver<T> implements Observer<FetcherResponse<T>> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onComplete() {

    }
    @Override
    public void onNext(FetcherResponse<T> tFetcherResponse) {
        if (tFetcherResponse == null) {
            onFail("服务端返回数据为空");
            return;
        }
        if (tFetcherResponse.code != 0) {
                onFail(tFetcherResponse.errmsg);
            return;
        }
        if (tFetcherResponse.data != null) {
            onSuccess(tFetcherResponse.data);
        } else {
            onFail(tFetcherResponse.errmsg);
        }

    }

    @Override
    public void onError(Throwable e) {
        // A null throwable produces no callback at all.
        if (e != null) {
            onFail(e.getMessage());
        }
    }

    protected abstract void onSuccess(Object data);

    protected abstract void onFail(String msg);

}

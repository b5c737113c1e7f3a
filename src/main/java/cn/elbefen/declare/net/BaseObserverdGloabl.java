/*
 * Splits FetcherHostIDResponse results into onSuccess and onFail, reading the msg field for error
 * text. Only code 0 with non-null data reaches onSuccess; a null response, a nonzero code or null
 * data all call onFail.
 */
package cn.elbefen.declare.net;

import cn.elbefen.declare.data.FetcherHostIDResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * @Description: Observer观察者模式
 */
public abstract class BaseObserverdGloabl<T> implements Observer<FetcherHostIDResponse<T>> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onComplete() {

    }
    @Override
    public void onNext(FetcherHostIDResponse<T> tFetcherResponse) {
        if (tFetcherResponse == null) {
            onFail("服务端返回数据为空");
            return;
        }
        if (tFetcherResponse.code != 0) {
                onFail(tFetcherResponse.msg);
            return;
        }
        if (tFetcherResponse.data != null) {
            onSuccess(tFetcherResponse.data);
        } else {
            onFail(tFetcherResponse.msg);
        }

    }

    @Override
    public void onError(Throwable e) {
        // Stream errors pass the throwable's message; a null throwable is ignored.
        if (e != null)
            onFail(e.getMessage());
    }


    protected abstract void onSuccess(Object data);

    protected abstract void onFail(String msg);

}

/*
 * Splits FetcherResponse results into onSuccess and onFail, like BaseObserver, but judges success
 * by head.errCode instead of code. A null response or a nonzero errCode calls onFail, the latter
 * with errmsg.
 */
package cn.elbefen.declare.net;

import cn.elbefen.declare.data.FetcherResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserverArrang<T> implements Observer<FetcherResponse<T>> {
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
        if (tFetcherResponse.head.errCode != 0) {
            onFail(tFetcherResponse.errmsg);
            return;
        }
        // data is forwarded without a null check, so onSuccess implementations can receive null.
        onSuccess(tFetcherResponse.data);
    }

    @Override
    public void onError(Throwable e) {
        if (e != null)
            onFail(e.getMessage());
    }


    protected abstract void onSuccess(Object data);

    protected abstract void onFail(String msg);
}

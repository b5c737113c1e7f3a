package cn.elbefen.declare.net;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * 用于 onErrorResumeNext：把任何异常换成 ExceptionEngine 给出的 ApiException（带错误码和提示文字）
 * 继续向下游发出，观察者在 onError 中通过 getMessage() 得到提示。
 */
public class HttpResponseFunc<T> implements Function<Throwable, ObservableSource<T>> {

    @Override
    public ObservableSource<T> apply(Throwable throwable) throws Exception {
        return Observable.error(ExceptionEngine.handleException(throwable));
    }
}

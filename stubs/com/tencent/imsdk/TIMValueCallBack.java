// Stand-in for the Tencent IM SDK (not runnable here: native library and Tencent's servers): in-memory IM, callback of an action that answers a value.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {

    void onError(int code, String desc);

    void onSuccess(T t);
}

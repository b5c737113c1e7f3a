/*
 * Two-outcome result callback; a failure carries only a message string.
 */
package cn.elbefen.declare.net;

/**
 * 网络请求的结果回调
 */
public interface OnNetCallback<T> {

    void onSuccess(T data);

    void onFail(String msg);
}

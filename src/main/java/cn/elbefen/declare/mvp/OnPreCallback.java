/*
 * OnPresentService subclasses report through this: data, failure, or a message to show.
 */
package cn.elbefen.declare.mvp;

/**
 * Presenter 回给页面的结果
 */
public interface OnPreCallback<T> {

    void onSuccess(T data);

    void onFail();

    void onToastMessage(String msg);
}

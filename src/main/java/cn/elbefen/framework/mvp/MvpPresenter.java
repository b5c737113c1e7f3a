/*
 * Each attachView call from MvpFrameLayout is matched by a later detachView call.
 */
package cn.elbefen.framework.mvp;

/**
 * MvpFrameLayout的Presenter：页面显示时attachView交给它页面，页面移除时detachView
 */
public interface MvpPresenter<V> {

    void attachView(V view);

    void detachView();
}

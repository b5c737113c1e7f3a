/*
 * Single-method callback with the same onPause signature as IViewStatePauseChangeListener.
 */
package cn.elbefen.declare.base;

/**
 * 页面离开时通知View
 */
public interface IViewStateDestoryChangeListener {

    void onPause();
}

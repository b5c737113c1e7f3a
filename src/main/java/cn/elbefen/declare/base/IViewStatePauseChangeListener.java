/*
 * Single-method callback with the same signature as IViewStateDestoryChangeListener's onPause.
 */
package cn.elbefen.declare.base;

/**
 * 页面暂停时通知View
 */
public interface IViewStatePauseChangeListener {

    void onPause();
}

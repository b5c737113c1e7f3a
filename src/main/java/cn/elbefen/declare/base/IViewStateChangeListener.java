/*
 * Single-method callback named after the Activity lifecycle step onResume.
 */
package cn.elbefen.declare.base;

/**
 * 页面重新显示时通知View
 */
public interface IViewStateChangeListener {

    void onResume();
}

/*
 * Adds hide and show hooks for the navigation area to OnPreCallback.
 */
package cn.elbefen.core.mvp.home.service;

import cn.elbefen.declare.mvp.OnPreCallback;

/**
 * 首页导航：菜单为空时隐藏导航区，有菜单时显示并交给 onSuccess
 */
public interface OnPreSenterHomeService extends OnPreCallback {

    void HideHome();

    void showHome();
}

package cn.elbefen.core.mvp.home.service;

import cn.elbefen.declare.mvp.OnPreCallback;

/**
 * 首页用 IHC 还是 THC 模式，两者只回调一个
 */
public interface OnPreSenterThcOrIhcService extends OnPreCallback {

    void onIHC();

    void onTHC();
}

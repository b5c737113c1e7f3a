/*
 * Extends OnPreCallback with list-state notifications and getListSize, which the implementer
 * answers with its current row count.
 */
package cn.elbefen.core.mvp.home.service;

import cn.elbefen.declare.mvp.OnPreCallback;

/**
 * 我的患者列表：除了 OnPreCallback 之外，还有加载完、加载结束、有列表、无列表的通知和当前条数
 */
public interface OnPresentMyPatientListService extends OnPreCallback {

    int getListSize();

    void onLoadEnd();

    void onComplete();

    void onList();

    void onNoList();
}

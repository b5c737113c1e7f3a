/*
 * Declares a presenter callback for an IHC list: it signals whether the list is empty or not, and
 * it exposes the locally held list.
 */
package cn.elbefen.core.mvp.home.service;

import cn.elbefen.core.Module.home.ThcItem;
import cn.elbefen.declare.mvp.OnPreCallback;

import java.util.List;

public interface OnPreHomeIHCListService extends OnPreCallback {


    void onNoIHCList();

    void onIHCList();

    List<ThcItem> getLocalList();
}

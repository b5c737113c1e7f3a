/*
 * Presenter callback that adds list, no-list and list-size hooks to OnPreCallback.
 */
package cn.elbefen.core.mvp.message.service;

import cn.elbefen.declare.mvp.OnPreCallback;

public interface OnPresentMemberIhcService  extends OnPreCallback {
	void onList();
	void onNoList();
	int getListSize();
}

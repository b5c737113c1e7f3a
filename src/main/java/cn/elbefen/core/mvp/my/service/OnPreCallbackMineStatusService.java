/*
 * Presenter callback that also receives the certification status string to display.
 */
package cn.elbefen.core.mvp.my.service;

import cn.elbefen.declare.mvp.OnPreCallback;

public interface OnPreCallbackMineStatusService extends OnPreCallback {
	void onSetStatus(String mStatus);
}

/*
 * Declares a presenter callback that adds one hook for showing doctor info, on top of the base
 * presenter callback.
 */
package cn.elbefen.core.mvp.home.service;

import cn.elbefen.core.Module.meeting.HomeMineInfo;
import cn.elbefen.declare.mvp.OnPreCallback;

public interface OnPreCallbackDoctorInfoService extends OnPreCallback {


    void onShowDocotorInfo(HomeMineInfo mHomeMineInfo);

}

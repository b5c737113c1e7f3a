/*
 * Loads the logged-in doctor's profile and passes the first returned record, with its name
 * shortened for display, to the presenter callback. The request is built from the cached user's
 * doctorId. When there is no user or the doctorId is empty, no request is sent and no callback is
 * called.
 */
package cn.elbefen.core.mvp.home.impl;

import android.text.TextUtils;

import cn.elbefen.core.Module.mine.RespDoctorInfo;
import cn.elbefen.core.Module.mine.RespDoctorInfoList;
import cn.elbefen.core.Net.Request.DocStaffListRequest;
import cn.elbefen.core.netmodel.home.factory.OnHomeEnum;
import cn.elbefen.core.netmodel.home.factory.OnHomeFacory;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.mvp.OnPresentService;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnPresentServiceHomeDetailImpl extends OnPresentService {
    @Override
    public void onApply(Object mObject) {
        UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo(); //获取个人信息
        if (userInfo != null && !TextUtils.isEmpty(userInfo.doctorId))
        {
            DocStaffListRequest request = new DocStaffListRequest();
            // The request names a single id, the current doctor's, so only the first entry of the
            // response is used.
            request.idList.add(userInfo.doctorId);
            if (request.idList.size() != 0) {
                OnNetWorkService mOnNetWorkService = OnHomeFacory.getChatService(OnHomeEnum.HOME_TITLE_DETAIL.getNameType());
                if (mOnNetWorkService != null) {
                    mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                        @Override
                        public void onSuccess(Object object) {
                            if (object != null) {
                                RespDoctorInfoList mRespDoctorInfoList = (RespDoctorInfoList) object;
                                // An empty response list leads to no callback at all, neither
                                // success nor failure.
                                if (mRespDoctorInfoList.size() != 0) {
                                    RespDoctorInfo mRespDoctorInfo = mRespDoctorInfoList.get(0);
                                    String name = mRespDoctorInfo.name;
                                    // Names made only of ASCII letters may keep 16 characters
                                    // before "..." is appended; all other names may keep 10. A
                                    // 20-letter name without spaces keeps its first 16 letters
                                    // plus "...". "Christopher Robinson" contains a space, so the
                                    // 10-character rule applies and it becomes "Christophe...". A
                                    // null name is stored back as null.
                                    if (name != null && isEnglish(name)) {
                                        if (name.length() > 16) {
                                            mRespDoctorInfo.setName(name.substring(0, 16) + "...");
                                        } else {
                                            mRespDoctorInfo.setName(name);
                                        }
                                    } else {
                                        if (name != null && name.length() > 10) {
                                            mRespDoctorInfo.setName(name.substring(0, 10) + "...");
                                        } else {
                                            mRespDoctorInfo.setName(name);
                                        }
                                    }
                                    if (mOnPreCallback != null) {
                                        mOnPreCallback.onSuccess(mRespDoctorInfo);
                                    }
                                }

                            }
                        }

                        @Override
                        public void onFail(String message) {
                            // A failure sends the message as a toast and then signals onFail.
                            if (mOnPreCallback != null) {
                                mOnPreCallback.onToastMessage(message);
                                mOnPreCallback.onFail();
                            }
                        }

                    });
                    mOnNetWorkService.onRequest(request);
                }
            }
        }
    }
    /**
     * matches() tests the whole string, so a single space, digit or non-Latin character makes this
     * false; an empty string returns true.
     */
    private boolean isEnglish(String charaString) {
        return charaString.matches("^[a-zA-Z]*");
    }
}

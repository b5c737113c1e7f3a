/*
 * Fetches the doctor's service items, passes the first one to the doctor-info callback, and copies
 * per-service permissions from the list into the cached login user. onApply ignores its argument.
 * The presenter callback must be an OnPreCallbackDoctorInfoService set before the call, otherwise
 * nothing is requested. The result arrives asynchronously, so the user's flags change only after
 * the network callback fires.
 */
package cn.elbefen.core.mvp.home.impl;

import cn.elbefen.core.Module.meeting.HomeMineInfo;
import cn.elbefen.core.mvp.home.service.OnPreCallbackDoctorInfoService;
import cn.elbefen.core.netmodel.home.factory.OnHomeEnum;
import cn.elbefen.core.netmodel.home.factory.OnHomeFacory;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.mvp.OnPresentService;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;

import java.util.List;

public class OnPresentServiceGetServiceItemImpl extends OnPresentService {
    /**
     * Holds the typed callback so the anonymous network callback can still reach it after onApply
     * returns.
     */
    private OnPreCallbackDoctorInfoService mOnPreCallbackDoctorInfoService;
    @Override
    public void onApply(Object mObject ) {
        if (mOnPreCallback != null && mOnPreCallback instanceof OnPreCallbackDoctorInfoService ) {
            mOnPreCallbackDoctorInfoService=(OnPreCallbackDoctorInfoService) mOnPreCallback;
            // The network service comes from OnHomeFacory, keyed by the doctor work info enum
            // name; a null service skips the request without any callback.
            OnNetWorkService mOnNetWorkService = OnHomeFacory.getChatService(OnHomeEnum.HOME_MINE_DOCTOR__WORK_INFO.getNameType());
            if (mOnNetWorkService != null) {
                mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                    @Override
                    public void onSuccess(Object object) {

                        // The result is cast without checking its element type. A null or empty
                        // list leaves both the display and the stored user unchanged.
                        List<HomeMineInfo> mHomeMineInfoList=(List<HomeMineInfo>)object;
                        if(mHomeMineInfoList!=null&&mHomeMineInfoList.size()!=0) {
                            if (mOnPreCallbackDoctorInfoService != null) {
                                mOnPreCallbackDoctorInfoService.onShowDocotorInfo(mHomeMineInfoList.get(0));
                            }
                            // The user object is read once, changed for each item, then written
                            // back in a single setUserInfo call after the loop.
                            UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                            for (HomeMineInfo mHomeMineInfo : mHomeMineInfoList) {
                                // Items without a service type code are skipped, which also keeps
                                // equals from being called on null.
                                if (mHomeMineInfo.serviceTypeCode != null) {
                                    // For codes "1", "4" and "10", the image, video and phone
                                    // inquiry flags become false when the item has
                                    // openPrescription 1 and status 1, and true otherwise. For
                                    // example, an item with code "4", openPrescription 1 and
                                    // status 0 sets isAllowVideoInquity to true. If the same code
                                    // appears twice, the later item decides.
                                    if (mHomeMineInfo.serviceTypeCode.equals("1")) {
                                        if (mHomeMineInfo.openPrescription == 1 && mHomeMineInfo.status == 1) {
                                            mUserInfo.isAllowImageInquity = false;
                                        } else {
                                            mUserInfo.isAllowImageInquity = true;
                                        }
                                    }
                                    if (mHomeMineInfo.serviceTypeCode.equals("4")) {
                                        if (mHomeMineInfo.openPrescription == 1 && mHomeMineInfo.status == 1) {
                                            mUserInfo.isAllowVideoInquity = false;
                                        } else {
                                            mUserInfo.isAllowVideoInquity = true;
                                        }
                                    }
                                    if (mHomeMineInfo.serviceTypeCode.equals("10")) {
                                        if (mHomeMineInfo.openPrescription == 1 && mHomeMineInfo.status == 1) {
                                            mUserInfo.isAllowPhoneInquity = false;
                                        } else {
                                            mUserInfo.isAllowPhoneInquity = true;
                                        }
                                    }
                                    // Codes "8", "11" and "12" each copy their medicalRecordFlag
                                    // onto the user; with several such items, the last one in the
                                    // list wins.
                                    if (mHomeMineInfo.serviceTypeCode.equals("8") || mHomeMineInfo.serviceTypeCode.equals("11") || mHomeMineInfo.serviceTypeCode.equals("12")) {
                                        mUserInfo.medicalRecordFlag = mHomeMineInfo.medicalRecordFlag;
                                    }
                                }
                            }
                            ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        if(mOnPreCallbackDoctorInfoService!=null){
                            mOnPreCallbackDoctorInfoService.onToastMessage(message);
                        }
                    }

                });
                mOnNetWorkService.onRequestGet(new Object());
            }

        }
    }
}

/*
 * Reads the global key OCR_OPEN from the patient service and forwards the switch record to
 * mOnNetCallback. It then stores an on/off flag in the logged-in user's UserInfo through the login
 * service. Only the success path changes shared login state; failures are passed on.
 */
package cn.elbefen.core.netmodel.home.impl;

import cn.elbefen.core.Module.meeting.HstSwitchInfo;
import cn.elbefen.core.Net.patient.PatientNetFetcher;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnNetWorkServiceShowOrcImpl extends OnNetWorkService {

    @Override
    public void onRequestGet(Object mObject) {
        super.onRequestGet(mObject);
        PatientNetFetcher mPatientNetFetcher = new PatientNetFetcher();
        mPatientNetFetcher.getGlobalKeyValueInfo("OCR_OPEN").subscribe(new BaseObserver<HstSwitchInfo>() {
            @Override
            protected void onSuccess(Object data) {
                HstSwitchInfo info = (HstSwitchInfo)data;
                // A null response skips everything, including the callback, so the caller gets
                // neither onSuccess nor onFail in that case.
                if(info != null){
                    String value = info.getValue();
                    // The callback runs before isShowOrc is updated, so code inside onSuccess
                    // still sees the old flag.
                    if(mOnNetCallback != null){
                        mOnNetCallback.onSuccess(data);
                    }
                    // mUserInfo must be non-null whenever value is non-null, or the assignment
                    // below throws.
                    UserInfo mUserInfo = (UserInfo)ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                    if(value != null){
                        // "0" turns OCR off, any other value turns it on
                        if(value.equals("0")){
                            mUserInfo.isShowOrc = false;
                        }else{
                            mUserInfo.isShowOrc = true;
                        }
                        // Writing the object back through setUserInfo makes the new flag visible
                        // through the login service; for example, value "1" stores true.
                        ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);
                    }
                }
            }

            @Override
            protected void onFail(String message) {
                if(mOnNetCallback != null){
                    mOnNetCallback.onFail(message);
                }
            }
        });
    }
}

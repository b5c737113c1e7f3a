/*
 * Looks up one global key-value entry. onRequestGet treats its argument as the key string and
 * fetches it through PatientNetFetcher. Only the value field of the HstSwitchInfo result is passed
 * to the callback held by the base service.
 */
package cn.elbefen.core.netmodel.global.impl;

import cn.elbefen.core.Module.meeting.HstSwitchInfo;
import cn.elbefen.core.Net.patient.PatientNetFetcher;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnNetWorkServiceGlobalKeyImpl extends OnNetWorkService{
    @Override
    public void onRequestGet(Object mObject) {
        super.onRequestGet(mObject);
        // A null key makes no request and never calls the callback, so the caller gets no answer
        // at all; a non-String key fails the cast.
        if(mObject != null){
            String key = (String)mObject;
            PatientNetFetcher fetcher = new PatientNetFetcher();
            fetcher.getGlobalKeyValueInfo(key).subscribe(new BaseObserver<HstSwitchInfo>() {
                @Override
                protected void onSuccess(Object data) {
                    HstSwitchInfo mHstSwitchInfo = (HstSwitchInfo)data;
                    if(mOnNetCallback != null){
                        mOnNetCallback.onSuccess(mHstSwitchInfo.value);
                    }
                }

                @Override
                protected void onFail(String msg) {
                    if(mOnNetCallback != null){
                        mOnNetCallback.onFail(msg);
                    }
                }
            });
        }
    }
}

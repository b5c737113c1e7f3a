/*
 * Adds a patient to a group. onApply passes the payload unchanged to the member network service
 * for that operation. On success, the response data goes to the inherited callback. On failure,
 * the callback gets a toast and then onFail.
 */
package cn.elbefen.core.mvp.message.impl;

import cn.elbefen.core.netmodel.member.factory.OnMemberEnum;
import cn.elbefen.core.netmodel.member.factory.OnMemberFacory;
import cn.elbefen.declare.mvp.OnPresentService;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;

/**
 * 添加患者到组
 */
public class OnPresentServiceAddMemberGroupImpl extends OnPresentService {


    @Override
    public void onApply(Object mObject) {
        if (mObject == null) {
            // A null payload returns early, so no request is made and no callback fires.
            return;
        }
        // If no network service is registered for the key, the call silently does nothing.
        final OnNetWorkService mOnNetWorkService = OnMemberFacory.getChatService(OnMemberEnum.MEMBER_ADD_GROUP.getNameType());
        if (mOnNetWorkService != null) {
            mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                @Override
                public void onSuccess(Object data) {
                    if (mOnPreCallback != null) {
                        mOnPreCallback.onSuccess(data);
                    }
                }

                @Override
                public void onFail(String message) {
                    // The callback is null-checked each time, because it is read only when the
                    // response arrives.
                    if (mOnPreCallback != null) {
                        mOnPreCallback.onToastMessage(message);
                        mOnPreCallback.onFail();
                    }
                }
            });
            mOnNetWorkService.onRequest(mObject);
        }

    }
}

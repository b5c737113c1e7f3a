/*
 * Removes a member from a group. onApply passes the payload straight to the member network service
 * for that operation. A success hands the response to the inherited callback. A failure sends a
 * toast and then onFail.
 */
package cn.elbefen.core.mvp.message.impl;

import cn.elbefen.core.netmodel.member.factory.OnMemberEnum;
import cn.elbefen.core.netmodel.member.factory.OnMemberFacory;
import cn.elbefen.declare.mvp.OnPresentService;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;

/**
 * 删除群组里面的会员
 */
public class OnPresentServiceDeleteGroupMemberImpl  extends OnPresentService {
    @Override
    public void onApply(Object mObject) {
        if (mObject == null) {
            // Returns before any network lookup, so a null payload produces no callback at all.
            return;
        }
        // A fresh network service is fetched on each call and gets its own callback.
        final OnNetWorkService mOnNetWorkService = OnMemberFacory.getChatService(OnMemberEnum.MEMBER_DELETE_GROUP_MEMBER.getNameType());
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
                    if (mOnPreCallback != null) {
                        mOnPreCallback.onToastMessage(message);
                        mOnPreCallback.onFail();
                    }
                }
            });
            // The payload is sent exactly as received; this class does not check or convert it.
            mOnNetWorkService.onRequest(mObject);
        }

    }
}

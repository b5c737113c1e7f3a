/*
 * Sends a chat complaint. onApply takes a complaint payload, fetches the complaint network
 * service, and forwards that service's result to the inherited presenter callback: data on
 * success, and a toast message plus a failure signal on error.
 */
package cn.elbefen.core.mvp.message.impl;

import cn.elbefen.core.netmodel.message.factory.OnMessageEnum;
import cn.elbefen.core.netmodel.message.factory.OnMessageFacory;
import cn.elbefen.declare.mvp.OnPresentService;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnPresentChatComplaintImpl extends OnPresentService {


    @Override
    public void onApply(Object mObject) {
        // A null payload sends nothing and triggers no callback.
        if (mObject == null) {
            return;
        }
        OnNetWorkService mOnNetWorkService = OnMessageFacory.getChatService(OnMessageEnum.CHAT_COMPLAINT_NET.getNameType());
        if (mOnNetWorkService != null) {
            // The callback is attached before onRequest so that a response arriving quickly is not
            // missed.
            mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                @Override
                public void onSuccess(Object data) {
                    // mOnPreCallback is read when the response arrives, not when onApply runs.
                    if (mOnPreCallback != null) {
                        mOnPreCallback.onSuccess(data);
                    }
                }

                @Override
                public void onFail(String message) {
                    if (mOnPreCallback != null) {
                        // The toast is sent before onFail, so the message is shown before any
                        // failure handling.
                        mOnPreCallback.onToastMessage(message);
                        mOnPreCallback.onFail();
                    }
                }
            });
            mOnNetWorkService.onRequest(mObject);
        }

    }

}

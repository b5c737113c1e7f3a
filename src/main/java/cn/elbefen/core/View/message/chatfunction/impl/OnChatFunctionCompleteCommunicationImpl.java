/*
 * Shows a CompleteLinkDialog, and getComplete sends the completion request for the chat only when
 * the user confirms. Cancelling does nothing.
 */
package cn.elbefen.core.View.message.chatfunction.impl;

import android.content.Context;
import android.widget.Toast;

import cn.elbefen.core.Module.teletext.TeletextOrderInfo;
import cn.elbefen.core.Net.Request.RemindPatientMsgRequest;
import cn.elbefen.core.Utils.Net.IMLiveNetUtil;
import cn.elbefen.core.View.dialog.CompleteLinkDialog;
import cn.elbefen.core.View.message.chatfunction.service.OnChatFunction;
import cn.elbefen.declare.base.IBaseCallBack;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * 完成沟通 - 出弹窗，确认后请求完成会话，会话将在5分钟后关闭。
 */
public class OnChatFunctionCompleteCommunicationImpl implements OnChatFunction {

    @Override
    public void onChatFunction(TeletextOrderInfo mTeletextOrderInfo, final Context context, final ChatInfo mChatInfo) {
        if (context == null || mChatInfo == null) {
            return;
        }
        CompleteLinkDialog mCompleteLinkDialog = new CompleteLinkDialog(context);
        // The confirm callback captures the context and chat info, so getComplete runs for the
        // same chat the dialog was opened for.
        mCompleteLinkDialog.setOnDeleteListener(new CompleteLinkDialog.OnCompleteListener() {
            @Override
            public void onComplete() {
                getComplete(context, mChatInfo);
            }

            @Override
            public void onCancle() {

            }
        });
        if (!mCompleteLinkDialog.isShowing()) {
            mCompleteLinkDialog.show();
        }
    }

    public void getComplete(final Context context, ChatInfo mChatInfo) {
        // The request carries the chat id and the value 1. Success shows a toast that the session
        // closes in five minutes, and errors are dropped with no feedback to the user.
        IMLiveNetUtil.getComplete(new RemindPatientMsgRequest(mChatInfo.getId(), 1), new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                Toast.makeText(context, "本次会话将在5分钟后关闭", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }
        });
    }
}

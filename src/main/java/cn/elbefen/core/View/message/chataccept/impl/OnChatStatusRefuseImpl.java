/*
 * Refuse side of OnChatStatus. When every argument is non-null, it hides the input, chat room bar,
 * accept layout and pending notice at once. It then asks the server to refuse the chat, identified
 * by its id and message tag. Success leaves everything hidden, while failure brings back the
 * accept layout and pending notice. receiveButton is only null-checked.
 */
package cn.elbefen.core.View.message.chataccept.impl;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elbefen.core.Net.Request.TeletextRequest;
import cn.elbefen.core.Utils.Net.TeletextNetUtil;
import cn.elbefen.core.View.message.chataccept.service.OnChatStatus;
import cn.elbefen.declare.base.IBaseCallBack;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;

public class OnChatStatusRefuseImpl implements OnChatStatus {
    @Override
    public void onAccepttOrRefuse(final View acceptLayout, final View orderNotProcessedView, final InputLayout inputLayout, final LinearLayout chatRoomBar, final ChatInfo chatInfo, final TextView receiveButton, Context context) {
        if (acceptLayout != null && orderNotProcessedView != null && inputLayout != null && chatRoomBar != null && chatInfo != null && receiveButton != null && context !=null) {
            // All four views are hidden before the request starts, so they stay hidden while it is
            // pending.
            inputLayout.setVisibility(View.GONE);
            chatRoomBar.setVisibility(View.GONE);
            acceptLayout.setVisibility(View.GONE);
            orderNotProcessedView.setVisibility(View.GONE);
            // Unlike the receive request in the accept path, the refusal also sends the chat's
            // message tag.
            TeletextRequest mTeletextRequest = new TeletextRequest(chatInfo.getId(), chatInfo.getMessageTag());
            TeletextNetUtil.refuseTeletext(context, mTeletextRequest, new IBaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    inputLayout.setVisibility(View.GONE);
                    chatRoomBar.setVisibility(View.GONE);
                    acceptLayout.setVisibility(View.GONE);
                    orderNotProcessedView.setVisibility(View.GONE);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    inputLayout.setVisibility(View.GONE);
                    chatRoomBar.setVisibility(View.GONE);
                    // Only the accept controls come back after a failure; the input layout and
                    // room bar remain hidden.
                    acceptLayout.setVisibility(View.VISIBLE);
                    orderNotProcessedView.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}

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

/**
 * Refuse flow. It hides the pending and chat views at once, then tells the server.
 */
public class OnChatStatusRefuseImpl implements OnChatStatus {
    @Override
    public void onAccepttOrRefuse(final View curView, final View view_order_not_processed, final InputLayout mInputLayout, final LinearLayout ll_chat_room, final ChatInfo mChatInfo, final TextView txt_receive, Context context) {
        if (curView != null && view_order_not_processed != null && mInputLayout != null && ll_chat_room != null && mChatInfo != null && txt_receive != null && context !=null) {
            // Hidden before the request, so the pending controls are gone while the refusal is in
            // flight.
            mInputLayout.setVisibility(View.GONE);
            ll_chat_room.setVisibility(View.GONE);
            curView.setVisibility(View.GONE);
            view_order_not_processed.setVisibility(View.GONE);
            // Unlike receiving, this request carries the message tag as well as the chat id.
            TeletextRequest mTeletextRequest = new TeletextRequest(mChatInfo.getId(), mChatInfo.getMessageTag());
            TeletextNetUtil.refuseTeletext(context, mTeletextRequest, new IBaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    mInputLayout.setVisibility(View.GONE);
                    ll_chat_room.setVisibility(View.GONE);
                    curView.setVisibility(View.GONE);
                    view_order_not_processed.setVisibility(View.GONE);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    // On error the pending views come back so the user can try again, while the
                    // input and chat room stay hidden.
                    mInputLayout.setVisibility(View.GONE);
                    ll_chat_room.setVisibility(View.GONE);
                    curView.setVisibility(View.VISIBLE);
                    view_order_not_processed.setVisibility(View.VISIBLE);
                }
            });
        }
    }
}

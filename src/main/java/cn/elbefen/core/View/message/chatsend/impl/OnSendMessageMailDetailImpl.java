/*
 * Opens the product detail screen for a product id carried by the event.
 */
package cn.elbefen.core.View.message.chatsend.impl;

import android.content.Context;
import android.content.Intent;

import cn.elbefen.core.Activity.MallDetailActivity;
import cn.elbefen.core.View.message.chatsend.service.OnSendMessage;
import cn.elbefen.declare.data.NotifyEvent;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

//商品详情
public class OnSendMessageMailDetailImpl implements OnSendMessage {
    @Override
    public void onSendMessage(NotifyEvent mNotifyEvent, ChatLayout mChatLayout, Context mContext, ChatInfo mChatInfo) {
        if (mContext != null && mNotifyEvent != null && mNotifyEvent.getContext() != null) {
            // Only a String context is accepted as the product id; other types are ignored without
            // error, and the id is passed unchecked under DETAIL_ID.
            if (mNotifyEvent.getContext() instanceof String) {
                String productId = (String) mNotifyEvent.getContext();
                Intent intent = new Intent(mContext, MallDetailActivity.class);
                intent.putExtra("DETAIL_ID", productId);
                mContext.startActivity(intent);
            }
        }
    }
}

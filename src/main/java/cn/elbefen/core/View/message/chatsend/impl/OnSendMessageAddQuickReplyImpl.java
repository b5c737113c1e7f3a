/*
 * Opens the web view on the quick-reply save page, passing the selected message's extra data as
 * the new reply content.
 */
package cn.elbefen.core.View.message.chatsend.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.elbefen.core.Module.IM.QuickReplyAdd;
import cn.elbefen.core.View.message.chatsend.service.OnSendMessage;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.framework.webview.WebViewActivity;

import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class OnSendMessageAddQuickReplyImpl implements OnSendMessage {
    @Override
    public void onSendMessage(NotifyEvent mNotifyEvent, ChatLayout mChatLayout, Context mContext, ChatInfo mChatInfo) {
        if (mNotifyEvent != null && mChatLayout != null && mContext != null) {
            // The event context must be a MessageInfo; a null context does nothing, and any other
            // type fails the cast.
            MessageInfo msg = (MessageInfo) mNotifyEvent.getContext();
            if (msg != null) {
                QuickReplyAdd mQuickReplyAdd = new QuickReplyAdd();
                // The extra is stored through toString, so whatever object the message carries
                // becomes its string form.
                mQuickReplyAdd.content = msg.getExtra().toString();
                // The JSON is URL-encoded before it goes into the query.
                String extendUrl = String.format("/fastReply/savegroup?obj=%s&everJK=sca33lnkbf9", Uri.encode(new Gson().toJson(mQuickReplyAdd)));
                Intent intent = new Intent(mContext, WebViewActivity.class);
                // The path and query are passed to WebViewActivity under the router key.
                intent.putExtra("router", extendUrl);
                mContext.startActivity(intent);

            }
        }
    }
}

/*
 * Opens the OCR template web page for an image given as a MessageImage payload. Its mediaUrl is
 * URL-encoded into the ocrUrl query value and passed to WebViewActivity in the "router" extra.
 * Nothing happens when the context, the event or the payload is null.
 */
package cn.elbefen.core.View.message.chatsend.impl;

import android.content.Context;
import android.content.Intent;

import cn.elbefen.core.View.message.chatsend.service.OnSendMessage;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.module.MessageImage;
import cn.elbefen.framework.webview.WebViewActivity;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.net.URLEncoder;

public class OnSendMessageOrcLookImageImpl implements OnSendMessage {
    @Override
    public void onSendMessage(NotifyEvent event, ChatLayout mChatLayout, Context context, ChatInfo mChatInfo) {
        if (context!=null&&event!=null){
            MessageImage mMessageImage = (MessageImage) event.getContext();
            if (mMessageImage!=null){
                // No http check is made here, so mediaUrl is encoded as given, whether it is
                // remote or local.
                String extendUrl = String.format("/ocr/ocr-template?ocrUrl=%s", URLEncoder.encode(mMessageImage.mediaUrl));
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("router", extendUrl);
                context.startActivity(intent);
            }
        }
    }
}

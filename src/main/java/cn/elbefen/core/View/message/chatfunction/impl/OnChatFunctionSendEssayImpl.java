/*
 * Opens an article search web page in WebViewActivity. The router path carries the chat id as
 * groupId and the chat's patient id. The order info is not used.
 */
package cn.elbefen.core.View.message.chatfunction.impl;

import android.content.Context;
import android.content.Intent;

import cn.elbefen.core.Module.teletext.TeletextOrderInfo;
import cn.elbefen.core.View.message.chatfunction.service.OnChatFunction;
import cn.elbefen.framework.webview.WebViewActivity;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/*
 * 发文献
 */
public class OnChatFunctionSendEssayImpl implements OnChatFunction {

    @Override
    public void onChatFunction(final TeletextOrderInfo mTeletextOrderInfo, Context context, ChatInfo mChatInfo) {

        if (context != null) {
            // Only context is checked before this line, so the caller must pass a non-null
            // mChatInfo.
            String extendUrl = String.format("/article/search?everJK=9kpm6uxn6u9&groupId=%s&patientId=%s", mChatInfo.getId(), mChatInfo.getPatientId());
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("router", extendUrl);
            context.startActivity(intent);
        }

    }
}

/*
 * Follows the link carried by a system notice message, choosing how to open it from the text of
 * the doctor url in the extra JSON.
 */
package cn.elbefen.core.View.message.chatitemfunction.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.elbefen.core.View.message.chatitemfunction.service.OnChatItemFunction;
import cn.elbefen.framework.webview.WebViewActivity;
import cn.elbefen.framework.webview.simplewebview.SimpleWebViewActivity;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.SystemNoticeInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;

public class OnChatItemFunctionSysNoticeImpl  implements OnChatItemFunction {
    @Override
    public void OnMessageItem(MessageInfo messageInfo, ChatInfo mChatInfo, Context context) {
        if (messageInfo==null||mChatInfo==null||context==null) return;
        SystemNoticeInfo systemNoticeInfo=new SystemNoticeInfo();
        systemNoticeInfo=GsonUtil.GsonToBean(messageInfo.getExtra().toString(), SystemNoticeInfo.class);
        // Every level down to the doctor url must be present and the url non-empty; otherwise the
        // tap does nothing.
        if (systemNoticeInfo!=null
                &&systemNoticeInfo.content!=null
                &&systemNoticeInfo.content.info!=null
                &&systemNoticeInfo.content.info.doctor!=null
                &&!TextUtils.isEmpty(systemNoticeInfo.content.info.doctor.url)){
            if (systemNoticeInfo.content.info.doctor.url.contains("http://")||systemNoticeInfo.content.info.doctor.url.contains("https://")) {
                SimpleWebViewActivity.startActivity(context, systemNoticeInfo.content.info.doctor.url);
            }else if(systemNoticeInfo.content.info.doctor.url.contains("everjiankangshceme://")){
                // A custom-scheme url is handed to the system as an ACTION_VIEW intent, so
                // whichever activity claims that scheme opens it.
                Intent action = new Intent(Intent.ACTION_VIEW, Uri.parse(systemNoticeInfo.content.info.doctor.url));
                context.startActivity(action);
            }else{
                // Anything else is treated as an in-app route and passed to WebViewActivity under
                // the router extra.
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("router", systemNoticeInfo.content.info.doctor.url);
                context.startActivity(intent);
            }
        }
    }
}

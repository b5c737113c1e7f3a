/*
 * On a tap on an OCR message, parses the extra into OcrCustomInfo and opens a preview page in
 * WebViewActivity. The inspection preview is the default, and the check preview is used when
 * content.type is the string "2". Both pages take fileId from content.url and id from
 * content.recordId.
 */
package cn.elbefen.core.View.message.chatitemfunction.impl;

import android.content.Context;
import android.content.Intent;

import cn.elbefen.core.View.message.chatitemfunction.service.OnChatItemFunction;
import cn.elbefen.framework.webview.WebViewActivity;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.OcrCustomInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;

public class OnChatItemFunctionOrcImpl implements OnChatItemFunction {

    @Override
    public void OnMessageItem(MessageInfo messageInfo, ChatInfo mChatInfo, Context context) {
        if(messageInfo == null || mChatInfo == null || context == null)
        {
            return ;
        }



        OcrCustomInfo ocrCustomInfo = new OcrCustomInfo();
        ocrCustomInfo = GsonUtil.GsonToBean(messageInfo.getExtra().toString(), OcrCustomInfo.class);
        if(ocrCustomInfo != null && ocrCustomInfo.content != null) {
            String extendUrl = String.format("/ocr/previewInspection?fileId=%s&id=%s", ocrCustomInfo.content.url, ocrCustomInfo.content.recordId);
            // Comparing from the literal side means a null type does not throw; null or any value
            // other than "2" keeps the inspection page.
            if("2".equals(ocrCustomInfo.content.type)){
                // 报告单
                extendUrl = String.format("/ocr/previewCheck?fileId=%s&id=%s", ocrCustomInfo.content.url, ocrCustomInfo.content.recordId);
            }
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("router", extendUrl);

            context.startActivity(intent);
        }

    }
}

/*
 * Opens the in-app web page at the OCR template route, passing an image address as the ocrUrl
 * query value. The event carries a MessageInfo. When its data path already holds an http address,
 * that address is used directly. Otherwise the full-size image URL is read from the underlying IM
 * message. In both cases a WebViewActivity is started with the route in the "router" extra.
 */
package cn.elbefen.core.View.message.chatsend.impl;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.elbefen.core.View.message.chatsend.service.OnSendMessage;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.framework.webview.WebViewActivity;

import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.net.URLEncoder;
import java.util.List;

public class OnSendMessageOrcImpl implements OnSendMessage {
    @Override
    public void onSendMessage(NotifyEvent event, ChatLayout mChatLayout, Context context, ChatInfo mChatInfo) {
        if (context!=null&&event!=null){
            MessageInfo msg  = (MessageInfo) event.getContext();
            if (msg!=null){
                String extendUrl;
                Intent intent;
                // A data path without "http" is treated as local, so the URL is taken from the
                // first element of the IM message, which is cast to an image element.
                if (!msg.getDataPath().contains("http")){
                    TIMImageElem imageEle = (TIMImageElem) msg.getTIMMessage().getElement(0);
                    List<TIMImage> imgs = imageEle.getImageList();
                    for(int i=0;i<imgs.size();i++) {
                        TIMImage img = imgs.get(i);
                        // Only a Large entry is used: the first one found opens the page and the
                        // loop stops. If no entry is Large, no page opens.
                        if (img.getType() == TIMImageType.Large) {
                            //原图
                            String iamgeUrl = img.getUrl();
                            Log.d("当前加载的原图的URL", iamgeUrl);
                            //获取聊天记录中的第一条原图Url
                            extendUrl = String.format("/ocr/ocr-template?ocrUrl=%s", URLEncoder.encode(iamgeUrl));
                            intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("router", extendUrl);
                            context.startActivity(intent);
                            break;
                        }
                    }
                }else {
                    extendUrl = String.format("/ocr/ocr-template?ocrUrl=%s", URLEncoder.encode(msg.getDataPath()));
                    intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("router", extendUrl);
                    context.startActivity(intent);
                }
            }

        }
    }
}

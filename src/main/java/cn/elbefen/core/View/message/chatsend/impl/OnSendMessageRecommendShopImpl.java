/*
 * Recommends a mall product to the patient of the current chat by posting a
 * RecommendedProductRequest through IMLiveNetUtil. The request fields come from the
 * RecommendMallInfo event payload, the ChatInfo ids and the stored login token. No chat message is
 * built here.
 */
package cn.elbefen.core.View.message.chatsend.impl;

import android.content.Context;

import cn.elbefen.core.Module.mall.RecommendMallInfo;
import cn.elbefen.core.Net.Request.RecommendedProductRequest;
import cn.elbefen.core.Utils.Net.IMLiveNetUtil;
import cn.elbefen.core.View.message.chatsend.service.OnSendMessage;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.data.SYConfStorage;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class OnSendMessageRecommendShopImpl implements OnSendMessage {
    @Override
    public void onSendMessage(NotifyEvent event, ChatLayout mChatLayout, Context context, ChatInfo mChatInfo) {
        if (event!=null&&mChatLayout!=null&&context!=null&&mChatInfo!=null) {
            // A missing token reads as an empty string, and the request is still sent with it.
            String token = SYConfStorage.getString("token", "");
            RecommendMallInfo recommendMallInfo = (RecommendMallInfo) event.getContext();
            if (recommendMallInfo!=null&&mChatInfo!=null&&recommendMallInfo!=null) {
                // The third argument is "2" when the chat id contains "ZX" and "1" otherwise, so
                // ZX123 gives "2". The fourth and fifth arguments are fixed at 0 and "". The price
                // becomes a string by concatenation.
                RecommendedProductRequest request = new RecommendedProductRequest(
                        recommendMallInfo.markingPrice,
                        recommendMallInfo.minimumPrice,
                        mChatInfo.getId().contains("ZX") ?"2":"1",
                        0,
                        "",
                        recommendMallInfo.id,
                        mChatInfo.getId(),
                        recommendMallInfo.picture,
                        recommendMallInfo.name,
                        "" + recommendMallInfo.price,
                        mChatInfo.getPatientId(),
                        token);
                // Both callbacks are empty, so neither success nor failure changes anything on
                // screen.
                IMLiveNetUtil.recommendedProducts(request, new IBaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {

                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {

                    }
                });
            }
        }
    }
}

/*
 * Opens the goods detail screen for a recommended product message, reading the goods id from the
 * message's extra JSON.
 */
package cn.elbefen.core.View.message.chatitemfunction.impl;

import android.content.Context;
import android.content.Intent;

import cn.elbefen.core.Activity.MallDetailActivity;
import cn.elbefen.core.View.message.chatitemfunction.service.OnChatItemFunction;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.GoodsInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;

public class OnChatItemFunctionRecommendMallImpl implements OnChatItemFunction {
    @Override
    public void OnMessageItem(MessageInfo messageInfo, ChatInfo mChatInfo, Context context) {
        if (messageInfo==null||mChatInfo==null||context==null) return;
        GoodsInfo goodsInfo=new GoodsInfo();
        // The GoodsInfo created above is replaced by this parse; a null result or missing content
        // ends the tap without any feedback.
        goodsInfo=GsonUtil.GsonToBean(messageInfo.getExtra().toString(),GoodsInfo.class);
        if (goodsInfo!=null&&goodsInfo.content!=null){
            Intent intent = new Intent(context, MallDetailActivity.class);
            // The goods id is passed to MallDetailActivity under the DETAIL_ID extra key.
            intent.putExtra("DETAIL_ID", goodsInfo.content.goodsId);
            context.startActivity(intent);
        }
    }
}

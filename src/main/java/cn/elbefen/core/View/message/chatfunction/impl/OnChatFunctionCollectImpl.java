/*
 * Opens FavouriteListActivity from the chat with the int extra type set to 1, provided a context
 * is given. The order and chat info arguments are not read, so this works with either of them
 * null.
 */
package cn.elbefen.core.View.message.chatfunction.impl;

import android.content.Context;
import android.content.Intent;

import cn.elbefen.core.Activity.FavouriteListActivity;
import cn.elbefen.core.Module.teletext.TeletextOrderInfo;
import cn.elbefen.core.View.message.chatfunction.service.OnChatFunction;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * 收藏列表
 */
public class OnChatFunctionCollectImpl implements OnChatFunction {

    @Override
    public void onChatFunction(TeletextOrderInfo mTeletextOrderInfo, Context context, ChatInfo mChatInfo) {
        if (context != null) {
            Intent intent = new Intent(context, FavouriteListActivity.class);
            intent.putExtra("type", 1);
            context.startActivity(intent);
        }
    }
}

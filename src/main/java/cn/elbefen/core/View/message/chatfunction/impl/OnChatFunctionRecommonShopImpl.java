/*
 * Opens MallListActivity from the given context. It ignores the order and chat info, so the action
 * is the same in every chat.
 */
package cn.elbefen.core.View.message.chatfunction.impl;

import android.content.Context;
import android.content.Intent;

import cn.elbefen.core.Activity.MallListActivity;
import cn.elbefen.core.Module.teletext.TeletextOrderInfo;
import cn.elbefen.core.View.message.chatfunction.service.OnChatFunction;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class OnChatFunctionRecommonShopImpl implements OnChatFunction {

    @Override
    public void onChatFunction(final TeletextOrderInfo mTeletextOrderInfo, Context context, ChatInfo mChatInfo) {
        Intent intent = new Intent(context, MallListActivity.class);
        context.startActivity(intent);
    }
}

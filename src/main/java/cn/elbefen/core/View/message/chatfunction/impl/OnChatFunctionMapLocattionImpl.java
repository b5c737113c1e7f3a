/*
 * Opens the map screen through MapActivity's builder when this chat function is chosen; the order
 * and chat info arguments are not read.
 */
package cn.elbefen.core.View.message.chatfunction.impl;

import android.content.Context;

import cn.elbefen.core.Activity.MapActivity;
import cn.elbefen.core.Module.teletext.TeletextOrderInfo;
import cn.elbefen.core.View.message.chatfunction.service.OnChatFunction;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class OnChatFunctionMapLocattionImpl implements OnChatFunction {

    @Override
    public void onChatFunction(TeletextOrderInfo mTeletextOrderInfo, Context context, ChatInfo mChatInfo) {

        new MapActivity.Builder(context).launch(0);
    }
}

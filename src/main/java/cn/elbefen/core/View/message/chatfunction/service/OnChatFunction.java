/*
 * Contract for one chat-panel action, which receives the consultation order, a context and the
 * chat it belongs to.
 */
package cn.elbefen.core.View.message.chatfunction.service;

import android.content.Context;

import cn.elbefen.core.Module.teletext.TeletextOrderInfo;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public interface OnChatFunction {

    /**
     * @param mTeletextOrderInfo
     * @param context
     * @param mChatInfo
     */
    void onChatFunction(TeletextOrderInfo mTeletextOrderInfo, Context context, ChatInfo mChatInfo);

}

/*
 * Asks the server to send to the patient member of the current chat, using the chat's patient id.
 */
package cn.elbefen.core.View.message.chatsend.impl;

import android.content.Context;

import cn.elbefen.core.Net.Request.SendToMemberRequest;
import cn.elbefen.core.Utils.Net.IMLiveNetUtil;
import cn.elbefen.core.View.message.chatsend.service.OnSendMessage;
import cn.elbefen.declare.data.NotifyEvent;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

//向患者成员发送消息
public class OnSendMessageChatSendMesssageImpl implements OnSendMessage {
    @Override
    public void onSendMessage(NotifyEvent mNotifyEvent, ChatLayout mChatLayout, Context mContext, ChatInfo mChatInfo) {
        // Event and layout are only null-checked, not used; the request is fire-and-forget, with
        // no callback and no result.
        if (mNotifyEvent != null && mChatLayout != null && mContext != null && mChatInfo != null) {
            IMLiveNetUtil.imSendToMember(new SendToMemberRequest(mChatInfo.getPatientId()));
        }
    }
}

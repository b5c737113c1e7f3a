/*
 * Starts no screen itself. It posts a NotifyEvent of type "MSG_TYPE_ADD_RECORE_VIDEO" on the
 * default EventBus, so whichever subscriber handles that type does the work. The order and chat
 * info are not passed on.
 */
package cn.elbefen.core.View.message.chatfunction.impl;

import android.content.Context;

import cn.elbefen.core.Module.teletext.TeletextOrderInfo;
import cn.elbefen.core.View.message.chatfunction.service.OnChatFunction;
import cn.elbefen.declare.data.NotifyEvent;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.greenrobot.eventbus.EventBus;

/*
 * 视频病例
 */
public class OnChatFunctionRecordVideoImpl implements OnChatFunction {

    @Override
    public void onChatFunction(final TeletextOrderInfo mTeletextOrderInfo, Context context, ChatInfo mChatInfo) {
        EventBus.getDefault().post(new NotifyEvent("MSG_TYPE_ADD_RECORE_VIDEO", ""));
    }
}

/*
 * Posts a NotifyEvent of type "MSG_TYPE_ADD_LOCAL_VIDEO" on the default EventBus and ignores all
 * three arguments, so subscribers to that event do the actual work.
 */
package cn.elbefen.core.View.message.chatfunction.impl;

import android.content.Context;

import cn.elbefen.core.Module.teletext.TeletextOrderInfo;
import cn.elbefen.core.View.message.chatfunction.service.OnChatFunction;
import cn.elbefen.declare.data.NotifyEvent;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * Module:  打开本地视频按钮
 *
 */

public class OnChatFunctionLocalVideoOpenImpl implements OnChatFunction {
    @Override
    public void onChatFunction(TeletextOrderInfo mTeletextOrderInfo, Context context, ChatInfo mChatInfo) {
        EventBus.getDefault().post(new NotifyEvent("MSG_TYPE_ADD_LOCAL_VIDEO", ""));
    }
}

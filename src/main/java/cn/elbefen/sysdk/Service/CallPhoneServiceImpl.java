/*
 * Starts a phone consultation for the given chat by passing it to a new
 * OnChatFunctionCallPhoneImpl on each call, with null as the first argument of onChatFunction.
 */
package cn.elbefen.sysdk.Service;

import android.app.Activity;

import cn.elbefen.core.View.message.chatfunction.impl.OnChatFunctionCallPhoneImpl;
import cn.elbefen.declare.api.IAppCallPhoneService;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * 网页发起的电话问诊：和聊天室的"电话"功能走同一流程
 */
public class CallPhoneServiceImpl implements IAppCallPhoneService {

    @Override
    public void onCallPhone(Activity activity, ChatInfo mChatInfo) {
        new OnChatFunctionCallPhoneImpl().onChatFunction(null, activity, mChatInfo);
    }
}

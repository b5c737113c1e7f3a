/*
 * Opens the pre-consultation screen for the current chat, passing the chat info and the order's
 * department code as extras.
 */
package cn.elbefen.core.View.message.chatfunction.impl;

import android.content.Context;
import android.content.Intent;

import cn.elbefen.core.Activity.PreConsultatioinActivity;
import cn.elbefen.core.Module.teletext.TeletextOrderInfo;
import cn.elbefen.core.View.message.chatfunction.service.OnChatFunction;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

//预问诊
public class OnChatFunctionPreInquiryImpl implements OnChatFunction {

    @Override
    public void onChatFunction(TeletextOrderInfo mTeletextOrderInfo, Context context, ChatInfo mChatInfo) {
        // Returns without doing anything when the context, chat info, order or its info block is
        // missing, since the department code comes from that block.
        if(mTeletextOrderInfo == null || context == null || mTeletextOrderInfo.info == null || mChatInfo == null) return;
        Intent intent = new Intent(context, PreConsultatioinActivity.class);
        intent.putExtra("chatInfo", mChatInfo);
        intent.putExtra("deptId", mTeletextOrderInfo.info.departmentCode);
        context.startActivity(intent);
    }
}

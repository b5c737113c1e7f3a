/*
 * On a tap on a meeting service message, parses the extra into MeetService and opens
 * WebViewActivity at one of two tele-conference pages. The doctor page is used when
 * meetingServiceType is 0, and the disease page for any other value. Both routes carry patient id,
 * chat id as groupId, meeting service id, and scene=im.
 */
package cn.elbefen.core.View.message.chatitemfunction.impl;

import android.content.Context;
import android.content.Intent;

import cn.elbefen.core.View.message.chatitemfunction.service.OnChatItemFunction;
import cn.elbefen.framework.webview.WebViewActivity;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.MeetService;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;

public  class OnChatItemFunctionMeetServiceImpl implements OnChatItemFunction {

    @Override
    public void OnMessageItem(MessageInfo messageInfo, ChatInfo mChatInfo, Context context) {
        if(messageInfo == null || mChatInfo == null || context == null)
        {
            return ;
        }



        MeetService mMeetService = new MeetService();
        mMeetService = GsonUtil.GsonToBean(messageInfo.getExtra().toString(), MeetService.class);
        // Only content is checked; the parse result itself must be non-null, and the extra must be
        // non-null for toString.
        if(mMeetService.content != null)
        {
            // A type of 0 opens the doctor page and returns; a type of 1 or any other value
            // reaches the disease page below.
            if(mMeetService.content.meetingServiceType == 0)
            {
                String extendUrl = String.format("/tele-conference-service/tele-conference-service-doctor?patientId=%s" +
                "&groupId=%s&id=%s&scene=im", mChatInfo.getPatientId(),mChatInfo.getId(),mMeetService.content.meetingServiceId);
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("router", extendUrl);
                context.startActivity(intent);
                return;

            }

            // Reached for every non-zero meetingServiceType.
            String extendUrl = String.format("/tele-conference-service/tele-conference-service-disease?patientId=%s" +
                    "&groupId=%s&id=%s&scene=im", mChatInfo.getPatientId(),mChatInfo.getId(),mMeetService.content.meetingServiceId);
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("router", extendUrl);
            context.startActivity(intent);

        }

    }
}

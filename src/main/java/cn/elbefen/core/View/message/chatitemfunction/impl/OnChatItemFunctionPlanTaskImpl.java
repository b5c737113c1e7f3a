/*
 * On a tap on a plan task message, parses the extra into PlanTask and opens the task detail page,
 * taking taskId from the content id. No argument checks are made; the whole body sits in a try
 * that swallows exceptions, so a null message, extra, parse result or context ends the tap
 * silently.
 */
package cn.elbefen.core.View.message.chatitemfunction.impl;

import android.content.Context;
import android.content.Intent;

import cn.elbefen.core.View.message.chatitemfunction.service.OnChatItemFunction;
import cn.elbefen.framework.webview.WebViewActivity;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.PlanTask;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.PlanTaskContent;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;

public class OnChatItemFunctionPlanTaskImpl implements OnChatItemFunction {
    @Override
    public void OnMessageItem(MessageInfo messageInfo, ChatInfo mChatInfo, Context context) {
        try{
            PlanTask mPlanTask = new PlanTask();
            mPlanTask = GsonUtil.GsonToBean(messageInfo.getExtra().toString(), PlanTask.class);
            if(mPlanTask.content == null)
                return;

            PlanTaskContent mPlanTaskContent = mPlanTask.content;
            if (mPlanTaskContent != null) {
                // A content id of 42 gives the route /ihc/taskdetail?taskId=42.
                String extendUrl = String.format("/ihc/taskdetail?taskId=%s", mPlanTaskContent.id);
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("router", extendUrl);
                context.startActivity(intent);
            }
        } catch ( Exception e ) {

        }

    }
}

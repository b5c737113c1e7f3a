/*
 * Opens a web page for a tapped plan-task message: the extra JSON is parsed into a PlanTask, and
 * its content decides which H5 route WebViewActivity receives under the "router" extra. A
 * businessType of 2 opens the patient-signs form; any other type opens the survey view.
 */
package cn.elbefen.core.View.message.chatitemfunction.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import cn.elbefen.core.View.message.chatitemfunction.service.OnChatItemFunction;
import cn.elbefen.framework.webview.WebViewActivity;

import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.PlanTask;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.PlanTaskContent;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;

public class OnChatItemQuestionEnterImpl implements OnChatItemFunction {
    @Override
    public void OnMessageItem(MessageInfo messageInfo, ChatInfo mChatInfo, Context context) {
        // Nothing happens if any argument is null; getExtra() is still assumed non-null because
        // toString() is called on it.
        if(messageInfo!=null&&mChatInfo!=null&&context!=null){
            PlanTask mPlanTask = new PlanTask();
            mPlanTask = GsonUtil.GsonToBean(messageInfo.getExtra().toString(),PlanTask.class);
            if(mPlanTask.content!=null){
                PlanTaskContent mPlanTaskContent = mPlanTask.content;
                if(mPlanTaskContent!=null){
                    if(mPlanTaskContent.businessType == 2){
                        // The patientId comes from the chat info, not from the message, so the
                        // form is tied to the current conversation's patient; for businessId 7 and
                        // patient p1 the route is
                        // /h5/patientsigns?formId=7&fromType=im&patientId=p1.
                        String extendUrl = String.format("/h5/patientsigns?formId=%s&fromType=im&patientId=%s",
                                mPlanTaskContent.businessId,
                                mChatInfo.getPatientId());
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("router", extendUrl);
                        context.startActivity(intent);
                    }else{
                        Log.d("当前的消息提提", messageInfo+"");
                        TIMMessage mTIMMessage = messageInfo.getTIMMessage();

                        String msgKey = mTIMMessage.getSeq()+mChatInfo.getId();

                        // Only businessName is URL-encoded, since it is free text inside the query
                        // string; flag joins the chat id and the businessId into one value, and
                        // the other fields go in unencoded.
                        String extendUrl = String.format("/h5/survey-view?businessId=%s&flag=%s&patientId=%s&businessName=%s",
                                mPlanTaskContent.businessId,mChatInfo.getId()+mPlanTaskContent.businessId,mChatInfo.getPatientId(), Uri.encode(mPlanTaskContent.businessName));
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("router", extendUrl);
                        context.startActivity(intent);
                    }
                }
            }
        }
    }
}

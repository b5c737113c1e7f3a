/*
 * Binds a plan-task message. The message extra is parsed as JSON into PlanTask, and its content
 * fills the task question, the execution detail and a formatted execution time. Taps on the detail
 * area are forwarded to the shared onItemClickListener. Texts and the click listener are cleared
 * before parsing, so a reused holder never shows an earlier task's data when the new payload has
 * no content or fails to parse.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.PlanTask;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.PlanTaskContent;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;
import com.tencent.qcloud.tim.uikit.utils.TimeUtil;

public class MessageCustomTaskHolder extends MessageCustomHolder {

    private TextView tv_adapter_plan_task_name,
            tv_adapter_plan_task_question,
            tv_adapter_plan_task_desc,
            tv_adapter_plan_task_date;
    private LinearLayout ll_adapter_plan_task_detail;

    public MessageCustomTaskHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_plan_task;
    }

    @Override
    public void initVariableViews() {
        super.initVariableViews();
        tv_adapter_plan_task_name = rootView.findViewById(R.id.tv_adapter_plan_task_name);
        tv_adapter_plan_task_question = rootView.findViewById(R.id.tv_adapter_plan_task_question);
        tv_adapter_plan_task_desc = rootView.findViewById(R.id.tv_adapter_plan_task_desc);
        tv_adapter_plan_task_date = rootView.findViewById(R.id.tv_adapter_plan_task_date);
        ll_adapter_plan_task_detail = rootView.findViewById(R.id.ll_adapter_plan_task_detail);
    }

    @Override
    public void layoutVariableViews(final MessageInfo msg, final int position) {
        super.layoutViewsEX(msg, position);

        try {
            // These resets run before parsing, so a failure below leaves an empty, unclickable
            // card rather than stale text from a previous message.
            msgContentFrame.setBackground(null);
            tv_adapter_plan_task_question.setText("");
            tv_adapter_plan_task_desc.setText("");
            tv_adapter_plan_task_date.setText("");
            ll_adapter_plan_task_detail.setOnClickListener(null);
            PlanTask mPlanTask = new PlanTask();
            mPlanTask = GsonUtil.GsonToBean(msg.getExtra().toString(), PlanTask.class);
            if (mPlanTask.content != null) {
                PlanTaskContent mPlanTaskContent = mPlanTask.content;
                if (mPlanTaskContent != null) {
                    // A null name or executeJson is shown as empty text.
                    tv_adapter_plan_task_question.setText(mPlanTaskContent.name == null ? "" : mPlanTaskContent.name);
                    tv_adapter_plan_task_desc.setText(mPlanTaskContent.executeJson == null ? "" : mPlanTaskContent.executeJson);
                    // If executeTime cannot be turned into a Long, an exception is thrown here.
                    // The catch then skips the click listener below, and the date stays empty from
                    // the reset above.
                    tv_adapter_plan_task_date.setText(TimeUtil.getStandardTime(Long.valueOf(mPlanTaskContent.executeTime)));
                    // The listener is attached only after all three texts are set, so a card whose
                    // fields failed to bind is not clickable.
                    ll_adapter_plan_task_detail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onItemClickListener != null) {
                                // msgContentFrame is passed as the clicked view together with the
                                // bound position and message.
                                onItemClickListener.onMessageHolderClick(msgContentFrame, position, msg);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {

        }
    }

}

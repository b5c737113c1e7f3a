/*
 * Binds a chat message whose extra payload announces a generated medical record: it shows a
 * sentence built from the patient name and makes the whole layout clickable. layoutVariableViews
 * clears the text and click handler, then parses msg.getExtra() into CaseAdvice with Gson. When
 * content is present, it forwards taps to the holder's onItemClickListener.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.CaseAdvice;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.CaseContent;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;

/**
 * 病例单/医嘱单
 */
public class MessageCustomCaseHolder extends MessageCustomHolder {
    private TextView tv_adapter_plan_task_question;                //病例单 任务标题
    private LinearLayout root;                                     //整体布局的点击事件

    public MessageCustomCaseHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_case_advice;
    }

    @Override
    public void initVariableViews() {
        super.initVariableViews();
        tv_adapter_plan_task_question =  rootView.findViewById(R.id.tv_adapter_plan_task_question);
        root =  rootView.findViewById(R.id.root);
    }

    @Override
    public void layoutVariableViews(final MessageInfo msg, final int position) {
        super.layoutViewsEX(msg, position);
        try {
            // The frame background is removed. The reset happens inside the try so it comes before
            // any parse failure, which is caught and ignored.
            msgContentFrame.setBackground(null);
            tv_adapter_plan_task_question.setText("");
            root.setOnClickListener(null);
            CaseAdvice mCaseAdvice = new CaseAdvice();
            mCaseAdvice = GsonUtil.GsonToBean(msg.getExtra().toString(),CaseAdvice.class);
            // Without content, the text and the click listener stay cleared.
            if (mCaseAdvice.content!=null) {
                CaseContent mCaseContent=mCaseAdvice.content;
                if (mCaseContent!=null) {
                    // Only patientName is read from the content, and it is placed inside the fixed
                    // sentence.
                    tv_adapter_plan_task_question.setText("为" + mCaseContent.patientName + "填写的病历信息已生成");
                    root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onItemClickListener != null) {
                                // The content frame is passed instead of the tapped root, together
                                // with the bound position and message.
                                onItemClickListener.onMessageHolderClick(msgContentFrame, position, msg);
                            }
                        }
                    });
                }
            }
        }catch (Exception e){

        }
    }

}

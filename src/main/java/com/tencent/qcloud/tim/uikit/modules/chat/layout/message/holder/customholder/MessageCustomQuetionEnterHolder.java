/*
 * Shows a question-entry card. The message extra is parsed into PlanTask, and the businessName of
 * its content fills the title. Taps on the card root go to the item click listener when one is
 * set. initVariableViews calls the base version before it looks up its own views. Any exception
 * during binding is swallowed silently.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.PlanTask;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.PlanTaskContent;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;

public class MessageCustomQuetionEnterHolder extends MessageCustomHolder {

    private TextView tv_adapter_quetion_entter_name;
    private RelativeLayout root;
    public MessageCustomQuetionEnterHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_question_enter;
    }

    @Override
    public void initVariableViews() {
        super.initVariableViews();
        tv_adapter_quetion_entter_name = rootView.findViewById(R.id.tv_adapter_quetion_entter_name);
        root = rootView.findViewById(R.id.root);
    }

    @Override
    public void layoutVariableViews(final MessageInfo msg, final int position) {
        super.layoutViewsEX(msg, position);
        try {
            // The background is cleared inside the try, before parsing, so even a payload that
            // fails to parse draws without the bubble.
            msgContentFrame.setBackground(null);

            PlanTask mPlanTask = new PlanTask();
            mPlanTask = GsonUtil.GsonToBean(msg.getExtra().toString(), PlanTask.class);
            // A payload without content ends binding early. The title and click listener are not
            // touched, so they keep their previous values.
            if (mPlanTask.content == null) return;

            PlanTaskContent mPlanTaskContent = mPlanTask.content;
            if (mPlanTaskContent == null) return;

            // A null businessName shows as empty text instead of the string "null".
            tv_adapter_quetion_entter_name.setText(mPlanTaskContent.businessName == null ? "" : mPlanTaskContent.businessName);

            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The null check lets the card bind and be tapped in lists that never
                    // registered a listener.
                    if (onItemClickListener != null)
                        onItemClickListener.onMessageHolderClick(msgContentFrame, position, msg);
                }
            });
        }catch (Exception e){

        }
    }
}

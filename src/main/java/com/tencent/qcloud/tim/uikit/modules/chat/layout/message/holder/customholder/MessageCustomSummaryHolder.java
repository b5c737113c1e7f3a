/*
 * Shows a consultation summary card. The title row gets its click listener first. The message
 * extra is then parsed into Summary, and its info fills a fixed title and the chief-complaint
 * line. The description is cleared before the try block, so a failed bind or an early return never
 * shows the previous message's complaint. Exceptions inside the try are swallowed silently.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.Diagnose;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.Summary;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.SummaryContent;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.SummaryInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.SummaryItem;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;

import java.util.List;

public class MessageCustomSummaryHolder extends MessageCustomHolder {

    private LinearLayout ll_summary_title;
    private TextView tv_summary_title;
    private TextView tv_summary_project;
    private TextView tv_summary_desc;

    public MessageCustomSummaryHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_summary;
    }

    @Override
    public void initVariableViews() {
        // The base initVariableViews runs before this holder looks up its own views.
        super.initVariableViews();
        ll_summary_title=rootView.findViewById(R.id.ll_summary_title);
        tv_summary_title=rootView.findViewById(R.id.tv_summary_title);
        tv_summary_project=rootView.findViewById(R.id.tv_summary_project);
        tv_summary_desc=rootView.findViewById(R.id.tv_summary_desc);
    }

    @Override
    public void layoutVariableViews(final MessageInfo msg, final int position) {
        super.layoutViewsEX(msg, position);
        // This is cleared outside the try so that a parse failure or an early return still leaves
        // no stale complaint text.
        tv_summary_desc.setText("");
        try{

            msgContentFrame.setBackground(null);
            // The listener is attached before parsing, so the title row stays clickable even when
            // the payload cannot be read. The null check covers lists that have no listener.
            ll_summary_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener!=null)
                        onItemClickListener.onMessageHolderClick(msgContentFrame, position, msg);
                }
            });
            Summary mSummary=new Summary();
            mSummary=GsonUtil.GsonToBean(msg.getExtra().toString(),Summary.class);

            // When content is missing, binding returns with the title text left as it was. Only
            // the description has been reset.
            if (mSummary.content==null) return;

            SummaryContent mSummaryContent=mSummary.content;
            if (mSummaryContent==null) return;

            // info is not checked for null. A null value makes the complaint line below throw, and
            // the empty catch ends binding with the description still blank.
            SummaryInfo mSummaryInfo=mSummaryContent.info;

            tv_summary_title.setText("咨询小结");

                // For example, a chiefComplaint of "headache" shows as "主诉: headache", and null
                // shows empty text.
                tv_summary_desc.setText(mSummaryInfo.chiefComplaint==null?"":"主诉: "+mSummaryInfo.chiefComplaint);

                List<SummaryItem> diagnoseList=mSummaryInfo.diagnoseList;
                // Binding stops here unless the first diagnose entry exists and has a diagnose
                // object.
                if (diagnoseList==null||diagnoseList.size()==0) return;

                SummaryItem mSummaryItem=diagnoseList.get(0);
                if (mSummaryItem==null) return;

                Diagnose mDiagnose=mSummaryItem.diagnose;
                if (mDiagnose==null) return;



        }catch (Exception e){

        }
    }
}

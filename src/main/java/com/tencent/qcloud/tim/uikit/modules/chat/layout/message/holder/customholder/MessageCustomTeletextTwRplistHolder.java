/*
 * Draws a recipe-list custom message whose extra data is parsed from JSON into a
 * TwRplistCustomInfo. When toUse is "user", the whole item is hidden. Otherwise the recipes fill a
 * ListView through a new AdapterReplyList, and the amount is shown with two decimals. The scribing
 * price is shown with a strike-through only when it is higher than the amount. Tapping the root
 * forwards to onItemClickListener, and any exception during binding hides the item.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder;

import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.elbefen.declare.data.ApplicationImpl;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.adapter.AdapterReplyList;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.TwRplistCustomInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;

import java.text.DecimalFormat;
import java.util.List;

public class MessageCustomTeletextTwRplistHolder extends MessageCustomHolder {
    private LinearLayout root;
    private ListView lv_wrplist;//药品列表
    private TextView tv_adapter_plan_task_date;//现价
    private TextView tv_plan_task_real_price;//划线价
    private AdapterReplyList mAdapterReplyList;

    public MessageCustomTeletextTwRplistHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_custom_item_teletexttwrplist;
    }

    @Override
    public void initVariableViews() {
        root = rootView.findViewById(R.id.root);
        lv_wrplist = rootView.findViewById(R.id.lv_wrplist);
        tv_adapter_plan_task_date = rootView.findViewById(R.id.tv_adapter_plan_task_date);
        tv_plan_task_real_price = rootView.findViewById(R.id.tv_plan_task_real_price);
    }
    @Override
    public void layoutVariableViews(MessageInfo msg, int position) {
        super.layoutViewsEX(msg, position);
        try {
            TwRplistCustomInfo twRplistCustomInfo = new TwRplistCustomInfo();
            twRplistCustomInfo = GsonUtil.GsonToBean(msg.getExtra().toString(), TwRplistCustomInfo.class);
            if (twRplistCustomInfo != null && twRplistCustomInfo.content != null) {
                msgContentFrame.setBackground(null);
                // Made visible again because a recycled holder may have been hidden by an earlier
                // bind.
                root.setVisibility(View.VISIBLE);
                // A null toUse throws here, and the catch below then hides the item as well.
                if (twRplistCustomInfo.content.toUse.equals("user")) { //toUse 为 user 时不显示
                    root.setVisibility(View.GONE);
                } else {
                    List<TwRplistCustomInfo.Recipe> recipeTypeJso = twRplistCustomInfo.content.recipeTypeJson;
                    // A fresh adapter is created and attached on every bind, so no rows carry over
                    // from the previous message.
                    mAdapterReplyList = new AdapterReplyList(ApplicationImpl.getAppContext());
                    lv_wrplist.setAdapter(mAdapterReplyList);
                    //药品列表
                    mAdapterReplyList.addRest(recipeTypeJso);
                    // Always prints two decimals and at least one integer digit, e.g. 12.5 becomes
                    // "12.50" and 0.3 becomes "0.30".
                    DecimalFormat df = new DecimalFormat("######0.00");
                    tv_adapter_plan_task_date.setText(df.format(twRplistCustomInfo.content.amount) + "");
                    // Hidden by default. For example, amount 80 with scribingPrice 100 shows
                    // "80.00" and a struck "100.00", while equal prices keep it hidden.
                    tv_plan_task_real_price.setVisibility(View.GONE);
                    if (twRplistCustomInfo.content.amount < twRplistCustomInfo.content.scribingPrice) {
                        // The strike flag is OR-ed onto the existing paint flags so the other text
                        // flags are kept.
                        tv_plan_task_real_price.getPaint().setFlags(tv_plan_task_real_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//删除线
                        tv_plan_task_real_price.setVisibility(View.VISIBLE);
                    }
                    // The text is set even when the view stays hidden.
                    tv_plan_task_real_price.setText(df.format(twRplistCustomInfo.content.scribingPrice) + "");

                    root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onItemClickListener != null){
                                onItemClickListener.onMessageHolderClick(msgContentFrame, position ,msg);
                            }
                        }
                    });
                }
            }
        }catch (Exception e){
            // Any parse or formatting failure hides the whole item rather than showing partial
            // data.
            root.setVisibility(View.GONE);
        }
    }
}

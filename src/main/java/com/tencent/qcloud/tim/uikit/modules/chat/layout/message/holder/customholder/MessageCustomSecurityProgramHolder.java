/*
 * Shows a service-package card. The message extra is parsed into SecurityProgramInfo. Its content
 * supplies the package name, the discounted price text, a participant count, a struck-through
 * total price and a type badge. setMealType chooses the badge label and background for IC, SP and
 * COMBO. Other types, or a null type, leave the badge as it was. Exceptions are logged, and
 * binding stops at the point of failure.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder;

import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.SecurityProgramInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;

public class MessageCustomSecurityProgramHolder extends MessageCustomHolder {
    private TextView security_program_txt_name;
    private TextView tv_price;
    private TextView tv_serve_cycle;
    private LinearLayout root;
    private TextView tv_real_price;
    private TextView tv_custom_name;
    private LinearLayout ll_custom_bg;

    public MessageCustomSecurityProgramHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_custom_item_securityprogram;
    }

    @Override
    public void initVariableViews() {
        security_program_txt_name = rootView.findViewById(R.id.security_program_txt_name);
        tv_price = rootView.findViewById(R.id.tv_price);
        tv_serve_cycle = rootView.findViewById(R.id.tv_serve_cycle);
        root = rootView.findViewById(R.id.root);
        tv_real_price = rootView.findViewById(R.id.tv_real_price);
        tv_custom_name = rootView.findViewById(R.id.tv_custom_name);
        ll_custom_bg = rootView.findViewById(R.id.ll_custom_bg);
    }

    @Override
    public void layoutVariableViews(final MessageInfo msg, final int position) {
        super.layoutViewsEX(msg, position);
        try{
            // The background is cleared before parsing, so even a payload that fails to parse
            // draws without the bubble.
            msgContentFrame.setBackground(null);

            SecurityProgramInfo securityProgramInfo = new SecurityProgramInfo();
            securityProgramInfo = GsonUtil.GsonToBean(msg.getExtra().toString(), SecurityProgramInfo.class);

            // A null payload or null content returns before any card view is touched. Only the
            // background has changed at this point.
            if (securityProgramInfo == null || securityProgramInfo.content == null) return;
            tv_real_price.getPaint().setFlags(tv_real_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // A zero total price hides the struck-through price. Its text is still set, to the
            // currency sign alone.
            tv_real_price.setVisibility(securityProgramInfo.content.totalPrice == 0 ? View.GONE : View.VISIBLE);
            tv_real_price.setText("￥" + (securityProgramInfo.content.totalPrice == 0 ? "" : securityProgramInfo.content.totalPrice));

            security_program_txt_name.setText(securityProgramInfo.content.setMealName == null ? "" : securityProgramInfo.content.setMealName);
            tv_price.setText(securityProgramInfo.content.totalPriceDiss == null ? "" : securityProgramInfo.content.totalPriceDiss);
            // A validPeriodStr of "12" shows as 已有12人参与. A null value shows empty text.
            tv_serve_cycle.setText(securityProgramInfo.content.validPeriodStr == null ? "" : "已有" + securityProgramInfo.content.validPeriodStr + "人参与");

            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onMessageHolderClick(msgContentFrame, position, msg);
                }
            });
            // The click listener is already attached, so returning here keeps the card clickable
            // while the badge keeps its earlier label and background.
            if (securityProgramInfo.content.setMealType == null) return;
            // The matches are exact and case-sensitive. For example, "ic" matches none of the
            // three branches and changes nothing.
            if (securityProgramInfo.content.setMealType.equals("IC")) {
                tv_custom_name.setText("健康管理");
                ll_custom_bg.setBackgroundResource(R.drawable.health_manage);
            } else if (securityProgramInfo.content.setMealType.equals("SP")) {
                tv_custom_name.setText("价值医疗");
                ll_custom_bg.setBackgroundResource(R.drawable.sp_doctor);
            } else if (securityProgramInfo.content.setMealType.equals("COMBO")) {
                tv_custom_name.setText("套餐");
                ll_custom_bg.setBackgroundResource(R.drawable.combo_chat);
            }

        }catch (Exception e){
            Log.e("MessageCustomSecurityProgramHolder", "failed to bind package card", e);

        }



    }
}

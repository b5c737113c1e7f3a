/*
 * Shows a recommended-goods card. The message extra is parsed into GoodsInfo, whose icon, name,
 * price and marking price fill the card. The marking price is struck through and hidden when it is
 * zero. A tap on the card root goes to the item click listener with the bound position and
 * message. If parsing or any field access fails, the catch restores the default image, clears the
 * texts, hides the marking price and removes the listener.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elbefen.uikit.utils.LoadImageUtils;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.GoodsInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

public class MessageCustomRecommendMallHolder extends MessageCustomHolder {

    private ImageView iv_mall_pic;
    private TextView mall_txt_name;
    private TextView txt_price;
    private LinearLayout root;
    private TextView tv_recommend_real_price;

    public MessageCustomRecommendMallHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_custom_item_recommendmalllist;
    }

    @Override
    public void initVariableViews() {
        // This also points the base holder's msgBodyText field at the view in this layout.
        msgBodyText = rootView.findViewById(R.id.msg_body_tv);
        iv_mall_pic = rootView.findViewById(R.id.iv_mall_pic);
        mall_txt_name = rootView.findViewById(R.id.mall_txt_name);
        txt_price = rootView.findViewById(R.id.txt_price);
        root = rootView.findViewById(R.id.root);
        tv_recommend_real_price = rootView.findViewById(R.id.tv_recommend_real_price);
    }

    @Override
    public void layoutVariableViews(final MessageInfo msg, final int position) {
        super.layoutViewsEX(msg, position);

        try {
            GoodsInfo goodsInfo = new GoodsInfo();
            goodsInfo = GsonUtil.GsonToBean(msg.getExtra().toString(), GoodsInfo.class);

            // TextUtils.isEmpty is true for both null and "", so either one falls back to the
            // default drawable instead of loading a URL.
            if (!TextUtils.isEmpty(goodsInfo.content.icon)) {
                // The corner radius is 4dp converted to pixels for the current screen.
                LoadImageUtils.LoadImageInRoundingRadius(iv_mall_pic, goodsInfo.content.icon, ScreenUtil.getPxByDp(4), R.drawable.doctor_header_default);
            } else {
                iv_mall_pic.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.doctor_header_default));
            }
            // OR-ing in the strike-through flag keeps the other paint flags. Setting the same bit
            // again on later binds changes nothing.
            tv_recommend_real_price.getPaint().setFlags(tv_recommend_real_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            mall_txt_name.setText(goodsInfo.content.goodsName);
            // Appending "" makes setText take the text overload. A bare int passed to setText
            // would be read as a resource id.
            txt_price.setText(goodsInfo.content.price + "");
            tv_recommend_real_price.setText("￥"+goodsInfo.content.markingPrice);
            // A marking price of 0 hides the struck-through line. Any other value shows it with
            // the currency sign in front.
            tv_recommend_real_price.setVisibility(goodsInfo.content.markingPrice == 0 ? View.GONE : View.VISIBLE);

            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onMessageHolderClick(msgContentFrame, position, msg);
                }
            });


            // The background is cleared last, so an exception earlier in the block leaves the
            // background as the base binding set it.
            msgContentFrame.setBackground(null);
        } catch (Exception e) {
            iv_mall_pic.setImageDrawable(itemView.getContext().getResources().getDrawable(R.drawable.doctor_header_default));
            mall_txt_name.setText("");
            txt_price.setText("");
            tv_recommend_real_price.setVisibility(View.GONE);
            root.setOnClickListener(null);
        }
    }
}

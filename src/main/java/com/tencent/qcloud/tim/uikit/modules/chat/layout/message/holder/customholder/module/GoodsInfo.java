package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module;

/**
 * 商城商品推荐（GOODS）：{type, show, content{goodsId, goodsName, icon, price, markingPrice}}。
 */
public class GoodsInfo {
    public String type;
    public int show;
    public Content content;

    public static class Content {
        public String goodsId;
        public String goodsName;
        public String icon;
        public double price;//售价
        public double markingPrice;//划线价，0 时不显示
    }
}

/*
 * Plain holder for one recommendation; which fields are filled depends on recommendType.
 */
package com.tencent.qcloud.tim.uikit.modules;

/**
 * 直播间推荐内容。recommendType：1 商品（goodsName、goodsPicture），2 视频广告位（propagandaUrl）。
 */
public class msgData {
    public int recommendType;
    public String propagandaUrl;
    public String goodsPicture;
    public String goodsName;
}

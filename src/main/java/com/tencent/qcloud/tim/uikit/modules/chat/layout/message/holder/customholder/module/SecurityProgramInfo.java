package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module;

/**
 * 保障计划推荐（ENSUREPLANTJ）：{type, show, content{setMealId, setMealName, setMealType, totalPrice, totalPriceDiss, validPeriodStr, patientId, orgId, dptId}}。
 * setMealType：IC 健康管理，SP 价值医疗，COMBO 套餐。
 */
public class SecurityProgramInfo {
    public String type;
    public int show;
    public Content content;

    public static class Content {
        public String setMealId;
        public String setMealName;
        public String setMealType;
        public double totalPrice;//原价，0 时不显示
        public String totalPriceDiss;//优惠价
        public String validPeriodStr;//参与人数
        public String patientId;
        public String orgId;
        public String dptId;
    }
}

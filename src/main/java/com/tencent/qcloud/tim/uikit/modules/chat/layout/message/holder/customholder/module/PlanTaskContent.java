/*
 * Plain data holder; executeTime is in milliseconds, while the other fields are ids and text.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module;

/**
 * 计划任务的内容。businessType 为 2 时是患者体征表，其他为问卷。
 */
public class PlanTaskContent {
    public String id;
    public String name;
    public String businessId;
    public String businessName;
    public int businessType;
    public String executeJson;//任务描述
    public long executeTime;//执行时间（毫秒）
}

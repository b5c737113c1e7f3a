/*
 * Plain data holder shared by two message types.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module;

/**
 * 计划任务 / 问卷（PLAN_TASK、SURVEY_FORM）：{type, show, content}。
 */
public class PlanTask {
    public String type;
    public int show;
    public PlanTaskContent content;
}

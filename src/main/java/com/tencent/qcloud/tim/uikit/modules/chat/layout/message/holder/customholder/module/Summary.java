/*
 * Top level of the summary message; content leads through SummaryContent to SummaryInfo.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module;

/**
 * 问诊小结（COUNSEL_SUMMARY）：{type, show, content}。
 */
public class Summary {
    public String type;
    public int show;
    public SummaryContent content;
}

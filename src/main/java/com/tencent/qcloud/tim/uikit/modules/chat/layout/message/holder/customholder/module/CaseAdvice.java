/*
 * Plain data holder; content carries the patient name.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module;

/**
 * 病历建议（CASE_ADVICE）：{type, show, content}。
 */
public class CaseAdvice {
    public String type;
    public int show;
    public CaseContent content;
}

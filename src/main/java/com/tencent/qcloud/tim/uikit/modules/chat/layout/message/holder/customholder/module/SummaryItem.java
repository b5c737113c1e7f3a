/*
 * The list holds these wrappers, each wrapping one Diagnose object.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module;

/**
 * 诊断列表中的一项。
 */
public class SummaryItem {
    public Diagnose diagnose;
}

/*
 * Only wraps info, the level between Summary and SummaryInfo.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module;

/**
 * 问诊小结的内容。
 */
public class SummaryContent {
    public SummaryInfo info;
}

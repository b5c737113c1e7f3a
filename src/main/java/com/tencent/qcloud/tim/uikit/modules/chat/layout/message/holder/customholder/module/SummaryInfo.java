/*
 * Each diagnoseList entry is a SummaryItem that wraps one Diagnose.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module;

import java.util.List;

/**
 * 问诊小结：主诉和诊断列表。
 */
public class SummaryInfo {
    public String chiefComplaint;//主诉
    public List<SummaryItem> diagnoseList;
}

/*
 * Holds only the patient name.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module;

/**
 * 病历建议的内容。
 */
public class CaseContent {
    public String patientName;
}

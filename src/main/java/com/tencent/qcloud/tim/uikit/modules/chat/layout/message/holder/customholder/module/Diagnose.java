package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module;

/**
 * 一条诊断。小结卡片只判断它是否存在，不读取其中的字段。
 */
public class Diagnose {
}

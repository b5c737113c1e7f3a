package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.quickreply;

/**
 * 快捷回复消息（QUICK_REPLY）。只在本地加入聊天列表，由医生从中选择回复内容。
 * 每个新实例的 type 为 QUICK_REPLY、show 为 1，这样 MessageCustomUtil 才会识别并显示它。
 */
public class QuickReplyCustom {
    public String type = "QUICK_REPLY";
    public int show = 1;
    public QuickReplyDate mQuickReplyDate;
}

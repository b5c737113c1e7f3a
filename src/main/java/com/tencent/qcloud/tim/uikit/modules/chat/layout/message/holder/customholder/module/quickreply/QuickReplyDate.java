/*
 * Plain holder for one quick-reply list result: a conversation id plus separate personal and team
 * lists of reply groups.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.quickreply;

import java.util.List;

/**
 * 快捷回复列表（doctorQuickReply/replyList 的结果）：个人的 resultList 和团队的 resultListTeam，groupId 是当前会话。
 */
public class QuickReplyDate {
    public String groupId;
    public List<QuickReplyItem> resultList;
    public List<QuickReplyItem> resultListTeam;
}

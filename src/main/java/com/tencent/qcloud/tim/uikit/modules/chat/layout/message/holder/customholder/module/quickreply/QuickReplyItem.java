/*
 * Plain holder that pairs a group name and a numeric type with the list of replies the group
 * contains.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.quickreply;

import java.util.List;

/**
 * 快捷回复分组。type 为 1 时是可展开的分组，为 0 时其回复直接列出。
 */
public class QuickReplyItem {
    public String groupName;
    public int type;
    public List<QuickReplyEntitie> quickReplyEntities;
}

// Stand-in for the Tencent IM SDK (not runnable here: native library and Tencent's servers): in-memory IM, a group's id, member count and last message (null when none was sent).
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.TIMMessage;

public class TIMGroupDetailInfo {

    private final String groupId;
    private final long memberNum;
    private final TIMMessage lastMsg;

    public TIMGroupDetailInfo(String groupId, long memberNum, TIMMessage lastMsg) {
        this.groupId = groupId;
        this.memberNum = memberNum;
        this.lastMsg = lastMsg;
    }

    public String getGroupId() {
        return groupId;
    }

    public long getMemberNum() {
        return memberNum;
    }

    public TIMMessage getLastMsg() {
        return lastMsg;
    }
}

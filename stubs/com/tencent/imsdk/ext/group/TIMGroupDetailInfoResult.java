// Stand-in for the Tencent IM SDK (not runnable here: native library and Tencent's servers): in-memory IM, the answer of TIMGroupManager.getGroupInfo for one group.
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.TIMMessage;

public class TIMGroupDetailInfoResult extends TIMGroupDetailInfo {

    public TIMGroupDetailInfoResult(String groupId, long memberNum, TIMMessage lastMsg) {
        super(groupId, memberNum, lastMsg);
    }
}

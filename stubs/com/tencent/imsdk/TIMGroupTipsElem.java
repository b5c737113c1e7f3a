// Stand-in for the Tencent IM SDK (not runnable here: native library and Tencent's servers): in-memory IM, group notice element: the kind of change, the profiles that changed
// (by user id) and the operator's profile. The in-memory IM itself makes none: there are no other users whose joins it could report.
package com.tencent.imsdk;

import java.util.Map;

public class TIMGroupTipsElem extends TIMElem {

    private final TIMGroupTipsType tipsType;
    private final Map<String, TIMUserProfile> changedUserInfo;
    private final TIMUserProfile opGroupMemberInfo;

    public TIMGroupTipsElem(TIMGroupTipsType tipsType, Map<String, TIMUserProfile> changedUserInfo, TIMUserProfile opGroupMemberInfo) {
        this.tipsType = tipsType;
        this.changedUserInfo = changedUserInfo;
        this.opGroupMemberInfo = opGroupMemberInfo;
    }

    public TIMGroupTipsType getTipsType() {
        return tipsType;
    }

    public Map<String, TIMUserProfile> getChangedUserInfo() {
        return changedUserInfo;
    }

    public TIMUserProfile getOpGroupMemberInfo() {
        return opGroupMemberInfo;
    }
}

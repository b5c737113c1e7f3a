// Stand-in for the Tencent IM SDK (not runnable here: native library and Tencent's servers): in-memory IM, one member of a group as TIMGroupManager.getGroupMembers answers it.
package com.tencent.imsdk.ext.group;

public class TIMGroupMemberInfo {

    private final String user;

    public TIMGroupMemberInfo(String user) {
        this.user = user;
    }

    public String getUser() {
        return user;
    }
}

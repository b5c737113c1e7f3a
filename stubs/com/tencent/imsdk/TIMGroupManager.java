// Stand-in for the Tencent IM SDK (not runnable here: native library and Tencent's servers): in-memory IM, groups. A group exists once a message was sent to it or someone joined it; its
// members are the users who joined plus everyone who sent to it.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TIMGroupManager {

    private static final TIMGroupManager instance = new TIMGroupManager();

    // Users who joined, by group id.
    private final Map<String, Set<String>> joined = new HashMap<>();

    public static TIMGroupManager getInstance() {
        return instance;
    }

    /** The login user joins at once: there is no group owner here to read the reason and approve. */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack cb) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user == null) {
            cb.onError(TIMManager.ERR_NOT_LOGGED_IN, "IM未登录");
            return;
        }
        Set<String> members = joined.get(groupId);
        if (members == null) {
            members = new HashSet<>();
            joined.put(groupId, members);
        }
        members.add(user);
        cb.onSuccess();
    }

    /** One result per existing group among groupIds, in their order; groups that don't exist are left out. */
    public void getGroupInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfoResult>> cb) {
        List<TIMGroupDetailInfoResult> results = new ArrayList<>();
        for (String groupId : groupIds) {
            Set<String> members = new HashSet<>();
            if (joined.containsKey(groupId)) {
                members.addAll(joined.get(groupId));
            }
            TIMMessage lastMsg = null;
            TIMConversation conversation = TIMManager.getInstance().findConversation(TIMConversationType.Group, groupId);
            if (conversation != null) {
                for (TIMMessage msg : conversation.messages) {
                    members.add(msg.getSender());
                    lastMsg = msg;
                }
            }
            if (!members.isEmpty()) {
                results.add(new TIMGroupDetailInfoResult(groupId, members.size(), lastMsg));
            }
        }
        cb.onSuccess(results);
    }
}

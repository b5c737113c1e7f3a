// Stand-in for the Tencent IM SDK (not runnable here: native library and Tencent's servers): in-memory IM, groups. A group exists once a message was sent to it, someone joined it or the server added members; its
// members are the users who joined, whom the server added, and the login users who sent to it, until the server
// dismisses it. The server sends into a group through its API without being a member.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;
import com.tencent.imsdk.ext.group.TIMGroupMemberInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TIMGroupManager {

    private static final TIMGroupManager instance = new TIMGroupManager();

    // Users who joined, by group id.
    private final Map<String, Set<String>> joined = new HashMap<>();
    private final Set<String> dismissed = new HashSet<>();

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
        join(groupId, Collections.singletonList(user));
        cb.onSuccess();
    }

    /** The group's members, in the order they came in. */
    public void getGroupMembers(String groupId, TIMValueCallBack<List<TIMGroupMemberInfo>> cb) {
        List<TIMGroupMemberInfo> result = new ArrayList<>();
        for (String member : members(groupId)) {
            result.add(new TIMGroupMemberInfo(member));
        }
        cb.onSuccess(result);
    }

    /** One result per existing group among groupIds, in their order; groups that don't exist are left out. */
    public void getGroupInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfoResult>> cb) {
        List<TIMGroupDetailInfoResult> results = new ArrayList<>();
        for (String groupId : groupIds) {
            Set<String> members = members(groupId);
            TIMConversation conversation = TIMManager.getInstance().findConversation(TIMConversationType.Group, groupId);
            TIMMessage lastMsg = conversation == null || conversation.messages.isEmpty() ? null
                    : conversation.messages.get(conversation.messages.size() - 1);
            if (!members.isEmpty()) {
                results.add(new TIMGroupDetailInfoResult(groupId, members.size(), lastMsg));
            }
        }
        cb.onSuccess(results);
    }

    boolean isMember(String groupId, String user) {
        return members(groupId).contains(user);
    }

    private Set<String> members(String groupId) {
        Set<String> members = new LinkedHashSet<>();
        if (!dismissed.contains(groupId) && joined.containsKey(groupId)) {
            members.addAll(joined.get(groupId));
        }
        return members;
    }

    void join(String groupId, List<String> accounts) {
        if (!joined.containsKey(groupId)) {
            joined.put(groupId, new LinkedHashSet<String>());
        }
        joined.get(groupId).addAll(accounts);
    }

    /** Server side: the server puts these accounts into the group (it makes a consult's group with its members). */
    public void addGroupMembersAsServer(final String groupId, final List<String> accounts) {
        TIMManager.getInstance().onMainThread(new Runnable() {
            @Override
            public void run() {
                join(groupId, accounts);
            }
        });
    }

    /** Server side: the server dismisses the group; a member logged in hears of it by a group system notice. */
    public void deleteGroupAsServer(final String groupId) {
        TIMManager.getInstance().onMainThread(new Runnable() {
            @Override
            public void run() {
                boolean told = isMember(groupId, TIMManager.getInstance().getLoginUser());
                dismissed.add(groupId);
                if (told) {
                    TIMMessage notice = new TIMMessage();
                    notice.addElement(new TIMGroupSystemElem(TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE, groupId));
                    TIMManager.getInstance().notifyNewMessage(notice);
                }
            }
        });
    }
}

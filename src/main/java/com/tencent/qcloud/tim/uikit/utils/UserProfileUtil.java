/*
 * Finds the other party of a group conversation and reports it through callbacks.
 * getOtherIdFromUserProfile lists the group's members and hands back the first one whose account
 * differs from selfId. getOtherFaceUrlFromUserProfile chains on that lookup, reads the found
 * account's profile, and passes its face URL and nickname to an IGroupMessageCallback. All results
 * arrive asynchronously, and each branch ends in a single call to the caller's callback.
 */
package com.tencent.qcloud.tim.uikit.utils;

import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupMemberInfo;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import java.util.Collections;
import java.util.List;

/**
 * 在一对一问诊的群组里找“对方”的信息：群成员（服务端拉进群的、加入的）中不是自己的那个；服务端账号发来的卡片不算。
 */
public class UserProfileUtil {

    /**
     * Module tag passed as the first argument of both onError calls that getOtherIdFromUserProfile
     * raises itself.
     */
    private static final String MODULE = "UserProfileUtil";

    /**
     * 对方的 IM 账号交给 callBack.onSuccess；群组里没有对方时调用 onError。
     */
    public static void getOtherIdFromUserProfile(String groupId, final String selfId, final IUIKitCallBack callBack) {
        // The order of the members decides the result when more than two are in the group, because
        // the first member that is not selfId wins.
        TIMGroupManager.getInstance().getGroupMembers(groupId, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError(MODULE, code, desc);
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> members) {
                for (TIMGroupMemberInfo member : members) {
                    // equals is called on the member's account, so a null selfId matches no one
                    // and the first member is returned.
                    if (!member.getUser().equals(selfId)) {
                        callBack.onSuccess(member.getUser());
                        return;
                    }
                }
                // Reached when the list is empty or holds only selfId, for example a group with
                // just the caller; the code is 0 and the message is fixed.
                callBack.onError(MODULE, 0, "没有找到对方");
            }
        });
    }

    /**
     * 对方的头像地址和昵称交给 callback.onGroupMessage。先找出对方，再读对方的资料；
     * 找不到对方或读不到资料时调用 callback.onError。
     */
    public static void getOtherFaceUrlFromUserProfile(String groupId, String selfId, final IGroupMessageCallback callback) {
        getOtherIdFromUserProfile(groupId, selfId, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                TIMFriendshipManager.getInstance().getUsersProfile(Collections.singletonList((String) data), false,
                        new TIMValueCallBack<List<TIMUserProfile>>() {
                            @Override
                            public void onError(int code, String desc) {
                                callback.onError();
                            }

                            @Override
                            public void onSuccess(List<TIMUserProfile> profiles) {
                                // An empty profile list is treated as a failure, so get(0) is
                                // never called on an empty list.
                                if (profiles.isEmpty()) {
                                    callback.onError();
                                } else {
                                    callback.onGroupMessage(profiles.get(0).getFaceUrl(), profiles.get(0).getNickName());
                                }
                            }
                        });
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // The module, code and message are dropped here, because
                // IGroupMessageCallback.onError takes no arguments.
                callback.onError();
            }
        });
    }

    public interface IGroupMessageCallback {
        void onGroupMessage(String faceUrl, String nickName);

        void onError();
    }
}

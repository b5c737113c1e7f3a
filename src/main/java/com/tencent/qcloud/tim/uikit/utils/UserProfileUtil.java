package com.tencent.qcloud.tim.uikit.utils;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import java.util.List;

/**
 * 在一对一问诊的群组里找“对方”（不是自己的那个成员）的信息。对方是群组消息中最近一条不是自己发的消息的发送者。
 */
public class UserProfileUtil {

    private static final String MODULE = "UserProfileUtil";

    /**
     * 对方的 IM 账号交给 callBack.onSuccess；群组里没有对方的消息时调用 onError。
     */
    public static void getOtherIdFromUserProfile(String groupId, final String selfId, final IUIKitCallBack callBack) {
        TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId).getMessage(Integer.MAX_VALUE, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError(MODULE, code, desc);
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                String otherId = findOtherId(messages, selfId);
                if (otherId == null) {
                    callBack.onError(MODULE, 0, "没有找到对方");
                } else {
                    callBack.onSuccess(otherId);
                }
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
                // 替代的 IM（stubs/com/tencent/imsdk）中没有保存用户头像和昵称的资料，读不到资料。
                callback.onError();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                callback.onError();
            }
        });
    }

    /**
     * messages 从新到旧排列。
     */
    private static String findOtherId(List<TIMMessage> messages, String selfId) {
        for (TIMMessage message : messages) {
            String sender = message.getSender();
            if (sender != null && !sender.equals(selfId)) {
                return sender;
            }
        }
        return null;
    }

    public interface IGroupMessageCallback {
        void onGroupMessage(String faceUrl, String nickName);

        void onError();
    }
}

package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表的数据
 */
public class ConversationManagerKit {

    private static final ConversationManagerKit instance = new ConversationManagerKit();

    public static ConversationManagerKit getInstance() {
        return instance;
    }

    /**
     * 群资料拉取不全时的回退：直接从 IM 的会话列表重新装配会话（ID、最后一条消息、未读数），
     * 以 List<ConversationInfo> 交给 callBack.onSuccess
     */
    public void loadConversationFail(final IUIKitCallBack callBack) {
        final List<ConversationInfo> infos = new ArrayList<>();
        final boolean[] failed = {false};
        for (final TIMConversation conversation : TIMManager.getInstance().getConversationList()) {
            conversation.getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onError(int code, String desc) {
                    if (!failed[0]) {
                        failed[0] = true;
                        callBack.onError("ConversationManagerKit", code, desc);
                    }
                }

                @Override
                public void onSuccess(List<TIMMessage> timMessages) {
                    ConversationInfo info = new ConversationInfo();
                    info.setId(conversation.getPeer());
                    if (!timMessages.isEmpty()) {
                        info.setLastMessage(MessageInfoUtil.TIMMessage2MessageInfo(timMessages.get(0),
                                conversation.getType() == TIMConversationType.Group));
                    }
                    info.setUnRead((int) conversation.getUnreadMessageNum());
                    infos.add(info);
                }
            });
        }
        if (!failed[0]) {
            callBack.onSuccess(infos);
        }
    }
}

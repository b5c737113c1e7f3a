/*
 * Builds the message list from IM conversations in two async steps. loadConversationFail supplies
 * the conversations, getTenantConversationFail narrows them, and getMessageList turns each
 * remaining one into a MessageListModel. Every change goes through setMessageListModelList, which
 * fires the bindable property so bound views redraw. deleteGroupId rebuilds the list without one
 * group and publishes it the same way. Errors at either loading step are ignored, so the
 * previously published list stays in place.
 */
package cn.elbefen.core.View.message.viewmodel;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import cn.elbefen.core.BR;
import cn.elbefen.core.Module.Adapter.MessageListModel;
import cn.elbefen.core.View.message.ChatTypeEnum;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ConversationProviderUtil;
import com.tencent.qcloud.tim.uikit.utils.MessageCustomUtil;
import com.tencent.qcloud.tim.uikit.utils.TimeUtil;
import com.tencent.qcloud.tim.uikit.utils.UserProfileUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 消息列表：IM 的会话中属于当前租户的问诊群，一行一个群，最新的在前
 */
public class MessageViewModel extends BaseObservable {

    private List<MessageListModel> messageListModelList = new ArrayList<>();

    @Bindable
    public List<MessageListModel> getMessageListModelList() {
        return messageListModelList;
    }

    public void setMessageListModelList(List<MessageListModel> messageListModelList) {
        // Consumers see a new reference rather than an in-place change. Firing
        // BR.messageListModelList makes bound views read the getter again.
        this.messageListModelList = messageListModelList;
        notifyPropertyChanged(BR.messageListModelList);
    }

    /**
     * 从 IM 读会话，按租户和群成员过滤后装成列表
     */
    public void getList() {
        ConversationManagerKit.getInstance().loadConversationFail(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                ConversationProviderUtil.getTenantConversationFail((List<ConversationInfo>) data, new IBaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // Each successful load replaces the whole list, so rows from an earlier
                        // load do not carry over.
                        setMessageListModelList(getMessageList((List<ConversationInfo>) data));
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {

                    }
                });
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }
        });
    }

    /**
     * 问诊结束的群从列表中去掉
     */
    public void deleteGroupId(String groupId) {
        // A new list is built rather than removing in place, so the property change carries a new
        // reference. groupId must be non-null, since equals is called on it. A group not in the
        // list still republishes an equal copy.
        List<MessageListModel> mList = new ArrayList<>();
        for (MessageListModel mMessageListModel : messageListModelList) {
            if (!groupId.equals(mMessageListModel.getGroupId())) {
                mList.add(mMessageListModel);
            }
        }
        setMessageListModelList(mList);
    }

    private List<MessageListModel> getMessageList(List<ConversationInfo> conversationInfoList) {
        // Needs a logged-in user: its tenantId builds each row's title and its docAccountId
        // selects the other party's profile.
        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        // The SDK conversation list is read once here and searched for each row's unread count.
        List<TIMConversation> mTIMConversationList = TIMManager.getInstance().getConversationList();
        List<MessageListModel> mList = new ArrayList<>();
        for (ConversationInfo conversationInfo : conversationInfoList) {
            String groupId = conversationInfo.getId();
            MessageInfo lastMessage = conversationInfo.getLastMessage();
            // A null last message counts as not custom. Such a row is kept with only its group id,
            // title and unread count.
            boolean isCustom = lastMessage != null && lastMessage.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM;
            // 最后一条是问诊结束的消息时不再显示
            if (isCustom && MessageCustomUtil.deleteGroup(lastMessage, groupId)) {
                continue;
            }
            final MessageListModel mMessageListModel = new MessageListModel();
            mMessageListModel.setGroupId(groupId);
            mMessageListModel.setMessageTitle(getChatTypeName(groupId, mUserInfo.tenantId));
            if (lastMessage != null) {
                if (isCustom) {
                    mMessageListModel.setLastMessage(MessageCustomUtil.getContentFromCustomMessageWithConversation(lastMessage));
                } else {
                    mMessageListModel.setLastMessage(String.valueOf(lastMessage.getExtra()));
                }
                mMessageListModel.setTimetimestamp(lastMessage.getMsgTime());
                // The sort key keeps the raw msgTime, while the display text gets it multiplied by
                // 1000; for example, 1234 becomes 1234000 for the formatter.
                mMessageListModel.setMessageUpdateTime(TimeUtil.getStandardTime(lastMessage.getMsgTime() * 1000));
            }
            // Each TIMConversation whose peer equals the group id sets the unread count, so the
            // last match wins. With no match the count is left unset.
            for (TIMConversation mTIMConversation : mTIMConversationList) {
                if (mTIMConversation.getPeer().equals(groupId)) {
                    mMessageListModel.setUnReadNumber((int) mTIMConversation.getUnreadMessageNum());
                }
            }
            // 对方（患者）的头像和名字
            UserProfileUtil.getOtherFaceUrlFromUserProfile(groupId, mUserInfo.docAccountId, new UserProfileUtil.IGroupMessageCallback() {
                @Override
                public void onGroupMessage(String faceUrl, String nickName) {
                    mMessageListModel.setTitleUrl(faceUrl);
                    mMessageListModel.setTitleNameIm(nickName);
                }

                @Override
                public void onError() {

                }
            });
            // The row is added without waiting for the profile callback. That callback writes into
            // this same object, so a later reply still updates the listed row.
            mList.add(mMessageListModel);
        }
        // Newest first: comparing o2 before o1 gives descending timestamps, so 300 sorts ahead of
        // 200. Rows without a last message keep the model's default timestamp, and ties keep
        // conversation order because Collections.sort is stable.
        Collections.sort(mList, new Comparator<MessageListModel>() {
            @Override
            public int compare(MessageListModel o1, MessageListModel o2) {
                return Long.compare(o2.getTimetimestamp(), o1.getTimetimestamp());
            }
        });
        return mList;
    }

    /**
     * 群ID中的类型标记对应的问诊类型名称，如 图文问诊、系统消息
     */
    private String getChatTypeName(String groupId, String tenantId) {
        // Constants are tried in declaration order, and the first whose head occurs anywhere in
        // groupId wins. For example, tenant "88" with chat type "ab" gives head "88ab". The
        // "admin" type skips the tenant prefix, and no match gives an empty title.
        for (ChatTypeEnum mChatTypeEnum : ChatTypeEnum.values()) {
            String head = mChatTypeEnum.getChatType().equals("admin") ? "admin" : tenantId + mChatTypeEnum.getChatType();
            if (groupId.contains(head)) {
                return mChatTypeEnum.getName();
            }
        }
        return "";
    }
}

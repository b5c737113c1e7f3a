/*
 * Abstract manager for the one open conversation. setCurrentChatInfo binds a ChatInfo and an
 * adapter and resets paging. loadChatMessages then pulls pages of older messages into the adapter,
 * sendMessage and the local helpers add or update items, and onReceiveMessage takes incoming
 * messages for the open conversation. Sent and received messages both pass through onNewMessage,
 * which feeds the three listeners, and exitChat detaches the conversation so later arrivals are
 * ignored.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.TUIKitImpl;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.SystemCusTomMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;
import com.tencent.qcloud.tim.uikit.utils.MessageCustomUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前会话的消息：从 IM 会话分页读出、发送、接收、撤回，并把新消息告诉监听方
 * （直播间聊天、直播关闭、系统推荐消息）。
 */
public abstract class ChatManagerKit {

    private static final String TAG = "ChatManagerKit";
    /**
     * A page shorter than this marks the conversation exhausted: a page of 20 keeps paging, a page
     * of 7 stops it. With exactly 20 left, one more empty fetch runs before it stops.
     */
    private static final int MSG_PAGE_COUNT = 20;

    protected ChatInfo mCurrentChatInfo;
    protected TIMConversation mCurrentConversation;
    protected MessageListAdapter mAdapter;
    // 已从 IM 会话读到的最早一条，下一页从它之前读
    private TIMMessage mLastLoadedMessage;
    /**
     * Set once a short page arrives and reset only by setCurrentChatInfo.
     */
    private boolean mLocalLoadedAll;

    private OnMessageListener mOnMessageListener;
    private OnLiveCloseVideo mOnLiveCloseVideo;
    private OnSystemCusTomMessageListener mOnSystemCusTomMessageListener;

    /**
     * 切换到一个会话，消息显示在 adapter 中
     */
    public void setCurrentChatInfo(ChatInfo chatInfo, MessageListAdapter adapter) {
        mCurrentChatInfo = chatInfo;
        mAdapter = adapter;
        mCurrentConversation = TIMManager.getInstance().getConversation(chatInfo.getType(), chatInfo.getId());
        mLastLoadedMessage = null;
        // Clearing the anchor and the flag makes the next load start again with a null anchor.
        mLocalLoadedAll = false;
    }

    public ChatInfo getCurrentChatInfo() {
        return mCurrentChatInfo;
    }

    /**
     * IM 会话里的消息是否都已读出
     */
    public boolean isLocalLoadedAll() {
        return mLocalLoadedAll;
    }

    /**
     * 读出下一页更早的消息加入列表，并把会话标为已读；callBack.onSuccess 得到这一页的 List<MessageInfo>，
     * 会话里的消息都已读出时为空
     */
    public void loadChatMessages(final IUIKitCallBack callBack) {
        if (mLocalLoadedAll) {
            // When exhausted, succeed with an empty page without asking the SDK, so callers still
            // run their success path.
            callBack.onSuccess(new ArrayList<MessageInfo>());
            return;
        }
        mCurrentConversation.getMessage(MSG_PAGE_COUNT, mLastLoadedMessage, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError(TAG, code, desc);
            }

            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                if (timMessages.size() < MSG_PAGE_COUNT) {
                    mLocalLoadedAll = true;
                }
                List<MessageInfo> infos = new ArrayList<>();
                // The code treats the SDK page as newest first. Each message is inserted at index
                // 0, so the page becomes oldest first, and the last element, the oldest, becomes
                // the next anchor.
                for (TIMMessage timMessage : timMessages) {
                    MessageInfo info = MessageInfoUtil.TIMMessage2MessageInfo(timMessage, isGroup());
                    // Messages that fail to convert are dropped but still count toward the page
                    // size and the anchor.
                    if (info != null) {
                        infos.add(0, info);
                    }
                }
                if (!timMessages.isEmpty()) {
                    mLastLoadedMessage = timMessages.get(timMessages.size() - 1);
                }
                mAdapter.setListDataSource(infos);
                markRead();
                callBack.onSuccess(infos);
            }
        });
    }

    /**
     * 发送消息。retry 为 false 时先加入列表；为 true 时消息已在列表里，只刷新它。
     * 成功后消息带上 IM 的 ID、发送者与时间。
     */
    public void sendMessage(final MessageInfo message, boolean retry, final IUIKitCallBack callBack) {
        // The status is set before the item is added or updated, so the list first draws it as
        // sending.
        message.setStatus(MessageInfo.MSG_STATUS_SENDING);
        if (retry) {
            mAdapter.updateMessage(message);
        } else {
            mAdapter.addMessage(message);
        }
        mCurrentConversation.sendMessage(message.getTIMMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                message.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
                mAdapter.updateMessage(message);
                callBack.onError(TAG, code, desc);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                message.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                message.setId(String.valueOf(timMessage.getMsgUniqueId()));
                message.setFromUser(timMessage.getSender());
                // Fields are filled from the SDK's sent message before the item is refreshed, and
                // the item is marked as self whatever it was before.
                message.setSelf(true);
                message.setMsgTime(timMessage.timestamp());
                mAdapter.updateMessage(message);
                // Own sent messages also reach the global notifier and onNewMessage, so listeners
                // such as live chat see them like received ones.
                TUIKitImpl.notifyNewMessage(timMessage);
                onNewMessage(timMessage);
                callBack.onSuccess(message);
            }
        });
    }

    /**
     * 聊天界面关闭：之后到达的消息不再加入它的列表
     */
    public void exitChat(MessageListAdapter adapter) {
        // Only the adapter bound last can detach, so an older screen closing after a newer one
        // opened leaves the newer one connected; mAdapter itself is kept.
        if (mAdapter == adapter) {
            mCurrentConversation = null;
        }
    }

    /**
     * 其他账号发来的消息：属于打开的当前会话时加入列表并标为已读，再交给各监听
     */
    public void onReceiveMessage(TIMMessage msg) {
        // Conversations are compared by reference; after exitChat every incoming message stops
        // here, before any listener runs.
        if (mCurrentConversation == null || msg.getConversation() != mCurrentConversation) {
            return;
        }
        MessageInfo info = MessageInfoUtil.TIMMessage2MessageInfo(msg, isGroup());
        if (info != null) {
            mAdapter.addMessage(info);
            mAdapter.getMessageLayout().scrollToEnd();
        }
        // The conversation is marked read and listeners are called even when conversion returns
        // null.
        markRead();
        onNewMessage(msg);
    }

    // 会话标为已读，未读总数随之变化
    private void markRead() {
        if (mCurrentConversation == null) {
            return;
        }
        // Read-marking errors are ignored; only success triggers the global unread update.
        mCurrentConversation.setReadMessage(null, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
                TUIKitImpl.notifyUnreadChanged();
            }
        });
    }

    /**
     * 只在本地列表显示、不经 IM 发出的消息（如快捷回复面板、待上传的视频）
     */
    public void addLocalMessage(MessageInfo message) {
        mAdapter.addMessage(message);
    }

    /**
     * 刷新列表中已有的消息；不在列表里时加入
     */
    public void updateLocalMessage(MessageInfo message) {
        mAdapter.updateMessage(message);
    }

    /**
     * 撤回：消息从列表中去掉
     *
     * @param position 消息在列表中的位置，消息对象本身决定撤回哪一条
     */
    public void revokeMessage(int position, MessageInfo messageInfo) {
        // Does nothing before a chat has been bound or when no message is given.
        if (mAdapter != null && messageInfo != null) {
            mAdapter.removeMessage(messageInfo);
        }
    }

    protected boolean isGroup() {
        // Needs setCurrentChatInfo first; mCurrentChatInfo is null until then.
        return mCurrentChatInfo.getType() == TIMConversationType.Group;
    }

    // 新消息交给各监听：聊天消息本身；直播状态变为结束时关闭直播；带推荐内容的系统消息
    private void onNewMessage(TIMMessage msg) {
        if (mOnMessageListener != null) {
            mOnMessageListener.onMessage(msg);
        }
        // Only the first element is examined, and only a custom element carries the JSON checked
        // below.
        if (msg.getElementCount() == 0 || !(msg.getElement(0) instanceof TIMCustomElem)) {
            return;
        }
        byte[] data = ((TIMCustomElem) msg.getElement(0)).getData();
        if (data == null) {
            return;
        }
        // Decoded with the platform charset, which on Android is UTF-8.
        String json = new String(data);
        // Both checks run, so a status-change message that also parses with msgData reaches both
        // listeners.
        if (mOnLiveCloseVideo != null && MessageCustomUtil.isStatusChangeCustomMessage(json)) {
            mOnLiveCloseVideo.onCloseVideo();
        }
        if (mOnSystemCusTomMessageListener != null) {
            // Any parse exception just means the message is not a recommendation; the other
            // listeners have already run.
            try {
                SystemCusTomMessage systemCusTomMessage = GsonUtil.GsonToBean(json, SystemCusTomMessage.class);
                if (systemCusTomMessage != null && systemCusTomMessage.msgData != null) {
                    mOnSystemCusTomMessageListener.onCusTomMessage(systemCusTomMessage);
                }
            } catch (Exception e) {
                // 不是系统推荐消息
            }
        }
    }

    public void setOnMessageListener(OnMessageListener listener) {
        // Each setter keeps one listener and replaces the previous one; null removes it.
        mOnMessageListener = listener;
    }

    public void setOnLiveCloseVideo(OnLiveCloseVideo listener) {
        mOnLiveCloseVideo = listener;
    }

    public void setOnSystemCusTomMessageListener(OnSystemCusTomMessageListener listener) {
        mOnSystemCusTomMessageListener = listener;
    }

    /**
     * 当前会话有新消息
     */
    public interface OnMessageListener {
        void onMessage(TIMMessage msg);
    }

    /**
     * 直播状态消息通知直播已结束
     */
    public interface OnLiveCloseVideo {
        void onCloseVideo();
    }

    /**
     * 收到系统推荐（商品、视频广告）消息
     */
    public interface OnSystemCusTomMessageListener {
        void onCusTomMessage(SystemCusTomMessage mSystemCusTomMessage);
    }
}

/*
 * Base chat screen that inflates the title bar, notice bar, message list and input bar, and ties
 * the list to one adapter. Loading, sending and local updates go through the subclass's
 * ChatManagerKit, which fills the adapter. This class scrolls the list and raises its two
 * listeners. Once the manager reports the IM conversation exhausted, each further load hands the
 * oldest message's seq to the history listener.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.NoticeLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.info.MessageCumtomContent;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;
import com.tencent.qcloud.tim.uikit.utils.MessageCustomUtil;
import com.tencent.qcloud.tim.uikit.utils.MessageType;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * 聊天界面：标题栏、通知栏、消息列表与输入栏。发送的消息经 IM 进入会话并显示在列表里；
 * IM 会话里的消息读完后，更早的历史交给 OnHistoryListListener 去取。
 */
public abstract class AbsChatLayout extends FrameLayout {

    protected TitleBarLayout mTitleBar;
    protected NoticeLayout mNoticeLayout;
    protected MessageLayout mMessageLayout;
    protected InputLayout mInputLayout;
    protected MessageListAdapter mAdapter;

    private OnUnReadMessageListener mOnUnReadMessageListener;
    private OnHistoryListListener mOnHistoryListListener;

    public AbsChatLayout(Context context) {
        super(context);
        initViews();
    }

    public AbsChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AbsChatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.chat_layout, this);
        mTitleBar = findViewById(R.id.chat_title_bar);
        mNoticeLayout = findViewById(R.id.chat_notice_layout);
        mMessageLayout = findViewById(R.id.chat_message_layout);
        mInputLayout = findViewById(R.id.chat_input_layout);
        // The adapter is built with the message layout, and the manager writes into this same list
        // once a subclass passes it to setCurrentChatInfo.
        mAdapter = new MessageListAdapter(mMessageLayout);
        mMessageLayout.setAdapter(mAdapter);
    }

    public abstract ChatManagerKit getChatManager();

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    public NoticeLayout getNoticeLayout() {
        return mNoticeLayout;
    }

    public MessageLayout getMessageLayout() {
        return mMessageLayout;
    }

    public InputLayout getInputLayout() {
        return mInputLayout;
    }

    /**
     * 读下一页更早的消息；IM 会话读完后交给历史监听
     */
    public void loadMessages() {
        // Read before loading, since a successful load fills the adapter; only the first page
        // scrolls to the newest message, so older pages do not make the view jump.
        final boolean firstPage = mAdapter.getDataSource().isEmpty();
        getChatManager().loadChatMessages(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (firstPage) {
                    mMessageLayout.scrollToEnd();
                }
                // Checked after every page, so once the conversation is exhausted, each further
                // load, including each scroll to the top, asks the history listener again.
                if (getChatManager().isLocalLoadedAll()) {
                    notifyHistoryList();
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // Load errors only show a toast; the manager's paging state is unchanged, so the
                // next scroll retries the same page.
                ToastUtil.toastLongMessage(errMsg);
            }
        });
    }

    // 把最早一条消息的 seq 交给历史监听，由它取更早的记录
    private void notifyHistoryList() {
        if (mOnHistoryListListener == null) {
            return;
        }
        int seq = 0;
        if (!mAdapter.getDataSource().isEmpty() && mAdapter.getDataSource().get(0).getTIMMessage() != null) {
            // The long seq is cast to int; it stays 0 when the list is empty or the first item has
            // no IM message, such as a local-only item.
            seq = (int) mAdapter.getDataSource().get(0).getTIMMessage().getSeq();
        }
        mOnHistoryListListener.onHistoryList(mAdapter, seq);
    }

    public void sendMessage(MessageInfo msg) {
        sendMessage(msg, false);
    }

    /**
     * 经 IM 发送；成功后滚到末尾，并以消息的类型通知 OnUnReadMessageListener（给患者发回复提醒）
     *
     * @param retry 消息已在列表中（重发）
     */
    public void sendMessage(final MessageInfo msg, boolean retry) {
        getChatManager().sendMessage(msg, retry, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                mMessageLayout.scrollToEnd();
                if (mOnUnReadMessageListener != null) {
                    mOnUnReadMessageListener.onUnReadMessage(MessageCustomUtil.getSendCustomMessageType(msg));
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastLongMessage("发送失败：" + errMsg);
            }
        });
        // The manager adds the message to the list before the network call returns, so this scroll
        // shows it as sending; the success callback scrolls again.
        mMessageLayout.scrollToEnd();
    }

    /**
     * 视频消息。retry 为 false：刚选好的本地视频，先只放进列表，由它的消息项上传；
     * retry 为 true：消息项上传结束，上传成功（状态 2）的经 IM 发出，失败的只刷新显示。
     */
    public void sendMessageVido(MessageInfo msg, boolean retry) {
        if (!retry) {
            getChatManager().addLocalMessage(msg);
            mMessageLayout.scrollToEnd();
            return;
        }
        // The extra is read as JSON through toString; status 2 inside its content marks a finished
        // upload.
        MessageCumtomContent content = GsonUtil.GsonToBean(msg.getExtra().toString(), MessageCumtomContent.class);
        // A parse failure or missing content counts as not uploaded, so the item is only
        // refreshed, for example to show a failed upload.
        if (content != null && content.content != null && content.content.status == 2) {
            // retry true makes the manager update the existing item rather than add a second copy.
            sendMessage(msg, true);
        } else {
            getChatManager().updateLocalMessage(msg);
        }
    }

    /**
     * 视频消息内容有变，只更新列表，不发送。retry 为 true 表示消息已在列表中。
     */
    public void sendMessageVidoUopdate(MessageInfo msg, boolean retry) {
        if (retry) {
            getChatManager().updateLocalMessage(msg);
        } else {
            getChatManager().addLocalMessage(msg);
        }
    }

    /**
     * 快捷回复面板：只在本地列表显示，不发给对方
     */
    public void addQuickReplay(MessageInfo msg) {
        getChatManager().addLocalMessage(msg);
        mMessageLayout.scrollToEnd();
    }

    /**
     * 重新绑定所有消息项（如问诊状态变化后）
     */
    public void refreshList() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching stops incoming messages from reaching this adapter, but only while the manager
        // still holds this layout's adapter.
        getChatManager().exitChat(mAdapter);
    }

    public void setOnUnReadMessageListener(OnUnReadMessageListener listener) {
        mOnUnReadMessageListener = listener;
    }

    /**
     * IM 会话已读完时立即取一次历史，之后每次滑到顶部再取
     */
    public void setOnHistoryListListener(OnHistoryListListener listener) {
        mOnHistoryListListener = listener;
        // The current chat may already have been bound by setChatInfo; if it is already exhausted,
        // the new listener gets its first request at once.
        if (getChatManager().getCurrentChatInfo() != null && getChatManager().isLocalLoadedAll()) {
            notifyHistoryList();
        }
    }

    /**
     * 自己发出一条消息后回调，参数是该消息的类型与摘要
     */
    public interface OnUnReadMessageListener {
        void onUnReadMessage(MessageType mMessageEnum);
    }

    /**
     * 需要更早的聊天记录：取到后用 adapter.setListDataSource 加入；seq 是当前最早一条消息的序号
     */
    public interface OnHistoryListListener {
        void onHistoryList(MessageListAdapter mAdapter, int seq);
    }
}

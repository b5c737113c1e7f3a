/*
 * Concrete chat screen that plugs the shared GroupChatManagerKit into the base layout. initDefault
 * links scrolling to loading and links the input bar to sending. setChatInfo then binds a
 * conversation and loads its first page.
 */
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * 聊天页使用的聊天界面。先 initDefault，再 setChatInfo 打开会话。
 */
public class ChatLayout extends AbsChatLayout {

    private ChatInfo mChatInfo;

    public ChatLayout(Context context) {
        super(context);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 接上默认行为：滑到顶部读更早的消息，输入栏的消息经本界面发送
     */
    public void initDefault() {
        mMessageLayout.setLoadMoreMessageHandler(new MessageLayout.OnLoadMoreHandler() {
            @Override
            public void loadMore() {
                // Before setChatInfo there is no conversation, so scroll-to-top requests are
                // ignored.
                if (mChatInfo != null) {
                    loadMessages();
                }
            }
        });
        mInputLayout.setMessageHandler(new InputLayout.MessageHandler() {
            @Override
            public void sendMessage(MessageInfo msg) {
                // Qualified with ChatLayout.this because the handler's own one-argument
                // sendMessage would otherwise hide the outer two-argument method.
                ChatLayout.this.sendMessage(msg, false);
            }

            @Override
            public void sendVideoMessage(MessageInfo msg) {
                // With retry false this only adds the video to the list; upload and real sending
                // happen later.
                sendMessageVido(msg, false);
            }
        });
    }

    /**
     * 打开会话：标题为会话名，读出最近的消息
     */
    public void setChatInfo(ChatInfo chatInfo) {
        mChatInfo = chatInfo;
        getTitleBar().setTitle(chatInfo.getChatName(), ITitleBarLayout.POSITION.MIDDLE);
        // The manager must be bound before loadMessages, which reads through the manager's current
        // conversation.
        getChatManager().setCurrentChatInfo(chatInfo, mAdapter);
        loadMessages();
    }

    @Override
    public ChatManagerKit getChatManager() {
        // Every ChatLayout returns the same instance, so binding a chat here replaces any chat
        // another layout had open.
        return GroupChatManagerKit.getInstance();
    }
}

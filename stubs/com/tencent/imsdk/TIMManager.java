// Stand-in for the Tencent IM SDK (not runnable here: native library and Tencent's servers): in-memory IM, login state and the conversations of this process. There is no server to check the
// signature: login sets the user at once and calls back synchronously. The conversations outlive logout (they
// stand for the server's store); the login user decides who sends, what isSelf()/unread mean and which
// conversations are theirs (the groups they are in, their one-to-one chats).
// The *AsServer methods stand for the IM's server API, which the app's server calls (the app never does): what
// they send is stored and handed to the message listeners on the main thread, as the SDK delivers it.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {

    // getLoginStatus() values: 1 logged in, 2 logging in (never seen here: login completes at once), 3 logged out.
    private static final int STATUS_LOGINED = 1;
    private static final int STATUS_LOGOUT = 3;

    static final int ERR_EMPTY_USER = 1001;
    static final int ERR_NOT_LOGGED_IN = 1002;

    private static final TIMManager instance = new TIMManager();

    private String loginUser;
    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
    private final List<TIMMessageListener> messageListeners = new ArrayList<>();

    public static TIMManager getInstance() {
        return instance;
    }

    public void login(String identifier, String userSig, TIMCallBack cb) {
        if (identifier == null || identifier.isEmpty()) {
            cb.onError(ERR_EMPTY_USER, "IM用户名为空");
            return;
        }
        loginUser = identifier;
        cb.onSuccess();
    }

    public void logout(TIMCallBack cb) {
        loginUser = null;
        cb.onSuccess();
    }

    public int getLoginStatus() {
        return loginUser != null ? STATUS_LOGINED : STATUS_LOGOUT;
    }

    /** The logged-in user's id, null when logged out. */
    public String getLoginUser() {
        return loginUser;
    }

    /** The conversation with this peer, created empty the first time. */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        TIMConversation conversation = findConversation(type, peer);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations.put(key(type, peer), conversation);
        }
        return conversation;
    }

    /** The login user's conversations, in the order they were created. */
    public List<TIMConversation> getConversationList() {
        List<TIMConversation> own = new ArrayList<>();
        for (Map.Entry<String, TIMConversation> e : conversations.entrySet()) {
            TIMConversation c = e.getValue();
            if (c.getType() == TIMConversationType.Group ? TIMGroupManager.getInstance().isMember(c.getPeer(), loginUser)
                    : e.getKey().equals(key(c.getType(), c.getPeer()))) {
                own.add(c);
            }
        }
        return own;
    }

    /** Listens for the messages that arrive from other accounts; a listener added twice is called once. */
    public void addMessageListener(TIMMessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    /**
     * Server side: fromAccount's message into a group, numbered seq by the server that keeps the group's history.
     * The login user hears of it when in the group and not its sender.
     */
    public void sendGroupMessageAsServer(final String groupId, final String fromAccount, final long seq, final TIMMessage msg) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                msg.setSeq(seq);
                getConversation(TIMConversationType.Group, groupId).store(msg, fromAccount);
                if (TIMGroupManager.getInstance().isMember(groupId, loginUser)) {
                    notifyNewMessage(msg);
                }
            }
        });
    }

    /**
     * Server side: fromAccount's message to one user. Only the login user's phone is here: a message to another
     * account reaches no one.
     */
    public void sendC2CMessageAsServer(final String fromAccount, final String toAccount, final TIMMessage msg) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                if (toAccount.equals(loginUser)) {
                    getConversation(TIMConversationType.C2C, fromAccount).store(msg, fromAccount);
                    notifyNewMessage(msg);
                }
            }
        });
    }

    void onMainThread(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Hands a message from another account to the listeners, until one has handled it for good. */
    void notifyNewMessage(TIMMessage msg) {
        if (loginUser == null || msg.isSelf()) {
            return;
        }
        for (TIMMessageListener listener : new ArrayList<>(messageListeners)) {
            if (listener.onNewMessages(Collections.singletonList(msg))) {
                return;
            }
        }
    }

    TIMConversation findConversation(TIMConversationType type, String peer) {
        return conversations.get(key(type, peer));
    }

    /** A group's conversation is shared by its members; a one-to-one chat is the login user's own. */
    private String key(TIMConversationType type, String peer) {
        return type == TIMConversationType.Group ? type + "/" + peer : type + "/" + loginUser + "/" + peer;
    }
}

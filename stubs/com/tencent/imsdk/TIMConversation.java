// Stand-in for the Tencent IM SDK (not runnable here: native library and Tencent's servers): in-memory IM, one conversation (a peer user or a group) and the messages sent to it, oldest first.
// Unread: messages from other users after the read mark that setReadMessage moves.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TIMConversation {

    private final TIMConversationType type;
    private final String peer;
    final List<TIMMessage> messages = new ArrayList<>();
    // messages[0, readCount) have been read.
    private int readCount;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /** Stores the message as sent by the login user, stamped with the current time; a sender is in the group. */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user == null) {
            cb.onError(TIMManager.ERR_NOT_LOGGED_IN, "IM未登录");
            return;
        }
        if (type == TIMConversationType.Group) {
            TIMGroupManager.getInstance().join(peer, Collections.singletonList(user));
        }
        store(msg, user);
        cb.onSuccess(msg);
    }

    /** Stores the message as sent by sender now; a stored message sent again keeps one copy. */
    void store(TIMMessage msg, String sender) {
        msg.setSender(sender);
        msg.setTimestamp(System.currentTimeMillis() / 1000);
        msg.setConversation(this);
        if (!messages.contains(msg)) {
            messages.add(msg);
        }
    }

    /**
     * Answers up to count stored messages older than lastMsg (null: the newest), newest first.
     * A lastMsg that is not stored here has no older messages here: the answer is empty.
     */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> cb) {
        int end = lastMsg == null ? messages.size() : messages.indexOf(lastMsg);
        List<TIMMessage> result = new ArrayList<>();
        for (int i = end - 1; i >= 0 && result.size() < count; i--) {
            result.add(messages.get(i));
        }
        cb.onSuccess(result);
    }

    /** All messages are local here: same as getMessage. */
    public void getLocalMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> cb) {
        getMessage(count, lastMsg, cb);
    }

    /** Marks the messages up to lastRead (null: all) as read. */
    public void setReadMessage(TIMMessage lastRead, TIMCallBack cb) {
        int upTo = lastRead == null ? messages.size() : messages.indexOf(lastRead) + 1;
        readCount = Math.max(readCount, upTo);
        cb.onSuccess();
    }

    public long getUnreadMessageNum() {
        long unread = 0;
        for (int i = readCount; i < messages.size(); i++) {
            if (!messages.get(i).isSelf()) {
                unread++;
            }
        }
        return unread;
    }
}

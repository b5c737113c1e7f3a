// Stand-in for the Tencent IM SDK (not runnable here: native library and Tencent's servers): in-memory IM, a message: its elements, sender, time (seconds) and the conversation it is stored in.
// seq and msgUniqueId come from one counter when the message is created, so both increase and are unique in the
// process; a message the server puts into a group takes the seq the server gave it in the group's history.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {

    private static long lastId;

    private long seq;
    private final long msgUniqueId;
    private final List<TIMElem> elements = new ArrayList<>();
    private String sender;
    private long timestamp;
    private TIMConversation conversation;

    public TIMMessage() {
        synchronized (TIMMessage.class) {
            lastId++;
            seq = lastId;
        }
        msgUniqueId = seq;
        timestamp = System.currentTimeMillis() / 1000;
    }

    public void addElement(TIMElem elem) {
        elements.add(elem);
    }

    public TIMElem getElement(int index) {
        return elements.get(index);
    }

    public int getElementCount() {
        return elements.size();
    }

    public long getSeq() {
        return seq;
    }

    void setSeq(long seq) {
        this.seq = seq;
    }

    public long getMsgUniqueId() {
        return msgUniqueId;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSender() {
        return sender;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long timestamp() {
        return timestamp;
    }

    /** The conversation the message is stored in, null before it is sent. */
    public TIMConversation getConversation() {
        return conversation;
    }

    void setConversation(TIMConversation conversation) {
        this.conversation = conversation;
    }

    /** True when the sender is the user logged in now. */
    public boolean isSelf() {
        return sender != null && sender.equals(TIMManager.getInstance().getLoginUser());
    }
}

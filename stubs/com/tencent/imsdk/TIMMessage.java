// Stand-in for the Tencent IM SDK (not runnable here: native library and Tencent's servers): in-memory IM, a message: its elements, sender and time (seconds). seq and msgUniqueId come from one
// counter when the message is created, so both increase and are unique in the process.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {

    private static long lastId;

    private final long seq;
    private final long msgUniqueId;
    private final List<TIMElem> elements = new ArrayList<>();
    private String sender;
    private long timestamp;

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

    /** True when the sender is the user logged in now. */
    public boolean isSelf() {
        return sender != null && sender.equals(TIMManager.getInstance().getLoginUser());
    }
}

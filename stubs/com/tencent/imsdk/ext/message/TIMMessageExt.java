// Stand-in for the Tencent IM SDK (not runnable here: native library and Tencent's servers): in-memory IM, wrapper that sets a message's sender and time.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMMessage;

public class TIMMessageExt {

    private final TIMMessage msg;

    public TIMMessageExt(TIMMessage msg) {
        this.msg = msg;
    }

    public void setSender(String sender) {
        msg.setSender(sender);
    }

    public void setTimestamp(long timestamp) {
        msg.setTimestamp(timestamp);
    }
}

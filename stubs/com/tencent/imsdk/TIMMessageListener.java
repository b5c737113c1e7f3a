// Stand-in for the Tencent IM SDK (not runnable here: native library and Tencent's servers): in-memory IM, listener of the messages that arrive from other accounts (TIMManager.addMessageListener), called on the main thread.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {

    /** True when the messages are handled for good: the listeners added later are not called. */
    boolean onNewMessages(List<TIMMessage> msgs);
}

// Stand-in for the Tencent XG push SDK (a push service; not runnable here): a pass-through
// (text) message and its content.
package com.tencent.android.tpush;

public class XGPushTextMessage {
    private final String content;

    public XGPushTextMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
